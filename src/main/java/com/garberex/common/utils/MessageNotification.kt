/*
 * Posts local notifications for incoming IM messages, splitting them into a call path and a
 * common-message path by asking the registered live listener whether each message is a dialing
 * message. One shared instance is built in the companion object, and its init block creates both
 * notification channels, so channel settings reflect the sound and vibration preferences read at
 * that moment. notify() picks the channel, id, title and text, builds a content intent
 * (WebViewActivity with call extras, or the routed chat screen), and posts using the channel id as
 * the tag. A Handler holds the pre-O delayed call replacement, which notify() and cancelTimeout()
 * clear.
 */
package com.garberex.common.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.ModuleApplication
import com.garberex.common.R
import com.garberex.common.helper.IBaseLiveListener
import com.garberex.common.helper.TUIKitLiveListenerManager
import com.garberex.common.ui.WebViewActivity
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.utils.TUIKitUtils

/**
 * Shows local notifications for incoming IM messages and call invitations.
 */
class MessageNotification private constructor() {
    /**
     * Bound to the looper of the thread that constructs the instance; the only task posted to it
     * is the delayed call-notification replacement in notify().
     */
    private val mHandler: Handler = Handler()
    private val mContext: Context
    private val mManager: NotificationManager

    /**
     * On Android O and later, registers the call channel when isDialing is true and the common
     * channel otherwise; once a channel exists the system keeps the user's settings for it, so
     * calling this again with changed preferences does not change sound or vibration.
     */
    private fun createNotificationChannel(isDialing: Boolean) {
        if (mManager == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel: NotificationChannel
            if (isDialing) {
                channel =
                    NotificationChannel(NOTIFICATION_CHANNEL_CALL, mContext.getString(R.string.call_notification),
                        importance)
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                    null)
                channel.setDescription(mContext.getString(R.string.background_tip))
                channel.vibrationPattern = longArrayOf(0, 1000, 1000, 1000, 1000)
            } else {
                channel = NotificationChannel(NOTIFICATION_CHANNEL_COMMON,
                    mContext.getString(R.string.new_msg_notification), importance)
                channel.setDescription(mContext.getString(R.string.background_tip))
            }

            // Both preferences default to true when nothing has been stored.
            val isSound = SpUtils.getBoolean("IsMsgShowMusic", true)
            val isVibra = SpUtils.getBoolean("IsMsgShowVibra", true)
            // The call channel always vibrates; the common channel vibrates only when the
            // preference allows it.
            channel.enableVibration(isDialing || isVibra);
            channel.enableLights(true)
            channel.lightColor = Color.RED
            // This replaces the ringtone set above for the call channel, so both channels either
            // play the bundled push_music resource or stay silent.
            if (isSound) {
                channel.setSound(Uri.parse("android.resource://" + mContext.packageName + "/" + R.raw.push_music), Notification.AUDIO_ATTRIBUTES_DEFAULT)
            } else {
                channel.setSound(null, null)
            }
            mManager.createNotificationChannel(channel)
        }
    }

    fun notify(msg: V2TIMMessage) {
        if (mManager == null) {
            return
        }
        // Ignored messages return before the Handler is cleared, so any pending call replacement
        // stays scheduled.
        if (TUIKitUtils.ignoreNotification(msg)) {
            return
        }
        // Drops a pending pre-O call replacement from an earlier dialing message so it cannot fire
        // after this newer message.
        mHandler.removeCallbacksAndMessages(null)
        var isDialing = false
        // With no registered listener, every message takes the common path.
        val listener: IBaseLiveListener? = TUIKitLiveListenerManager.getInstance().baseCallListener
        if (listener != null) {
            isDialing = listener.isDialingMessage(msg)
        }
        DemoLog.e(TAG, "isDialing: $isDialing")
        val channelId: String
        val id: Int
        if (isDialing) {
            channelId = NOTIFICATION_CHANNEL_CALL
            id = NOTIFICATION_ID_CALL
        } else {
            id = NOTIFICATION_ID_COMMON
            channelId = NOTIFICATION_CHANNEL_COMMON
        }
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder =
                if (isDialing) Notification.Builder(mContext, NOTIFICATION_CHANNEL_CALL) else Notification.Builder(
                    mContext,
                    NOTIFICATION_CHANNEL_COMMON)
            // On O and later the system removes the notification after DIALING_DURATION (30 000
            // ms) for both call and common messages; older versions use the Handler task below,
            // and only for calls.
            builder.setTimeoutAfter(DIALING_DURATION.toLong())
            builder
        } else {
            Notification.Builder(mContext)
        }
        val ticker: String = mContext.getString(R.string.new_msg)
        builder.setTicker(ticker).setWhen(System.currentTimeMillis())
        val offlineInfo = msg.offlinePushInfo
        var title: String? = null
        var content_s: String? = null
        // The offline push title and desc take priority over fields of the message itself.
        if (offlineInfo != null) {
            title = offlineInfo.title
            content_s = offlineInfo.desc
        }
        // Fallback title: group messages show the group ID; one-to-one messages prefer the friend
        // remark, then the nickname, then the user ID, so a message with no remark but a nickname
        // shows the nickname.
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(msg.groupID)) {
                if (!TextUtils.isEmpty(msg.friendRemark)) {
                    title = msg.friendRemark
                } else if (!TextUtils.isEmpty(msg.nickName)) {
                    title = msg.nickName
                } else {
                    title = msg.userID
                }
            } else {
                title = msg.groupID
            }
        }
        builder.setContentTitle(title)
        if (TextUtils.isEmpty(content_s)) {
            // Without an offline desc, the text is the extra of the MessageInfo built from the
            // message.
            val msgInfo = MessageInfoUtil.createMessageInfo(msg)
            content_s = msgInfo.extra.toString()
        }
        builder.setContentText(content_s)
        builder.setDefaults(8)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("10003")
        }
        if (isDialing) {
            val pendingIntent_intent = Intent(mContext, WebViewActivity::class.java)
            // The listener is non-null here because isDialing can only be true after it answered;
            // the result of putCallExtra is asserted non-null.
            val callIntent: Intent =
                listener!!.putCallExtra(pendingIntent_intent, "chatInfo", msg)!!
            callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Using uptime as the request code varies it from call to call, so FLAG_UPDATE_CURRENT
            // does not rewrite the extras of an earlier call's PendingIntent.
            val pendingIntent = PendingIntent.getActivity(mContext, SystemClock.uptimeMillis().toInt(),
                callIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            builder.setContentIntent(pendingIntent)
        } else {
            // Non-call messages get a content intent that opens the chat screen resolved through
            // ARouter.
            val chatInfo = ChatInfo()
            // A non-empty group ID opens a group chat; otherwise the sender's user ID opens a C2C
            // chat.
            if (!TextUtils.isEmpty(msg.groupID)) {
                chatInfo.setId(msg.groupID)
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP)
            } else {
                chatInfo.setId(msg.userID)
                chatInfo.setType(V2TIMConversation.V2TIM_C2C)
            }
            chatInfo.chatName = title
            val postcard = ARouter.getInstance().build("/message/ChatActivity").withSerializable("chatInfo", chatInfo)
            // Fills in the destination class and the merged extras from the route table; the
            // Intent built below reads both.
            LogisticsCenter.completion(postcard)
            val chatIntent = Intent(mContext, postcard.destination)
            chatIntent.putExtras(postcard.extras)
            chatIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The fixed request code means each new common message updates the one shared
            // PendingIntent, so tapping opens the latest sender's chat.
            val chatPendingIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID_COMMON,
                chatIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            builder.setContentIntent(chatPendingIntent)
        }
        val notification = builder.build()
        if (isDialing) {
            // The assignment replaces the builder's flags; INSISTENT repeats the alert until the
            // notification is cancelled or opened.
            notification.flags = Notification.FLAG_INSISTENT
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                notification.vibrate = longArrayOf(0, 1000, 1000, 1000, 1000)
                // Pre-O has no setTimeoutAfter, so after 30 s the call notification is cancelled
                // and reposted under the same tag and id with the call_nos text, alerting only
                // once.
                mHandler.postDelayed({
                    mManager.cancel(NOTIFICATION_CHANNEL_CALL, NOTIFICATION_ID_CALL)
                    builder.setContentText(mContext.getString(R.string.call_nos))
                    val call_nos = builder.build()
                    call_nos.flags = Notification.FLAG_ONLY_ALERT_ONCE
                    call_nos.defaults = Notification.DEFAULT_ALL
                    mManager.notify(NOTIFICATION_CHANNEL_CALL, NOTIFICATION_ID_CALL, call_nos)
                }, DIALING_DURATION.toLong())
            }
        } else {
            // A common message removes any call notification still showing, matched by the tag and
            // id the final notify uses.
            mManager.cancel(NOTIFICATION_CHANNEL_CALL, NOTIFICATION_ID_CALL)
            // All common messages share one id, so a new one replaces the old and alerts only if
            // none is currently showing.
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notification.defaults = Notification.DEFAULT_ALL
            }
        }
        // The channel id doubles as the tag, and each cancel() call must pass the same tag to
        // match.
        mManager.notify(channelId, id, notification)
    }

    /**
     * Stops the pending pre-O call replacement; on O and later nothing is ever posted, so this has
     * no effect there.
     */
    fun cancelTimeout() {
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Built when the companion is first used, which runs the init block and registers both
         * channels.
         */
        private val instance: MessageNotification = MessageNotification()

        fun getInstance(): MessageNotification {
            return instance
        }
        private val TAG: String = MessageNotification::class.java.simpleName
        private const val NOTIFICATION_CHANNEL_CALL: String = "tuikit_call_msg"
        private const val NOTIFICATION_CHANNEL_COMMON: String = "tuikit_common_msg"
        private const val NOTIFICATION_ID_COMMON: Int = 520
        private const val NOTIFICATION_ID_CALL: Int = 521
        private const val DIALING_DURATION: Int = 30 * 1000
    }

    /**
     * mContext and mManager must be assigned before the channels are created, because
     * createNotificationChannel reads both.
     */
    init {
        mContext = ModuleApplication.getInstance()
        mManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel(false)
        createNotificationChannel(true)
    }
}
