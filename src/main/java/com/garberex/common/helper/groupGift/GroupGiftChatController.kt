package com.garberex.common.helper.groupGift

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "group_gift" custom messages (a gift given in the chat) as a gift row: its picture, name and count.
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
            onItemLongClickListener, info, data.giftImage)
    }

    /** Conversation list text for a last "group_gift" message: the gift. */
    class GroupGiftConversationController : ConversationText<CustomGroupGiftMessage>("group_gift", CustomGroupGiftMessage::class.java, { "[礼物]" + it.groupGiftName })
}
