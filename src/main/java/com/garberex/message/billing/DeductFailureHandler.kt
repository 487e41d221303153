/*
 * Callback run when a deduct request throws. For a still-owned request it traces the error and
 * ends billing unless the error can be deferred.
 */
package com.garberex.message.billing

internal class DeductFailureHandler(
    private val coordinator: CallBillingCoordinator,
    private val request: CallBillingCoordinator.BillingRequest,
    private val error: Exception
) : () -> Unit {

    override fun invoke() {
        if (!coordinator.ownsRequest(request)) return

        coordinator.traceFailure(request, error)
        // Billing continues only when the error is a connection failure and the coordinator
        // accepts deferral. Because of short-circuit evaluation, deferBillingForReconnect is never
        // called for other errors.
        if (!(CallBillingFailurePolicy.isConnectionFailure(error) &&
                coordinator.deferBillingForReconnect())
        ) {
            coordinator.terminate(
                CallBillingCoordinator.TerminationReason.BILLING_ERROR,
                error.message,
                request
            )
        }
    }
}
