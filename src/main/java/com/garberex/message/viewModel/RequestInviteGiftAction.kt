/*
 * Sends an accept or refuse call for a pending invite-gift order, with InviteGiftOrders ownership
 * checks before and after the network call. If the request is not owned at either check, a
 * CancellationException is thrown and this function does not complete the order. Otherwise the
 * order is completed, with success only when the response succeeds and carries a non-null result.
 */
package com.garberex.message.viewModel

import com.garberex.common.helper.inviteGift.InviteGiftOrderStore
import com.garberex.common.helper.inviteGift.InviteGiftOrders
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.message.bean.RefuseInviteGiftBean
import com.garberex.message.params.RefuseInviteGiftParams
import java.util.concurrent.CancellationException

internal suspend fun MessageViewModel.requestInviteGiftAction(
    request: InviteGiftOrders.Request, action: InviteGiftOrderStore.Action
): BaseResp<RefuseInviteGiftBean> {
    if (!InviteGiftOrders.ownsRequest(request)) {
        throw CancellationException("Expired gift action")
    }
    val params = RequestParams(
        RefuseInviteGiftParams(
            request.key.orderNo
        )
    )
    val response =
        if (action == InviteGiftOrderStore.Action.ACCEPT)
            service.requestPassPreGiftOrder(params)
        else
            service.requestRefusePreGiftOrder(params)
    // Checked again after the suspending call, so a request that lost ownership meanwhile is not
    // completed here.
    if (!InviteGiftOrders.ownsRequest(request)) {
        throw CancellationException("Expired gift response")
    }
    InviteGiftOrders.complete(
        request, response.isSuccess && response.result != null
    )
    return response
}
