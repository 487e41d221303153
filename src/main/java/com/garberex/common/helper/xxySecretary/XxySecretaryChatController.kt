/*
 * Maps "xxy_secretary" to CustomXxySecretaryMessage and forwards drawing to
 * CustomXxySecretaryTIMUIController.onDraw. This class never reads type, so plain text, tagged
 * text and card messages all take the same path into onDraw. Every type reads "[小秘书]" in the
 * conversation list.
 */
package com.garberex.common.helper.xxySecretary

import com.garberex.common.helper.CustomMessageChatController
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "xxy_secretary" custom messages in chat rows through CustomXxySecretaryTIMUIController.
 */
class XxySecretaryChatController : CustomMessageChatController<CustomXxySecretaryMessage>("xxy_secretary", CustomXxySecretaryMessage::class.java) {

    /**
     * The parsed payload arrives with all its fields, including a possibly null jumpLink, and is
     * passed on as is.
     */
    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomXxySecretaryMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        // The same five arguments are passed in the same order.
        CustomXxySecretaryTIMUIController.onDraw(parent, data, position, onItemLongClickListener, info)
    }

    /** Conversation list text for a last "xxy_secretary" message. */
    class XxySecretaryConversationController : DisplayText("xxy_secretary", "[小秘书]")
}
