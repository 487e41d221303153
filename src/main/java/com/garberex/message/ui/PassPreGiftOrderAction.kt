/*
 * Deferred action that, when invoked, asks the chat view model to pass the captured prepared
 * invite-gift order.
 */
package com.garberex.message.ui

import com.garberex.common.helper.inviteGift.InviteGiftOrders

class PassPreGiftOrderAction(
    private val activity: ChatActivity,
    private val prepared: InviteGiftOrders.Prepared
) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.requestPassPreGiftOrder(prepared)
    }
}
