/*
 * Picks one recovery action for an incoming invite; the rules are checked in order, and the first
 * one that matches wins.
 */
package com.garberex.common.call

/** Pure UI-only decision table for same-invite incoming UI recovery. */
object CallIncomingUiRecoveryPolicy {
    enum class Decision { DROP, WAIT_FOR_PERMISSION, WAIT_FOR_RESUME, ALREADY_PRESENTED, PRESENT }

    data class Identity(
        val inviteId: String,
        val roomId: Int,
        val peerId: String,
        val mediaType: Int
    )

    fun decide(
        invitation: Identity,
        isCurrentIncoming: Boolean,
        permissionsGranted: Boolean,
        hostResumed: Boolean,
        teenMode: Boolean,
        presented: Identity?
    ): Decision = when {
        !isCurrentIncoming || invitation.inviteId.isBlank() || teenMode -> Decision.DROP
        /**
         * Equality covers all four fields, so the same invite with another room or media type is
         * presented again; a null presented value never matches.
         */
        invitation == presented -> Decision.ALREADY_PRESENTED
        !permissionsGranted -> Decision.WAIT_FOR_PERMISSION
        !hostResumed -> Decision.WAIT_FOR_RESUME
        else -> Decision.PRESENT
    }
}
