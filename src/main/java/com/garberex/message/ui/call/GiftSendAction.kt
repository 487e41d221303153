/*
 * A deferred action that creates a direct gift order for the other call party, priced from the
 * captured gift and count.
 */
package com.garberex.message.ui.call

import com.garberex.common.bean.GiftBean

/**
 * 礼物弹窗：调用 requestCreateGiftOrder 创建礼物订单。
 * GiftSend(activity=TRTCVideoCallActivity, number, bean)。
 */
class GiftSendAction(
    private val activity: TRTCVideoCallActivity,
    private val giftNumber: Int,
    private val giftBean: GiftBean,
) : () -> Unit {
    override fun invoke() {
        // The total is the gift's gold count times the count, for example 50 × 2 = 100.
        val totalPrice = giftBean.goldCount * giftNumber
        activity.mCommonViewModel.requestCreateGiftOrder(
            activity.mOppositeUserModel.userId.toInt(),
            giftNumber,
            totalPrice,
            4,
            giftBean.id,
            0,
        )
    }
}
