/*
 * Turns one SDK error code into a localized toast and ignores every other code. handles lets
 * callers test a code without showing anything.
 */
package com.tencent.liteav.ui;

import android.content.Context;

import com.garberex.common.R;
import com.garberex.common.utils.ToastUtil;

/**
 * User-facing prompt for a microphone start failure, shown with resource text.
 */
public final class CallErrorPrompt {

    private static final int MICROPHONE_START_FAILED = -1302;

    private CallErrorPrompt() {
    }

    /**
     * Uses the caller's context to resolve the string resource.
     */
    public static void showIfHandled(Context context, int errorCode) {
        if (handles(errorCode)) {
            ToastUtil.INSTANCE.show(context.getString(R.string.call_microphone_start_failed));
        }
    }

    public static boolean handles(int errorCode) {
        return errorCode == MICROPHONE_START_FAILED;
    }
}
