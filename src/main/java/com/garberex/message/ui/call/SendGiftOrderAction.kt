/*
 * Creates a gift order for the opposite user through mCommonViewModel, charging giftNumber times
 * goldCount, so 3 gifts at 10 gold cost 30.
 */
package com.garberex.message.ui.call

import com.garberex.common.bean.GiftBean

internal class SendGiftOrderAction(
    private val activity: TRTCAudioCallActivity,
    private val giftNumber: Int,
    private val giftBean: GiftBean,
) : () -> Unit {
    override fun invoke() {
        activity.mCommonViewModel.requestCreateGiftOrder(
            activity.mOppositeUserModel.userId.toInt(),
            giftNumber,
            giftNumber * giftBean.goldCount,
            4,
            giftBean.id,
            0,
        )
    }

}
