/*
 * Callback run after a check-deduct request throws. If the coordinator still owns the request, it
 * traces the error and ends billing with the error's message.
 */
package com.garberex.message.billing

internal class CheckDeductFailureHandler(
    private val coordinator: CallBillingCoordinator,
    private val request: CallBillingCoordinator.BillingRequest,
    private val error: Exception
) : () -> Unit {

    override fun invoke() {
        if (!coordinator.ownsRequest(request)) return

        coordinator.traceFailure(request, error)
        coordinator.terminate(
            CallBillingCoordinator.TerminationReason.BILLING_ERROR,
            error.message,
            request
        )
    }
}
