// Stand-in for AndroidAutoSize's (me.jessyan:autosize) unit conversions, from the display metrics.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

public final class AutoSizeUtils {
    private AutoSizeUtils() {
    }

    public static int dp2px(Context context, float value) {
        return convert(context, TypedValue.COMPLEX_UNIT_DIP, value);
    }

    public static int sp2px(Context context, float value) {
        return convert(context, TypedValue.COMPLEX_UNIT_SP, value);
    }

    public static int pt2px(Context context, float value) {
        return convert(context, TypedValue.COMPLEX_UNIT_PT, value);
    }

    public static int in2px(Context context, float value) {
        return convert(context, TypedValue.COMPLEX_UNIT_IN, value);
    }

    public static int mm2px(Context context, float value) {
        return convert(context, TypedValue.COMPLEX_UNIT_MM, value);
    }

    private static int convert(Context context, int unit, float value) {
        return (int) (TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
