/*
 * A single shared callback that takes no arguments and does nothing.
 */
package com.garberex.message.ui

private object GiftDialogNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
