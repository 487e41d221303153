// Stand-in for Unicorn of the Qiyu customer-service SDK (com.qiyukf.unicorn.api). There is no customer
// service server here: the service runs in this process (UnicornCore). A session opens for the user info
// handed in, and its messages stay on this machine.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

public class Unicorn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Keeps the configuration; false without a context or app key. */
    public static boolean config(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        if (context == null || appKey == null || appKey.isEmpty()) return false;
        UnicornCore.configure(context.getApplicationContext(), options, imageLoader);
        return true;
    }

    /** Starts the service; false when config has not been accepted. */
    public static boolean initSdk(final RequestCallback<Boolean> callback) {
        if (!UnicornCore.isConfigured()) return false;
        UnicornCore.setInitialized();
        if (callback != null) MAIN.post(() -> callback.onSuccess(true));
        return true;
    }

    /** Opens the session of this user; false before initSdk or without a user id. */
    public static boolean setUserInfo(YSFUserInfo userInfo, final RequestCallback<Void> callback) {
        if (!UnicornCore.isInitialized() || userInfo == null || userInfo.userId == null || userInfo.userId.isEmpty()) {
            return false;
        }
        UnicornCore.openSession(userInfo.userId, userInfo.data);
        if (callback != null) MAIN.post(() -> callback.onSuccess(null));
        return true;
    }

    public static String getUserId() {
        return UnicornCore.getUserId();
    }

    public static void logout(final RequestCallback<Void> callback) {
        UnicornCore.closeSession();
        if (callback != null) MAIN.post(() -> callback.onSuccess(null));
    }

    public static boolean isServiceAvailable() {
        return UnicornCore.isInitialized();
    }

    public static void toggleNotification(boolean on) {
        UnicornCore.setNotifications(on);
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class)
                .putExtra(ServiceMessageActivity.EXTRA_TITLE, title)
                .putExtra(ServiceMessageActivity.EXTRA_SOURCE_TITLE, source == null ? null : source.sourceTitle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
