/*
 * Each ticket records the generation at capture time. invalidate bumps the generation, so every
 * earlier ticket stops being current.
 */
package com.garberex.common.call

/** Generation counter used to invalidate outstanding capture requests. */
class MediaCaptureEpoch {
    data class Ticket(val generation: Long)

    @Volatile
    private var generation = 0L

    fun capture(): Ticket = Ticket(generation)

    fun isCurrent(ticket: Ticket): Boolean = ticket.generation == generation

    fun canProceed(ticket: Ticket, callBusy: Boolean): Boolean =
        !callBusy && isCurrent(ticket)

    @Synchronized
    fun invalidate() {
        // The increment on a volatile field is not atomic, hence the @Synchronized.
        generation++
    }
}
