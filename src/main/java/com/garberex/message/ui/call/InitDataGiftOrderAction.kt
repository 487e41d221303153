/*
 * A deferred action that keeps an already prepared invite gift order and hands it to the view
 * model's pass request only when it is invoked.
 */
package com.garberex.message.ui.call

import com.garberex.common.helper.inviteGift.InviteGiftOrders

/**
 * InitDataGiftOrder(activity, prepared)，invoke 调 activity.mViewModel.requestPassPreGiftOrder(prepared)。
 */
class InitDataGiftOrderAction(
    private val activity: TRTCVideoCallActivity,
    private val prepared: InviteGiftOrders.Prepared,
) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.requestPassPreGiftOrder(prepared)
    }
}
