// Stand-in for Umeng's analytics SDK entry point com.umeng.commonsdk.UMConfigure (served, but its obfuscated
// classes fail JVM bytecode verification, so they can't run on this host): analytics, nothing is reported.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
