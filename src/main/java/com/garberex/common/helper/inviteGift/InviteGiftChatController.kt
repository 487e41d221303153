/*
 * The base class matches "invite_gift" and parses the data into CustomInviteGiftMessage; drawing
 * is left to CustomInviteGiftTIMUIController. The conversation list gets the fixed "[礼物邀请]" label
 * from the nested class.
 */
package com.garberex.common.helper.inviteGift

import com.garberex.common.helper.CustomMessageChatController
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "invite_gift" custom messages in chat rows through CustomInviteGiftTIMUIController.
 */
class InviteGiftChatController : CustomMessageChatController<CustomInviteGiftMessage>("invite_gift", CustomInviteGiftMessage::class.java) {

    /**
     * Runs only when the businessID matched and Gson parsing gave a non-null message.
     */
    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomInviteGiftMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        // Unlike the other delegating controllers, no myInfo is passed; only the row arguments go
        // through.
        CustomInviteGiftTIMUIController.onDraw(parent, data, position, onItemLongClickListener, info)
    }

    /** Conversation list text for a last "invite_gift" message. */
    class InviteGiftConversationController : DisplayText("invite_gift", "[礼物邀请]")
}
