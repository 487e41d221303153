/*
 * An action object whose invoke returns at once with no effect.
 */
package com.garberex.message.ui.call

internal object NoOpAction : () -> Unit {
    override fun invoke() { /* no-op */ }
}
