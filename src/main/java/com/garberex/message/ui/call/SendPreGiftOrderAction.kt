/*
 * Requests a pre-give gift order through mViewModel with the same total as SendGiftOrderAction,
 * but passes the gift id before the constant 4.
 */
package com.garberex.message.ui.call

import com.garberex.common.bean.GiftBean

internal class SendPreGiftOrderAction(
    private val activity: TRTCAudioCallActivity,
    private val giftNumber: Int,
    private val giftBean: GiftBean,
) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.requestCreatePreGiveGiftOrder(
            activity.mOppositeUserModel.userId.toInt(),
            giftNumber,
            giftNumber * giftBean.goldCount,
            giftBean.id,
            4,
        )
    }

}
