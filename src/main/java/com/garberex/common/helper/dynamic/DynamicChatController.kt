package com.garberex.common.helper.dynamic

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.garberex.common.helper.awardText.CustomAwardTextMessage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "dynamic" custom messages (a dynamic shared into the chat, its text in content) as a text bubble.
 */
class DynamicChatController : CustomMessageChatController<CustomAwardTextMessage>("dynamic", CustomAwardTextMessage::class.java) {

    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomAwardTextMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        CustomMessageRows.bubble(parent, "[动态] " + data.content, position, onItemLongClickListener, info)
    }

    /** Conversation list text for a last "dynamic" message: [动态]. */
    class DynamicConversationController : DisplayText("dynamic", "[动态]")
}
