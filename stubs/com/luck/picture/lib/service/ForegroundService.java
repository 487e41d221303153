// Stand-in for ForegroundService of PictureSelector (com.luck.picture.lib.service): the service kept in the
// foreground while the camera records.
package com.luck.picture.lib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ForegroundService extends Service {
    public static void stopService(Context context) {
        try {
            context.stopService(new Intent(context, ForegroundService.class));
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
