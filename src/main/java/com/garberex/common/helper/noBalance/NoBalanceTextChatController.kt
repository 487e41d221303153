package com.garberex.common.helper.noBalance

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.garberex.common.helper.chatTip.CustomChatTipMessage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "no_balance" custom messages (a balance notice, its words in chatTip as a chat tip's) as a tip across the row.
 */
class NoBalanceTextChatController : CustomMessageChatController<CustomChatTipMessage>("no_balance", CustomChatTipMessage::class.java) {

    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomChatTipMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        CustomMessageRows.tip(parent, data.chatTip)
    }

    /** Conversation list text for a last "no_balance" message: the notice. */
    class NoBalanceTextConversationController : ConversationText<CustomChatTipMessage>("no_balance", CustomChatTipMessage::class.java, { it.chatTip })
}
