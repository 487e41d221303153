package com.garberex.common.viewModel

import com.garberex.common.call.CallQuickMatchGate

/** Runs the accepted-price request for a quick-match call and publishes it to quickMatchAcceptedData. */
class QuickMatchAcceptedPriceRequest(
    private val model: CommonViewModel,
    private val call: CallQuickMatchGate.Call
) {
    /**
     * The price function is built and invoked inside the lambda, so executeWithRequest controls
     * when it runs.
     */
    suspend fun run() {
        model.executeWithRequest({
            QuickMatchAcceptedPriceFunction(model, call)()
        }, model.quickMatchAcceptedData, call)
    }
}
