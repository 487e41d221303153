/*
 * Callback that applies a deduct response for a request the coordinator still owns. It traces the
 * code, heartbeat status and message before deciding the outcome.
 */
package com.garberex.message.billing

import com.garberex.common.network.BaseResp
import com.garberex.message.bean.CallHeartBeatBean

internal class DeductResponseHandler(
    private val coordinator: CallBillingCoordinator,
    private val request: CallBillingCoordinator.BillingRequest,
    private val response: BaseResp<CallHeartBeatBean>
) : () -> Unit {

    override fun invoke() {
        if (!coordinator.ownsRequest(request)) return

        coordinator.traceResult(
            request,
            response.code,
            response.result?.status,
            response.msg
        )
        // A business-restriction code ends processing here, before the success check, whatever
        // isSuccess says.
        if (coordinator.handleBusinessRestriction(request, response.code, response.msg)) {
            return
        }
        val result = response.result
        // A successful response with a body goes on as a DEDUCT heartbeat result. A failure code
        // or a missing result ends billing with the server message.
        if (response.isSuccess && result != null) {
            coordinator.handleHeartbeatResult(
                request,
                result,
                CallBillingCoordinator.HeartBeatSource.DEDUCT
            )
        } else {
            coordinator.terminate(
                CallBillingCoordinator.TerminationReason.BILLING_ERROR,
                response.msg,
                request
            )
        }
    }
}
