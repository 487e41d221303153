package com.garberex.common.call

/** Pure decision for a mini-window show request. */
object CallMiniWindowDisplayPolicy {
    enum class Decision { SHOW, WAIT_FOR_UNLOCK, IGNORE, REQUIRE_PERMISSION }
    /**
     * Only PERMISSION_REQUIRED and WINDOW_ADD_FAILED can be recovered. A session nonce of 0 or
     * less never matches.
     */
    enum class Result { SHOWN, WAIT_FOR_UNLOCK, NOT_APPLICABLE, PERMISSION_REQUIRED, WINDOW_ADD_FAILED }

    fun beforeShow(state: CallRuntimeState.Snapshot, hasPermission: Boolean): Decision = when {
        // IGNORE is checked first, so an inactive, ended or full-screen call never asks for
        // permission. The lock-screen wait also comes before the permission check.
        !state.active || state.phase == CallRuntimeState.Phase.ENDED || !state.isMini -> Decision.IGNORE
        state.presentation == CallRuntimeState.Presentation.HIDDEN_BY_LOCK -> Decision.WAIT_FOR_UNLOCK
        !hasPermission -> Decision.REQUIRE_PERMISSION
        else -> Decision.SHOW
    }

    /**
     * True only when a permission/add-window failure still belongs to the expected session and
     * that session is active, not ended, in mini mode and not hidden by the lock screen.
     */
    fun shouldRecoverFailure(
        result: Result,
        expectedSessionNonce: Long,
        current: CallRuntimeState.Snapshot
    ): Boolean = (result == Result.PERMISSION_REQUIRED || result == Result.WINDOW_ADD_FAILED) &&
        expectedSessionNonce > 0L &&
        expectedSessionNonce == current.sessionNonce &&
        current.active &&
        current.phase != CallRuntimeState.Phase.ENDED &&
        current.isMini &&
        current.presentation != CallRuntimeState.Presentation.HIDDEN_BY_LOCK
}
