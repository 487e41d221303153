/*
 * Posts and removes the incoming call notification under one fixed id, so a new invite replaces
 * the one already shown. showIncoming ensures the channel exists on Android O and later, builds a
 * tap intent, and pairs a private notification with a redacted public version; cancelIncoming
 * cancels that id plus a second fixed id.
 */
package com.garberex.message.ui.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

object CallSessionNotification {
    private const val CHANNEL_INCOMING = "av_call_incoming_v2"
    private const val INCOMING_ID = 2026091201

    fun showIncoming(
        context: Context,
        video: Boolean,
        callerName: String,
        returnIntent: Intent? = null
    ) {
        val appContext = context.applicationContext
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_INCOMING, "音视频来电", NotificationManager.IMPORTANCE_HIGH).apply {
                    description = "音视频通话邀请"
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                }
            )
        }
        // returnIntent is copied so adding flags leaves the caller's instance untouched; without
        // it the app's launch intent is used, and if that is null too the notification gets no tap
        // action.
        val action = (returnIntent?.let { Intent(it) }
            ?: appContext.packageManager.getLaunchIntentForPackage(appContext.packageName))
            ?.apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) }
        val pendingIntent = action?.let {
            // The notification id doubles as the request code, so with FLAG_UPDATE_CURRENT a later
            // invite updates the same pending intent instead of creating another.
            PendingIntent.getActivity(
                appContext, INCOMING_ID, it,
                PendingIntent.FLAG_UPDATE_CURRENT or
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
            )
        }
        // Shown in place of the full notification on a secure lock screen, keeping the caller name
        // hidden there.
        val publicVersion = NotificationCompat.Builder(appContext, CHANNEL_INCOMING)
            .setSmallIcon(android.R.drawable.ic_menu_call)
            .setContentTitle("音视频通话邀请")
            .setContentText("点击进入应用查看")
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
        val notification = NotificationCompat.Builder(appContext, CHANNEL_INCOMING)
            .setSmallIcon(android.R.drawable.ic_menu_call)
            .setContentTitle(if (video) "视频通话邀请" else "语音通话邀请")
            .setContentText(callerName.ifBlank { "你有新的音视频通话邀请" })
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setPublicVersion(publicVersion)
            .setContentIntent(pendingIntent)
            .build()
        // Any exception thrown by notify is caught and dropped.
        runCatching { manager.notify(INCOMING_ID, notification) }
    }

    fun cancelIncoming(context: Context) {
        val manager =
            context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(INCOMING_ID)
        manager.cancel(10001)
    }
}
