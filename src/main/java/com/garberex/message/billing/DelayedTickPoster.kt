/*
 * Schedules a runnable on the owner handler to run one second later.
 */
package com.garberex.message.billing

import android.os.Handler

internal class DelayedTickPoster(
    private val ownerHandler: Handler
) : (Runnable) -> Unit {

    override fun invoke(runnable: Runnable) {
        ownerHandler.postDelayed(runnable, 1_000L)
    }
}
