/*
 * Callback that applies a heartbeat response for a still-owned request. Valid results go to the
 * coordinator tagged with the source given at construction.
 */
package com.garberex.message.billing

import com.garberex.common.network.BaseResp
import com.garberex.message.bean.CallHeartBeatBean

internal class HeartbeatResponseHandler(
    private val coordinator: CallBillingCoordinator,
    private val request: CallBillingCoordinator.BillingRequest,
    private val response: BaseResp<CallHeartBeatBean>,
    private val source: CallBillingCoordinator.HeartBeatSource,
    private val preferential: Boolean
) : () -> Unit {

    override fun invoke() {
        if (!coordinator.ownsRequest(request)) return

        coordinator.traceResult(
            request,
            response.code,
            response.result?.status,
            response.msg
        )
        // Restriction codes are handled first and stop all further processing of this response.
        if (coordinator.handleBusinessRestriction(request, response.code, response.msg)) {
            return
        }
        val result = response.result
        if (response.isSuccess && result != null) {
            coordinator.handleHeartbeatResult(request, result, source)
        } else if (preferential) {
            coordinator.terminate(
                CallBillingCoordinator.TerminationReason.BILLING_ERROR,
                response.msg,
                request
            )
        }
    }
}
