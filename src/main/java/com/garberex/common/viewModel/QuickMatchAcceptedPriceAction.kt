/*
 * Launches the accepted-price request for a quick-match call in viewModelScope, so it is cancelled
 * along with the view model.
 */
package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope

import com.garberex.common.call.CallQuickMatchCoordinator
import com.garberex.common.call.CallQuickMatchGate

import kotlinx.coroutines.launch

fun CommonViewModel.requestQuickMatchAcceptedPrice(call: CallQuickMatchGate.Call) {
    // A ticket the coordinator rejects starts no request.
    if (!CallQuickMatchCoordinator.canRun(call.ticket.id)) return
    viewModelScope.launch {
        QuickMatchAcceptedPriceRequest(
            model = this@requestQuickMatchAcceptedPrice,
            call = call
        ).run()
    }
}
