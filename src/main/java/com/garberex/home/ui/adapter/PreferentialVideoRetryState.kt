/*
 * Allows a single delayed retry. The first retryable failure schedules a retry 1500 ms later. A
 * non-retryable failure, or any failure after that retry, marks the state exhausted for good.
 */
package com.garberex.home.ui.adapter

import kotlin.ranges.coerceAtLeast

internal class PreferentialVideoRetryState {
    private var failures = 0
    private var retryAt = 0L

    var exhausted = false
        private set

    fun failed(now: Long, retryable: Boolean) {
        if (!retryable || failures >= MAX_RETRIES) {
            exhausted = true
            return
        }
        failures++
        retryAt = now + RETRY_DELAY_MS
    }

    /**
     * After a failure at 10000, this gives 500 at 11000 and 0 from 11500 on; before any failure it
     * is 0.
     */
    fun remainingDelay(now: Long): Long = (retryAt - now).coerceAtLeast(0L)

    companion object {
        const val MAX_RETRIES = 1
        const val RETRY_DELAY_MS = 1500L
    }
}
