/*
 * These are pure rules for where a call UI returns on close, and for whether a minimized call or
 * an outgoing alert is kept.
 */
package com.garberex.common.call

object CallUiReturnPolicy {
    enum class Destination { LIVE_PAGE, BACK_STACK, HOME }

    data class Owner(val userId: Int, val loginToken: String, val sessionNonce: Long)

    /**
     * hasLivePage takes precedence, so a task-root page with a live page still goes to LIVE_PAGE.
     */
    fun destination(hasLivePage: Boolean, isTaskRoot: Boolean): Destination =
        when {
            hasLivePage -> Destination.LIVE_PAGE
            !isTaskRoot -> Destination.BACK_STACK
            else -> Destination.HOME
        }

    /**
     * Owner is a data class, so equality requires the same userId, loginToken and sessionNonce, on
     * top of the positive-id checks.
     */
    fun shouldPreserve(
        expected: Owner?,
        current: Owner,
        active: Boolean,
        mini: Boolean
    ): Boolean = expected != null && expected.userId > 0 &&
        expected.sessionNonce > 0L && active && mini && expected == current

    fun shouldRetainOutgoingAlert(
        expectedCallId: String,
        state: CallRuntimeState.Snapshot
    ): Boolean = state.active && state.isOutgoing &&
        state.phase == CallRuntimeState.Phase.OUTGOING &&
        expectedCallId.isNotBlank() && expectedCallId == state.callId
}
