package com.garberex.common.helper.callTimeMsg

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.garberex.common.helper.chatTip.CustomChatTipMessage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "call_time_message" custom messages (a call's length, its words in chatTip as a chat tip's) as a tip across the row.
 */
class CallTimeChatController : CustomMessageChatController<CustomChatTipMessage>("call_time_message", CustomChatTipMessage::class.java) {

    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomChatTipMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        CustomMessageRows.tip(parent, data.chatTip)
    }

    /** Conversation list text for a last "call_time_message" message: the notice. */
    class AwardTextConversationController : ConversationText<CustomChatTipMessage>("call_time_message", CustomChatTipMessage::class.java, { it.chatTip })
}
