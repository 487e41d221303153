package com.garberex.common.call

import android.app.Activity

/**
 * Holds the handler that raises the mandatory call layer for an activity. Without a registered
 * handler no layer is requested.
 */
object CallMandatoryUiBridge {
    @Volatile private var handler: ((Activity) -> Boolean)? = null

    fun register(handler: (Activity) -> Boolean) { this.handler = handler }
    fun requestCallLayer(activity: Activity): Boolean {
        // The handler is read into a local once, so a concurrent register can't swap it between
        // the check and the call.
        val current = handler ?: return false
        return current(activity)
    }
}
