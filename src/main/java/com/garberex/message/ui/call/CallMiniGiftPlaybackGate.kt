/*
 * Each begin issues a new token, and invalidate also bumps the counter, so only the latest token
 * counts, and only until invalidated.
 */
package com.garberex.message.ui.call

internal class CallMiniGiftPlaybackGate {
    private var generation = 0L
    private var active = false

    fun begin(): Long {
        active = true
        generation += 1L
        return generation
    }

    fun invalidate() {
        active = false
        generation += 1L
    }

    fun isCurrent(token: Long): Boolean = active && generation == token
}
