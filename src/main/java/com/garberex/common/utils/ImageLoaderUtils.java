/*
 * Tells image loading whether a context can still be used: false only when it is, or directly
 * wraps, an Activity that is finishing or destroyed.
 */
package com.garberex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {
    /**
     * @param context
     * @return true - 资源可用，false 资源不可用
     */
    public static boolean assertValidRequest(Context context) {
        // Activity is itself a ContextWrapper, so it is tested first. Only one wrapper level is
        // unwrapped, and non-Activity contexts such as the application count as valid.
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }
    private static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
