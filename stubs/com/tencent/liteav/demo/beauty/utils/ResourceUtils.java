// Stand-in for the TRTC demo beauty module's ResourceUtils (com.tencent.liteav.demo.beauty.utils): the id of
// the running app's drawable named "@name" or "name" (0 when there is none).
package com.tencent.liteav.demo.beauty.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getDrawableId(String name) {
        Context context = Utils.getApp();
        String resourceName = name.startsWith("@") ? name.substring(1) : name;
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }
}
