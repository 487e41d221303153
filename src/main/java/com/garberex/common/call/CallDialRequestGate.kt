/*
 * Guards outgoing dial launches with an epoch counter and a three-stage lifecycle for the single
 * pending ticket. The expected order is begin, ready, beginLaunch, then consume with a matching id
 * and parameters. Each step rechecks that the ticket is still pending at the current epoch. While
 * any incoming dispatch is open between beginIncomingDispatch and endIncomingDispatch, begin,
 * consume and commitDirect all refuse. Every path that clears the pending ticket also advances the
 * epoch, so older tickets fail isCurrent.
 */
package com.garberex.common.call

import java.util.UUID
import kotlin.ranges.coerceAtLeast

/**
 * Tracks a single pending outgoing dial request. A launch may be consumed only
 * while this object still holds that exact request and its epoch has not advanced.
 */
class CallDialRequestGate {
    data class Ticket(
        val id: String,
        val epoch: Long,
        val selfUserId: Int,
        val targetUserId: Int,
        val mediaType: Int,
        val preferential: Boolean,
        val replacePending: Boolean = false
    )

    /**
     * Reset to CHECKING by each begin; it only moves forward from there.
     */
    private enum class Stage { CHECKING, READY, LAUNCHING }

    private var epoch = 0L
    private var pending: Ticket? = null
    private var stage = Stage.CHECKING
    /**
     * Unmatched end calls are clamped at zero, so the count never goes negative.
     */
    private var incomingDispatches = 0

    @Synchronized fun epoch(): Long = epoch

    @Synchronized fun pending(): Ticket? = pending

    /** Drops the pending ticket and advances the epoch. */
    @Synchronized fun invalidate(): Ticket? =
        pending.also { pending = null; epoch++ }

    /** Advances the epoch only when nothing is pending or being dispatched. */
    @Synchronized fun commitDirect(expectedEpoch: Long): Boolean {
        if (incomingDispatches > 0 || epoch != expectedEpoch || pending != null) return false
        epoch++
        return true
    }

    /**
     * Counts the dispatch, then drops any pending outgoing ticket and returns it, or null if none
     * was pending.
     */
    @Synchronized fun beginIncomingDispatch(): Ticket? {
        incomingDispatches++
        return invalidate()
    }

    @Synchronized fun endIncomingDispatch() {
        incomingDispatches = (incomingDispatches - 1).coerceAtLeast(0)
    }

    @Synchronized fun hasIncomingDispatch(): Boolean = incomingDispatches > 0

    @Synchronized fun begin(
        selfUserId: Int,
        targetUserId: Int,
        mediaType: Int,
        preferential: Boolean,
        replacePending: Boolean = false
    ): Ticket? {
        // Only one ticket may be pending. A second begin returns null until the first is consumed,
        // cancelled or invalidated.
        if (incomingDispatches > 0 || pending != null || selfUserId <= 0 || targetUserId <= 0 ||
            selfUserId == targetUserId || mediaType !in 1..2
        ) return null
        return Ticket(
            UUID.randomUUID().toString(), epoch, selfUserId, targetUserId, mediaType,
            preferential, replacePending
        ).also { pending = it; stage = Stage.CHECKING }
    }

    /**
     * Uses data-class equality, so an equal copy of the ticket also counts as current.
     */
    @Synchronized fun isCurrent(ticket: Ticket): Boolean =
        pending == ticket && ticket.epoch == epoch

    /** Moves the current ticket from checking to ready; succeeds only once. */
    @Synchronized fun ready(ticket: Ticket): Boolean {
        if (!isCurrent(ticket) || stage != Stage.CHECKING) return false
        stage = Stage.READY
        return true
    }

    @Synchronized fun beginLaunch(ticket: Ticket): Boolean {
        if (!isCurrent(ticket) || stage != Stage.READY) return false
        stage = Stage.LAUNCHING
        return true
    }

    @Synchronized fun isLaunching(ticket: Ticket): Boolean =
        isCurrent(ticket) && stage == Stage.LAUNCHING

    @Synchronized fun consume(
        id: String,
        selfUserId: Int,
        targetUserId: Int,
        mediaType: Int,
        replacePending: Boolean = false
    ): Ticket? {
        val current = pending ?: return null
        // Every field except preferential must match, and the stage must be LAUNCHING. For
        // example, consume before beginLaunch returns null and leaves the ticket pending.
        if (incomingDispatches > 0 || id.isBlank() || current.id != id ||
            current.epoch != epoch || stage != Stage.LAUNCHING ||
            current.selfUserId != selfUserId || current.targetUserId != targetUserId ||
            current.mediaType != mediaType || current.replacePending != replacePending
        ) return null
        pending = null
        epoch++
        return current
    }

    /**
     * Matches on id only, ignoring the stage and any open incoming dispatches.
     */
    @Synchronized fun cancel(id: String): Ticket? {
        val current = pending ?: return null
        if (current.id != id) return null
        pending = null
        epoch++
        return current
    }
}
