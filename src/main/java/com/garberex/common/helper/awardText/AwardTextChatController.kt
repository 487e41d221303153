package com.garberex.common.helper.awardText

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "award_text" custom messages (paid text) as a text bubble of their content.
 */
class AwardTextChatController : CustomMessageChatController<CustomAwardTextMessage>("award_text", CustomAwardTextMessage::class.java) {

    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomAwardTextMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        CustomMessageRows.bubble(parent, data.content, position, onItemLongClickListener, info)
    }

    /** Conversation list text for a last "award_text" message: its text. */
    class AwardTextConversationController : ConversationText<CustomAwardTextMessage>("award_text", CustomAwardTextMessage::class.java, { it.content })
}
