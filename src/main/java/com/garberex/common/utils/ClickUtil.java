/*
 * Throttles clicks process-wide: canClick returns true at most once per 500 ms and records each
 * accepted click time.
 */
package com.garberex.common.utils;

public class ClickUtil {
    private static long sLastClickTime;

    public static boolean canClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - sLastClickTime < 500L) {
            return false;
        }
        sLastClickTime = currentTime;
        return true;
    }
}
