/*
 * A deferred action that creates a pre-give gift order for the other call party, using the count
 * and gift captured when it was built.
 */
package com.garberex.message.ui.call

import com.garberex.common.bean.GiftBean

/**
 * 礼物弹窗：调用 requestCreatePreGiveGiftOrder 创建预送礼订单。
 * GiftPreOrderAction(activity=TRTCVideoCallActivity, number, bean)。
 */
class GiftPreOrderAction(
    private val activity: TRTCVideoCallActivity,
    private val giftNumber: Int,
    private val giftBean: GiftBean,
) : () -> Unit {
    override fun invoke() {
        // The total is the unit gold times the count, for example 20 gold × 3 = 60.
        val totalPrice = giftBean.goldCount * giftNumber
        // The user id must be numeric, because toInt throws on any other text.
        activity.mViewModel.requestCreatePreGiveGiftOrder(
            activity.mOppositeUserModel.userId.toInt(),
            giftNumber,
            totalPrice,
            giftBean.id,
            4,
        )
    }
}
