package com.garberex.message.ui

import com.garberex.common.bean.GiftBean

/**
 * Creates the invite-gift pre-order for the chosen gift (the peer is asked to send count x gift);
 * the chat screen sends the invitation when the order comes back.
 */
internal class InviteGiftSendAction(
    private val activity: ChatActivity,
    private val count: Int,
    private val gift: GiftBean,
) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.requestCreatePreGiveGiftOrder(
            activity.mChatInfo.id.toInt(),
            count,
            gift.goldCount * count,
            gift.id,
            3
        )
    }
}
