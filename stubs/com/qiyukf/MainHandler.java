// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: the main thread's handler.
package com.qiyukf;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler get() {
        return HANDLER;
    }
}
