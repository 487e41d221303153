package com.garberex.common.call

/** Process-scoped callback invoked when the task is removed. */
object CallTaskRemovalBridge {
    @Volatile
    private var handler: (() -> Unit)? = null

    /**
     * Only one handler is kept; a later register replaces the earlier one.
     */
    fun register(handler: () -> Unit) { this.handler = handler }

    fun dispatch() { handler?.invoke() }
}
