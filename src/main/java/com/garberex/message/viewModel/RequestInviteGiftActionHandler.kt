/*
 * Completion callback that marks its invite-gift request as failed for any cause, including null.
 */
package com.garberex.message.viewModel

import com.garberex.common.helper.inviteGift.InviteGiftOrders

internal class RequestInviteGiftActionHandler(
    private val request: InviteGiftOrders.Request,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        InviteGiftOrders.complete(request, false)
    }
}
