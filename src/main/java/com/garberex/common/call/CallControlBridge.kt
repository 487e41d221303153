/*
 * Forwards end-call requests to the last registered handler, and does nothing until one is
 * registered.
 */
package com.garberex.common.call

object CallControlBridge {
    @Volatile
    private var endHandler: (() -> Unit)? = null

    fun registerEndHandler(handler: () -> Unit) { endHandler = handler }
    fun endActiveCall() { endHandler?.invoke() }
}
