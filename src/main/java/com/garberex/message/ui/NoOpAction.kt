/*
 * A zero-argument function object whose invocation does nothing.
 */
package com.garberex.message.ui

class NoOpAction : () -> Unit {
    override fun invoke() {}
}
