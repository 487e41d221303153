package com.garberex.common.helper.awardGift

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.garberex.common.helper.gift.CustomGiftMessage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "award_gift" custom messages (a gift with an award for the receiver) as a gift row: its picture, name and count.
 */
class AwardGiftChatController : CustomMessageChatController<CustomGiftMessage>("award_gift", CustomGiftMessage::class.java) {

    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomGiftMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        CustomMessageRows.bubble(parent, CustomMessageRows.giftText(info, data.giftName, data.giftNumber), position,
            onItemLongClickListener, info, data.giftImage)
    }

    /** Conversation list text for a last "award_gift" message: the gift. */
    class AwardGiftConversationController : ConversationText<CustomGiftMessage>("award_gift", CustomGiftMessage::class.java, { "[礼物]" + it.giftName })
}
