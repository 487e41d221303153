/*
 * Connects video-frame callbacks to the shared data manager. Each callback thread keeps its own
 * capture lease: it gets one when the context is created or on the first frame, passes it to every
 * render, and hands it back when the context is destroyed.
 */
package com.tormeria.beauty.utils;

import android.content.Context;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

public final class MhTRTCVideoProcessor implements TRTCCloudListener.TRTCVideoFrameListener {
    private final Context context; private final ThreadLocal<BeautyEngineSlot.Lease> captures = new ThreadLocal<>();
    public MhTRTCVideoProcessor(Context context) { this.context = context.getApplicationContext(); MhDataManager.getInstance().prepare(this.context); }
    @Override public void onGLContextCreated() { if (captures.get() == null) captures.set(MhDataManager.getInstance().beginCapture(context)); }
    /**
     * Calling onGLContextCreated first gives a lease to a thread whose first callback is a frame.
     * The rendered texture id replaces the target's texture id.
     */
    @Override public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame source, TRTCCloudDef.TRTCVideoFrame target) { onGLContextCreated(); target.texture.textureId = MhDataManager.getInstance().render(captures.get(), source.texture.textureId, source.width, source.height); return 0; }
    /**
     * The thread-local entry is removed before the release, so a later callback on this thread
     * begins a fresh capture.
     */
    @Override public void onGLContextDestory() { BeautyEngineSlot.Lease lease = captures.get(); captures.remove(); MhDataManager.getInstance().releaseCapture(lease); }
}
