/*
 * Checks a quick-match ticket; if the activity is alive, the ticket is still the current one and
 * pausing returns false, matching stops with parallel notification.
 */
package com.garberex.fjmyh

import com.garberex.common.call.CallQuickMatchGate

class PollCallRunnable(
    private val activity: MainActivity,
    private val request: CallQuickMatchGate.Ticket
) : Runnable {
    override fun run() {
        // The && chain short-circuits, so pauseAcceptedQuickMatch runs only for a live activity
        // whose current ticket has this id.
        if (!activity.isDestroyed &&
            activity.quickMatchRequest?.id == request.id &&
            !activity.pauseAcceptedQuickMatch(request)
        ) {
            activity.stopQuickMatching(request.id, notifyParallel = true)
        }
    }
}
