/*
 * Callback run when a heartbeat request throws. It traces the error for a still-owned request and
 * may end billing.
 */
package com.garberex.message.billing

internal class HeartbeatFailureHandler(
    private val coordinator: CallBillingCoordinator,
    private val request: CallBillingCoordinator.BillingRequest,
    private val error: Exception,
    private val preferential: Boolean
) : () -> Unit {

    override fun invoke() {
        if (!coordinator.ownsRequest(request)) return

        coordinator.traceFailure(request, error)
        // Only preferential heartbeats can end billing; non-preferential errors are only traced. A
        // preferential connection failure that the coordinator agrees to defer also leaves billing
        // running.
        if (preferential &&
            !(CallBillingFailurePolicy.isConnectionFailure(error) &&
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
