package com.garberex.common.helper.chatTip

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "chat_tip" custom messages (tips the server puts into a chat) as a tip across the row.
 */
class ChatTipChatController : CustomMessageChatController<CustomChatTipMessage>("chat_tip", CustomChatTipMessage::class.java) {

    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomChatTipMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        CustomMessageRows.tip(parent, data.chatTip)
    }

    /** Conversation list text for a last "chat_tip" message: the tip. */
    class ChatTipConversationController : ConversationText<CustomChatTipMessage>("chat_tip", CustomChatTipMessage::class.java, { it.chatTip })
}
