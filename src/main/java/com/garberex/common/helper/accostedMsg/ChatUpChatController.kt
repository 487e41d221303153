/*
 * The base class matches the businessID and parses the data with Gson; the drawing itself is left
 * to CustomChatUpTIMUIController. The nested class gives the conversation list a fixed label
 * without parsing the message data.
 */
package com.garberex.common.helper.accostedMsg

import com.garberex.common.helper.CustomMessageChatController
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.garberex.common.support.myInfo
/**
 * Draws "red_packet_message" custom messages in chat rows through CustomChatUpTIMUIController.
 */
class ChatUpChatController : CustomMessageChatController<CustomChatUpMessage>("red_packet_message", CustomChatUpMessage::class.java) {

    /**
     * Reached only after the businessID matched and Gson returned a non-null CustomChatUpMessage.
     */
    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomChatUpMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        // myInfo is read at each draw, not kept by this controller.
        CustomChatUpTIMUIController.onDraw(myInfo, parent, data, position, onItemLongClickListener, info)
    }

    /** Conversation list text for a last "red_packet_message" message. */
    class AwardTextConversationController : DisplayText("red_packet_message", "[搭讪消息]")
}
