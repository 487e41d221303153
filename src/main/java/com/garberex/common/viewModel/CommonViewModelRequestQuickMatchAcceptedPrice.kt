/*
 * Builds a C2C dial request from a quick-match call and wraps it in a callable class, so a holder
 * can send it later by invoking the object. The own id and media type come from the call's ticket,
 * and the peer id comes from the call.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.AVDialBean
import com.garberex.common.call.CallQuickMatchGate
import com.garberex.common.network.BaseResp
import com.garberex.common.params.AVDialC2CParams
import com.garberex.common.params.RequestParams

private suspend fun CommonViewModel.quickMatchAcceptedPriceResponse(
    call: CallQuickMatchGate.Call
): BaseResp<AVDialBean> {
    val params = RequestParams(
        AVDialC2CParams(
            call.ticket.selfUserId,
            call.peerUserId.toInt(),
            call.ticket.mediaType
        )
    )
    return service.requestAVDialC2C(params)
}

/** The accepted-price request of [call], sent when invoked. */
class QuickMatchAcceptedPriceFunction(
    private val model: CommonViewModel,
    private val call: CallQuickMatchGate.Call
) {
    /**
     * Each invocation builds and sends a new request, and no earlier response is reused.
     */
    suspend operator fun invoke(): BaseResp<AVDialBean> = model.quickMatchAcceptedPriceResponse(call)
}
