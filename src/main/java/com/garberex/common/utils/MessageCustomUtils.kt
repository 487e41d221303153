/*
 * Sends a custom instant message that carries cloud custom data and an offline push payload.
 * sendCustomMessage removes the conversation id prefix to get the receiver. Group messages are
 * sent at once. For one-to-one chats it first asks BlacklistInteractionChecker whether the sender
 * has blocked the receiver, and it sends only on status 0. sendCustomMessageUnchecked builds the
 * push payload from the message and the configured nickname and avatar. It then sends through the
 * IM message manager and passes the outcome to the optional callback, with toasts.
 */
package com.garberex.common.utils

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker

class MessageCustomUtils {

    fun sendCustomMessage(
        message: MessageInfo,
        cloudCustomData: String,
        conversationInfo: ConversationInfo,
        needToast: Boolean = false,
        callBack: V2TIMValueCallback<V2TIMMessage>? = null
    ) {
        val isGroup = conversationInfo.isGroup
        // Example: the id "c2c_1001" gives the receiver "1001". replace removes every occurrence
        // of the prefix, not only a leading one.
        val receiver = if (isGroup) {
            conversationInfo.id.replace("group_", "")
        } else {
            conversationInfo.id.replace("c2c_", "")
        }
        if (isGroup) {
            // 群会话不需要鉴定是否拉黑
            sendCustomMessageUnchecked(
                message = message,
                cloudCustomData = cloudCustomData,
                isGroup = true,
                receiver = receiver,
                needToast = needToast,
                callBack = callBack
            )
            return
        }

        // The send happens inside the checker's callback, so it may run after this method returns.
        // For status 1 or any other status, the message is not sent and callBack is never called.
        BlacklistInteractionChecker.checkSelfBlockedBeforeSensitiveAction(receiver) { status, result, msg ->
            when (status) {
                0 -> {
                    sendCustomMessageUnchecked(
                        message = message,
                        cloudCustomData = cloudCustomData,
                        isGroup = false,
                        receiver = receiver,
                        needToast = needToast,
                        callBack = callBack
                    )
                }
                1 -> {
                    ToastUtil.show("发送失败，您已将对方拉黑")
                }
                else -> {
                    ToastUtil.show("拉黑状态校验失败，请稍后重试")
                }
            }
        }
    }

    private fun sendCustomMessageUnchecked(
        message: MessageInfo,
        cloudCustomData: String,
        isGroup: Boolean,
        receiver: String,
        needToast: Boolean,
        callBack: V2TIMValueCallback<V2TIMMessage>?
    ) {
        message.isSelf = true
        message.isRead = true

        val containerBean = OfflineMessageContainerBean()
        val offlineData = OfflineMessageBean()
        // The push content is the message's extra value turned into a string.
        offlineData.content = message.extra.toString()
        offlineData.sender = message.fromUser
        offlineData.nickname = TUIKitConfigs.getConfigs().generalConfig.userNickname
        offlineData.faceUrl = TUIKitConfigs.getConfigs().generalConfig.userFaceUrl
        containerBean.entity = offlineData

        // For groups, chatType is set to 2 and sender is replaced with the group id, so the
        // payload carries the group id rather than the sending user.
        if (isGroup) {
            offlineData.chatType = 2
            offlineData.sender = receiver
        }
        val v2TIMOfflinePushInfo = V2TIMOfflinePushInfo()

        // The container bean is turned into JSON and attached to the push info as UTF-8 bytes.
        val ext = Gson().toJson(containerBean)
        v2TIMOfflinePushInfo.ext = ext.toByteArray(Charsets.UTF_8)
        v2TIMOfflinePushInfo.androidOPPOChannelID = "10001"
        v2TIMOfflinePushInfo.disablePush(false)

        val timMessage = message.getTimMessage()
        timMessage.isExcludedFromUnreadCount = TUIKitConfigs.getConfigs().generalConfig.isExcludedFromUnreadCount
        timMessage.isExcludedFromLastMessage = TUIKitConfigs.getConfigs().generalConfig.isExcludedFromLastMessage
        timMessage.cloudCustomData = cloudCustomData
        // isGroup decides which of the user id and group id arguments gets the receiver; the other
        // is null. Priority is 0 and the online-only flag is false.
        V2TIMManager.getMessageManager().sendMessage(
            timMessage, if (isGroup) null else receiver,
            if (isGroup) receiver else null, 0, false,
            v2TIMOfflinePushInfo, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {
                }

                // The caller's callback is notified first. Error code 20007 also shows a toast
                // saying the other party has blocked the sender.
                override fun onError(code: Int, desc: String) {
                    callBack?.onError(code, desc)

                    if (code == 20007) {
                        ToastUtil.show("发送失败，对方已经将您拉黑")
                    }
                }

                override fun onSuccess(v2TIMMessage: V2TIMMessage) {
                    callBack?.onSuccess(v2TIMMessage)

                    // The share toast appears only when the caller set needToast.
                    if (needToast) ToastUtil.show("分享成功")
                }
            })
    }
}
