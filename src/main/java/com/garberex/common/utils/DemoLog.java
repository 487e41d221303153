/*
 * Mirrors IMLog's five log levels with same-named static methods. Each one swaps a null message
 * for an empty string, then forwards the tag and message.
 */
package com.garberex.common.utils;

import com.tencent.imsdk.common.IMLog;

public class DemoLog extends IMLog {

    public static void v(String strTag, String strInfo) {
        // Only the message is guarded; a null tag is passed through as is.
        if (strInfo == null) {
            strInfo = "";
        }
        IMLog.v(strTag, strInfo);
    }

    public static void d(String strTag, String strInfo) {
        if (strInfo == null) {
            strInfo = "";
        }
        IMLog.d(strTag, strInfo);
    }

    public static void i(String strTag, String strInfo) {
        if (strInfo == null) {
            strInfo = "";
        }
        IMLog.i(strTag, strInfo);
    }

    public static void w(String strTag, String strInfo) {
        if (strInfo == null) {
            strInfo = "";
        }
        IMLog.w(strTag, strInfo);
    }

    public static void e(String strTag, String strInfo) {
        if (strInfo == null) {
            strInfo = "";
        }
        IMLog.e(strTag, strInfo);
    }
}
