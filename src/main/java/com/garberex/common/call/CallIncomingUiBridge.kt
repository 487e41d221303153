/*
 * Forwards an incoming call to the last registered UI handler, which reports whether it accepted
 * the call.
 */
package com.garberex.common.call

import com.garberex.common.bean.AVCallBean

object CallIncomingUiBridge {
    @Volatile private var handler: ((AVCallBean) -> Boolean)? = null

    fun register(handler: (AVCallBean) -> Boolean) { this.handler = handler }
    fun unregister() { handler = null }
    fun dispatch(call: AVCallBean): Boolean {
        // A single read of the field avoids a race with unregister.
        val current = handler ?: return false
        return current(call)
    }
}
