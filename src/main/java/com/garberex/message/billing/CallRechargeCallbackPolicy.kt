/*
 * Pure checks for recharge callbacks. A callback counts only while active, and only if its
 * non-blank session, positive user and non-blank token each equal the current ones.
 */
package com.garberex.message.billing

object CallRechargeCallbackPolicy {
    fun isCurrent(
        requestedSession: String,
        currentSession: String,
        requestedUser: Int,
        currentUser: Int,
        requestedToken: String?,
        currentToken: String?,
        active: Boolean,
    ): Boolean =
        active &&
            requestedSession.isNotBlank() &&
            requestedSession == currentSession &&
            requestedUser > 0 &&
            requestedUser == currentUser &&
            !requestedToken.isNullOrBlank() &&
            requestedToken == currentToken

    /**
     * True only for an active, connected call whose page cannot handle the result itself.
     */
    fun needsBackgroundVerification(
        active: Boolean,
        connected: Boolean,
        pageCanHandle: Boolean,
    ): Boolean = active && connected && !pageCanHandle
}
