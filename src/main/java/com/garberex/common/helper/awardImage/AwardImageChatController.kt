/*
 * The base class matches "award_image" and parses the data into CustomAwardImageMessage; drawing
 * is left to CustomAwardImageTIMUIController. The nested class shows a fixed "[图片]" label in the
 * conversation list and never parses the data.
 */
package com.garberex.common.helper.awardImage

import com.garberex.common.helper.CustomMessageChatController
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.garberex.common.support.myInfo
/**
 * Draws "award_image" custom messages in chat rows through CustomAwardImageTIMUIController.
 */
class AwardImageChatController : CustomMessageChatController<CustomAwardImageMessage>("award_image", CustomAwardImageMessage::class.java) {

    /**
     * Runs only for a matching businessID with data that Gson parsed to a non-null object.
     */
    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomAwardImageMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        // myInfo is looked up on each call and passed along with the row arguments unchanged.
        CustomAwardImageTIMUIController.onDraw(myInfo, parent, data, position, onItemLongClickListener, info)
    }

    /** Conversation list text for a last "award_image" message. */
    class AwardImageConversationController : DisplayText("award_image", "[图片]")
}
