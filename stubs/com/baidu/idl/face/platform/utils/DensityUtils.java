// Stand-in for Baidu face liveness SDK (com.baidu.idl.face.platform) DensityUtils.
package com.baidu.idl.face.platform.utils;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
