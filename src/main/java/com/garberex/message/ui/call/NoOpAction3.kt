/*
 * A third do-nothing () -> Unit that behaves the same as NoOpAction.
 */
package com.garberex.message.ui.call

internal object NoOpAction3 : () -> Unit {
    override fun invoke() { /* no-op */ }
}
