/*
 * This keeps a cancel callback per live handle, on top of a MediaCaptureEpoch. cancelAll bumps the
 * epoch, closes and clears all handles under the lock, and then runs the callbacks outside it.
 */
package com.garberex.common.call

/** Tracks capture owners and invalidates their handles when all captures are cancelled. */
class MediaCaptureRegistry {
    /**
     * Handle is a plain class, so it is keyed in owners by identity.
     */
    class Handle(
        internal val ticket: MediaCaptureEpoch.Ticket
    ) {
        @Volatile
        internal var closed = false
    }

    private val epoch = MediaCaptureEpoch()
    /**
     * The linked map preserves acquisition order, so cancelAll runs the callbacks oldest first.
     */
    private val owners = linkedMapOf<Handle, Runnable>()

    fun captureRequest(): MediaCaptureEpoch.Ticket = epoch.capture()

    fun isCurrent(ticket: MediaCaptureEpoch.Ticket): Boolean = epoch.isCurrent(ticket)

    fun isValid(handle: Handle): Boolean =
        !handle.closed && epoch.isCurrent(handle.ticket)

    @Synchronized
    fun acquire(cancel: Runnable): Handle {
        val handle = Handle(epoch.capture())
        owners[handle] = cancel
        return handle
    }

    @Synchronized
    fun release(handle: Handle) {
        handle.closed = true
        owners.remove(handle)
    }

    fun cancelAll(onFailure: (RuntimeException) -> Unit = {}): Boolean {
        val callbacks = synchronized(this) {
            epoch.invalidate()
            owners.keys.forEach { it.closed = true }
            // The callbacks are copied before clearing, so they can run after the lock is
            // released.
            owners.values.toList().also { owners.clear() }
        }
        // This becomes false if any callback throws a RuntimeException. The remaining callbacks
        // still run, and each failure is reported to onFailure.
        var clean = true
        callbacks.forEach {
            try {
                it.run()
            } catch (e: RuntimeException) {
                clean = false
                onFailure(e)
            }
        }
        return clean
    }
}
