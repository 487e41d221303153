// Stand-in for the TRTC calling demo's (customised) com.tencent.liteav.model.CallForegroundService: a plain
// Service kept running for the current call's owner (no notification, no media behind it).
package com.tencent.liteav.model;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class CallForegroundService extends Service {
    public static final String EXTRA_OWNER_ID = "owner_id";
    public static final String EXTRA_VIDEO = "video";
    public static final String EXTRA_CONNECTED = "connected";
    public static final String EXTRA_CONTENT_INTENT = "content_intent";

    private static String currentOwnerId;

    public static void start(Context context, String ownerId, boolean video, Intent contentIntent) {
        start(context, ownerId, video, contentIntent, true);
    }

    public static void start(Context context, String sessionKey, boolean video, Intent contentIntent,
            boolean connected) {
        if (context == null || sessionKey == null || sessionKey.isEmpty()) return;
        synchronized (CallForegroundService.class) {
            currentOwnerId = sessionKey;
        }
        Intent intent = new Intent(context, CallForegroundService.class)
                .putExtra(EXTRA_OWNER_ID, sessionKey)
                .putExtra(EXTRA_VIDEO, video)
                .putExtra(EXTRA_CONNECTED, connected);
        if (contentIntent != null) intent.putExtra(EXTRA_CONTENT_INTENT, contentIntent);
        context.startService(intent);
    }

    /** Stops the service only when it still runs for this owner. */
    public static void stop(Context context, String ownerId) {
        synchronized (CallForegroundService.class) {
            if (ownerId == null || !ownerId.equals(currentOwnerId)) return;
        }
        stopCurrent(context);
    }

    public static void stopCurrent(Context context) {
        if (context == null) return;
        synchronized (CallForegroundService.class) {
            currentOwnerId = null;
        }
        context.stopService(new Intent(context, CallForegroundService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
