/*
 * Sends the AVDial request for a quick-match ticket only while the coordinator still reports that
 * ticket as preparing. If it is no longer preparing, it throws CancellationException instead of
 * returning a result.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.AVDialBean
import com.garberex.common.call.CallQuickMatchCoordinator
import com.garberex.common.call.CallQuickMatchGate
import com.garberex.common.network.BaseResp
import com.garberex.common.params.AVDialParams
import com.garberex.common.params.RequestParams

import java.util.concurrent.CancellationException

class QuickMatchEligibilityRequest(
    private val ticket: CallQuickMatchGate.Ticket,
    private val model: CommonViewModel
) {
    suspend fun run(): BaseResp<AVDialBean> {
        // This check runs before sending, so an abandoned ticket makes no network call.
        if (!CallQuickMatchCoordinator.isPreparing(ticket)) throw CancellationException()
        // A media type of 1 maps to dial code 11, and any other value maps to 12.
        val result = model.service.requestAVDial(
            RequestParams(
                AVDialParams(
                    ticket.selfUserId,
                    if (ticket.mediaType == 1) 11 else 12
                )
            )
        )
        // The ticket may have been abandoned while the request was in flight.
        if (!CallQuickMatchCoordinator.isPreparing(ticket)) throw CancellationException()
        return result
    }
}
