package com.garberex.common.call

/** Pure call-page entry authority table; no Android state or SDK side effects. */
object CallPageEntryPolicy {
    /**
     * Incoming calls are never blocked. Teen mode blocks every outgoing call, and force update
     * blocks only non-restoring ones.
     */
    fun shouldBlockOutgoing(
        outgoing: Boolean,
        teenMode: Boolean,
        forceUpdate: Boolean,
        restoringOwnedCall: Boolean
    ): Boolean = outgoing && (teenMode || (forceUpdate && !restoringOwnedCall))
}
