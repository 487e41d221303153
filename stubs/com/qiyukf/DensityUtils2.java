// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: dp to pixels (the system metrics when no context is given).
package com.qiyukf;

import android.content.Context;
import android.content.res.Resources;

public final class DensityUtils2 {
    public static int dpToPx(Context context, float dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
