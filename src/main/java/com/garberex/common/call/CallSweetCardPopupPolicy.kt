/*
 * Stateless rules that decide, from a CallRuntimeState snapshot and call-engine flags, whether a
 * new sweet card popup is dropped and what happens to one already on screen; existingAction reuses
 * shouldDiscardExisting as its first test.
 */
package com.garberex.common.call

object CallSweetCardPopupPolicy {
    enum class ExistingAction { KEEP, HIDE, RESTORE, DISCARD }

    fun shouldDropNew(
        state: CallRuntimeState.Snapshot,
        coreBusy: Boolean = false
    ): Boolean = state.active || coreBusy

    /**
     * This discards for an active call that is outgoing or has left the INCOMING phase; an active
     * incoming call that is still ringing falls through to HIDE instead.
     */
    fun shouldDiscardExisting(state: CallRuntimeState.Snapshot): Boolean =
        state.active && (state.isOutgoing || state.phase != CallRuntimeState.Phase.INCOMING)

    fun existingAction(
        state: CallRuntimeState.Snapshot,
        coreIncoming: Boolean,
        coreActive: Boolean,
        forceUpdate: Boolean,
        hostResumed: Boolean,
        hiddenForCall: Boolean
    ): ExistingAction = when {
        // The order of the branches matters: DISCARD wins over everything, so forceUpdate during
        // an active outgoing call still discards.
        shouldDiscardExisting(state) || coreActive -> ExistingAction.DISCARD
        state.active || coreIncoming || forceUpdate -> ExistingAction.HIDE
        hiddenForCall && state.appForeground && hostResumed -> ExistingAction.RESTORE
        else -> ExistingAction.KEEP
    }

    fun canContinueClaim(
        sameAccount: Boolean,
        samePeer: Boolean,
        sameEpoch: Boolean,
        entryAllowed: Boolean
    ): Boolean = sameAccount && samePeer && sameEpoch && entryAllowed
}
