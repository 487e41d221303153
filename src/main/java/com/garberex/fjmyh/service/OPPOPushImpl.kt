/*
 * Receives the push SDK's result callbacks. Only onRegister acts: it stores a successful
 * registration id in the shared ThirdPushTokenMgr and at once asks it to send the token to IM. The
 * other callbacks only log. createNotificationChannel is a separate call that must run before
 * pushes can show on Android 8.0 and later.
 */
package com.garberex.fjmyh.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.garberex.common.utils.LocalLogUtil
import com.heytap.msp.push.callback.ICallBackResultService

/**
 * OPPO (HeyTap) push results: a successful registration gives the device token, which goes to IM.
 */
class OPPOPushImpl : ICallBackResultService {

    override fun onRegister(responseCode: Int, registerID: String?) {
        LocalLogUtil.d(TAG, "onRegister responseCode: $responseCode registerID: $registerID")
        // A response code of 0 means success; any other code leaves the stored token unchanged.
        if (responseCode == 0) {
            ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID)
            // Sending right after storing gives IM the token as soon as it exists;
            // setPushTokenToTIM itself stops if the id is null or empty.
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
        }
    }

    override fun onUnRegister(responseCode: Int) {
        LocalLogUtil.d(TAG, "onUnRegister responseCode: $responseCode")
    }

    override fun onSetPushTime(responseCode: Int, pushTime: String?) {
        LocalLogUtil.d(TAG, "onSetPushTime responseCode: $responseCode pushTime: $pushTime")
    }

    override fun onGetPushStatus(responseCode: Int, status: Int) {
        LocalLogUtil.d(TAG, "onGetPushStatus responseCode: $responseCode status: $status")
    }

    override fun onGetNotificationStatus(responseCode: Int, status: Int) {
        LocalLogUtil.d(TAG, "onGetNotificationStatus responseCode: $responseCode status: $status")
    }

    /** The channel offline chat pushes use ("10001", the androidOPPOChannelID the app sends). */
    fun createNotificationChannel(context: Context) {
        // Notification channels exist only from API 26; on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "聊天消息通知"
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    companion object {
        private const val TAG = "OPPOPushImpl"
        const val CHANNEL_ID = "10001"
    }
}
