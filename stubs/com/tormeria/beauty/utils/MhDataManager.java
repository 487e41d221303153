// Stand-in for MhDataManager of the MH beauty SDK ("tormeria", com.tormeria.beauty.utils). A plain
// renderer: one capture at a time owns the engine slot, and render hands the input texture back unchanged.
package com.tormeria.beauty.utils;

import android.content.Context;

public class MhDataManager {
    private static final MhDataManager INSTANCE = new MhDataManager();
    private final BeautyEngineSlot<Object> slot = new BeautyEngineSlot<>();

    public static MhDataManager getInstance() {
        return INSTANCE;
    }

    public void prepare(Context context) {
    }

    public BeautyEngineSlot.Lease beginCapture(Context context) {
        return slot.begin();
    }

    /** The texture to show: the input texture, as no beauty effect is drawn here. */
    public int render(BeautyEngineSlot.Lease lease, int textureId, int width, int height) {
        slot.getOrCreate(lease, Object::new);
        return textureId;
    }

    public void releaseCapture(BeautyEngineSlot.Lease lease) {
        slot.release(lease, value -> { });
    }
}
