/*
 * Sets the conversation's last-message peer-read flag from the captured message: read when its
 * msgTime is at or before the receipt timestamp.
 */
package com.garberex.message.ui

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class ConversationReadStatusUpdate(
    private val message: MessageInfo,
    private val timestamp: Long
) : (ConversationInfo) -> Unit {
    override fun invoke(conversation: ConversationInfo) {
        conversation.lastMessage.isPeerRead = message.msgTime <= timestamp
    }
}
