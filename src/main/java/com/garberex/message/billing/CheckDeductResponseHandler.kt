/*
 * Callback that applies a check-deduct response, but only for a request the coordinator still
 * owns. It traces the result and lets restricted codes take over. Otherwise it either signals
 * video success or ends billing.
 */
package com.garberex.message.billing

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp

internal class CheckDeductResponseHandler(
    private val coordinator: CallBillingCoordinator,
    private val request: CallBillingCoordinator.BillingRequest,
    private val response: BaseResp<Result>,
    private val currentConfig: CallBillingCoordinator.Config
) : () -> Unit {

    override fun invoke() {
        if (!coordinator.ownsRequest(request)) return

        coordinator.traceResult(request, response.code, null, response.msg)
        // Runs before the success test, so the coordinator handles a restricted code even when
        // isSuccess is also true.
        if (coordinator.handleBusinessRestriction(request, response.code, response.msg)) {
            return
        }
        if (response.isSuccess && response.result != null) {
            // Only media type 2 triggers a notification; other types succeed silently.
            if (currentConfig.mediaType == 2) {
                coordinator.notifyVideoCheckSucceeded()
            }
        } else {
            coordinator.terminate(
                CallBillingCoordinator.TerminationReason.BILLING_ERROR,
                response.msg,
                request
            )
        }
    }
}
