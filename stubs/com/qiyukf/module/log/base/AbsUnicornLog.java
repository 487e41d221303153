// Stand-in for AbsUnicornLog of the Qiyu SDK (com.qiyukf.module.log.base).
package com.qiyukf.module.log.base;

import android.util.Log;

public abstract class AbsUnicornLog {
    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
