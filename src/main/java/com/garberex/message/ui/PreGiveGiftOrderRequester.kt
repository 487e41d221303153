/*
 * Holds a gift and a count. When invoked, it requests a pre-give gift order for the current chat
 * id, where the gold is goldCount times the count. The chat id goes through toInt, so mChatInfo
 * must already be set.
 */
package com.garberex.message.ui

import com.garberex.common.bean.GiftBean

private class PreGiveGiftOrderRequester(
    private val activity: ChatActivity,
    private val giftNumber: Int,
    private val giftBean: GiftBean,
) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.requestCreatePreGiveGiftOrder(
            activity.mChatInfo.id.toInt(),
            giftNumber,
            giftBean.goldCount * giftNumber,
            giftBean.id,
            3
        )
    }
}
