// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMOfflinePushManager (SDK not served): app
// foreground/background reports for offline push; there is no push service here, so they only succeed.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    V2TIMOfflinePushManager() {
    }

    private V2TIMOfflinePushConfig config;

    /** Keeps the device's push token; there is no push service here to hand it to. */
    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        this.config = config;
        IMServer.INSTANCE.ok(callback);
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        IMServer.INSTANCE.ok(callback);
    }

    public void doForeground(V2TIMCallback callback) {
        IMServer.INSTANCE.ok(callback);
    }
}
