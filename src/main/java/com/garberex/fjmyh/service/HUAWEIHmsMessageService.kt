package com.garberex.fjmyh.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import com.garberex.common.utils.LocalLogUtil

/**
 * Huawei push service entry of the manifest; also sets the unread count on the Huawei launcher
 * icon (updateBadge), which does nothing on other launchers.
 */
class HUAWEIHmsMessageService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val TAG = "HUAWEIHmsMessageService"

        @JvmStatic
        fun updateBadge(context: Context, number: Int) {
            try {
                val extra = Bundle()
                extra.putString("package", context.packageName)
                extra.putString("class", "com.garberex.fjmyh.SplashActivity")
                extra.putInt("badgenumber", number)
                context.contentResolver.call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra
                )
            } catch (e: Exception) {
                LocalLogUtil.d(TAG, "updateBadge failed: ${e.message}")
            }
        }
    }
}
