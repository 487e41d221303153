/*
 * Pairs the business ID "receive_image" with CustomReceiveImageMessage for the base controller.
 * draw adds no layout of its own and forwards every argument to CustomReceiveImageTIMUIController.
 * The nested class shows the fixed "[图片]" in the conversation list, whatever the payload holds.
 */
package com.garberex.common.helper.receiveImage

import com.garberex.common.helper.CustomMessageChatController
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "receive_image" custom messages in chat rows through CustomReceiveImageTIMUIController.
 */
class ReceiveImageChatController : CustomMessageChatController<CustomReceiveImageMessage>("receive_image", CustomReceiveImageMessage::class.java) {

    /**
     * Keeps no state between calls, so the same payload drawn at another position just passes the
     * new position on.
     */
    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomReceiveImageMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        // Passes the same five arguments in the same order, so any change to how the row looks
        // belongs in that UI controller.
        CustomReceiveImageTIMUIController.onDraw(parent, data, position, onItemLongClickListener, info)
    }

    /** Conversation list text for a last "receive_image" message. */
    class ReceiveImageConversationController : DisplayText("receive_image", "[图片]")
}
