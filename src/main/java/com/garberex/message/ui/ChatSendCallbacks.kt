package com.garberex.message.ui

import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.DemoLog
import com.tencent.qcloud_file.OnTXCloudUpLoadCallBack

// The chat screen's send callbacks in the function form ChatSendMessageListener calls them.

/** Choice of the authentication dialog shown before a voice message. */
fun sendAudioAuthCallback(activity: ChatActivity): (Int) -> Unit = SendAudioRealNameAuthChoiceListener(activity)

/** Choice of the authentication dialog shown before a text message. */
fun sendTextAuthCallback(activity: ChatActivity): (Int) -> Unit = SendTextRealNameAuthChoiceListener(activity)

/** Choice of the authentication dialog shown before a custom emoji. */
fun customEmojiAuthCallback(activity: ChatActivity): (Int) -> Unit = SendCustomEmojiRealNameAuthChoiceListener(activity)

/** Upload result of a recorded voice message. */
fun sendAudioUploadCallback(activity: ChatActivity): OnTXCloudUpLoadCallBack = SendAudioUploadCallback(activity)

/** Debug trace of the chat send flow. */
fun chatFlowDebugLog(msg: String) {
    DemoLog.d("ChatFlow", msg)
}

/** Opens the app's system settings page (permissions were refused). */
fun setPermission(activity: ChatActivity) {
    AppUtil.toSettings(activity.mContext)
}
