/*
 * Posts an incoming-call notification for an OfflineMessageBean. The bean is wrapped in an
 * OfflineMessageContainerBean and serialized by Gson into the "ext" extra of a SplashActivity
 * intent, which a PendingIntent makes the tap action. On API 26 and later a high-importance
 * channel is created first and the builder is bound to it; below that, the channel-less builder is
 * used.
 */
package com.garberex.fjmyh

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean

/**
 * Shows an incoming-call invitation as a notification. Tapping it starts the app through the splash
 * with the invitation as the push payload ("ext"), the same form an offline push arrives in.
 */
class CallNotification(private val context: Context) {

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** callType 1 is a voice call, any other value a video call. */
    fun createCustomNotification(channelId: String, title: String, bean: OfflineMessageBean, callType: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val container = OfflineMessageContainerBean()
        container.entity = bean
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an activity.
        val intent = Intent(context, SplashActivity::class.java)
            .putExtra("ext", Gson().toJson(container))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The fixed request code with FLAG_UPDATE_CURRENT makes a new invitation replace the
        // extras of the existing pending intent, so a tap opens the latest one.
        val pendingIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, channelId)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        // Example: nickname A with callType 2 gives the text A邀请您视频通话, and with callType 1 gives
        // A邀请您语音通话.
        val notification = builder
            .setSmallIcon(android.R.drawable.sym_call_incoming)
            .setContentTitle(title)
            .setContentText("${bean.nickname}邀请您${if (callType == 1) "语音" else "视频"}通话")
            .setWhen(bean.sendTime)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // The fixed id replaces a call notification still shown rather than adding a second one.
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val NOTIFICATION_ID = 10003
    }
}
