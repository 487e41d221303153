/*
 * Another () -> Unit whose invoke does nothing at all.
 */
package com.garberex.message.ui.call

internal object NoOpAction2 : () -> Unit {
    override fun invoke() { /* no-op */ }
}
