package com.garberex.common.helper.noAwardGift

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "no_award_gift" custom messages (invite-gift and call gifts) as a gift row: its picture, name and count.
 */
class NoAwardGiftChatController : CustomMessageChatController<CustomNoAwardGiftMessage>("no_award_gift", CustomNoAwardGiftMessage::class.java) {

    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomNoAwardGiftMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        CustomMessageRows.bubble(parent, CustomMessageRows.giftText(info, data.giftName, data.giftNumber), position,
            onItemLongClickListener, info, data.giftImage)
    }

    /** Conversation list text for a last "no_award_gift" message: the gift. */
    class NoAwardGiftConversationController : ConversationText<CustomNoAwardGiftMessage>("no_award_gift", CustomNoAwardGiftMessage::class.java, { "[礼物]" + it.giftName })
}
