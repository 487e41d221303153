/*
 * Runnable that, under ownerLock, runs tick only while isCurrent still accepts this instance, and
 * reschedules itself only if it is still current after the tick.
 */
package com.garberex.message.billing

class CallBillingTicker(
    private val ownerLock: Any,
    private val isCurrent: (Runnable) -> Boolean,
    private val tick: () -> Unit,
    private val scheduleNext: (Runnable) -> Unit,
) : Runnable {
    override fun run() {
        synchronized(ownerLock) {
            if (!isCurrent(this)) return
            tick()
            if (isCurrent(this)) scheduleNext(this)
        }
    }
}
