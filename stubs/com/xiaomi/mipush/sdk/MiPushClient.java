// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk). This host is no Xiaomi device: registering does nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
