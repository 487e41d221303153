/*
 * Another zero-argument function object that does nothing when invoked.
 */
package com.garberex.message.ui

class NoOpSecondAction : () -> Unit {
    override fun invoke() {}
}
