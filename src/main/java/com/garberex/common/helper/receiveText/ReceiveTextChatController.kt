package com.garberex.common.helper.receiveText

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.garberex.common.helper.awardText.CustomAwardTextMessage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "receive_text" custom messages (text without an award, fields as award_text's) as a text bubble of their content.
 */
class ReceiveTextChatController : CustomMessageChatController<CustomAwardTextMessage>("receive_text", CustomAwardTextMessage::class.java) {

    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomAwardTextMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        CustomMessageRows.bubble(parent, data.content, position, onItemLongClickListener, info)
    }

    /** Conversation list text for a last "receive_text" message: its text. */
    class ReceiveTextConversationController : ConversationText<CustomAwardTextMessage>("receive_text", CustomAwardTextMessage::class.java, { it.content })
}
