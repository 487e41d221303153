package com.garberex.common.helper.groupGift

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.garberex.common.helper.gift.CustomGiftMessage
import com.garberex.common.support.Constants
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "group_gift" custom messages (a gift given in the chat) as a gift row: its picture, name and count.
 * A tap posts the gift (CLICK_GIFT_MESSAGE_SEND), which the chat offers to send again.
 */
class GroupGiftChatController : CustomMessageChatController<CustomGroupGiftMessage>("group_gift", CustomGroupGiftMessage::class.java) {

    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomGroupGiftMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        CustomMessageRows.bubble(parent, CustomMessageRows.giftText(info, data.groupGiftName, data.giftNumber), position,
            onItemLongClickListener, info, data.giftImage) {
            LiveEventBus.get(Constants.CLICK_GIFT_MESSAGE_SEND, CustomGiftMessage::class.java).post(CustomGiftMessage().apply {
                giftId = data.giftId
                giftImage = data.giftImage
                giftNumber = data.giftNumber
                giftName = data.groupGiftName
                giftAnimation = data.groupGiftAnimation
                giftGold = data.giftGold
                giftAmt = data.giftAmt
            })
        }
    }

    /** Conversation list text for a last "group_gift" message: the gift. */
    class GroupGiftConversationController : ConversationText<CustomGroupGiftMessage>("group_gift", CustomGroupGiftMessage::class.java, { "[礼物]" + it.groupGiftName })
}
