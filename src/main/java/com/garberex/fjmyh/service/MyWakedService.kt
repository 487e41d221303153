package com.garberex.fjmyh.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service the wake-up SDK starts to bring the process up; starting it is all it is for.
 */
class MyWakedService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
