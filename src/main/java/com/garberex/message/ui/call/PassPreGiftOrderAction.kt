/*
 * Passes a prepared invite-gift order to mViewModel.requestPassPreGiftOrder when invoked, keeping
 * the order until then.
 */
package com.garberex.message.ui.call

import com.garberex.common.helper.inviteGift.InviteGiftOrders

internal class PassPreGiftOrderAction(
    private val activity: TRTCAudioCallActivity,
    private val prepared: InviteGiftOrders.Prepared,
) : () -> Unit {
    override fun invoke() { activity.mViewModel.requestPassPreGiftOrder(prepared) }
}
