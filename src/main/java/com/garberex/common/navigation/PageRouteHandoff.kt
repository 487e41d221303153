/*
 * One-shot outcome latch: whichever of arrived or failed runs first while PENDING returns true.
 * Every later call returns false.
 */
package com.garberex.common.navigation

class PageRouteHandoff {
    enum class State { PENDING, ARRIVED, FAILED }

    var state = State.PENDING
        private set

    @Synchronized
    fun arrived(): Boolean {
        return if (state == State.PENDING) {
            state = State.ARRIVED
            true
        } else {
            false
        }
    }

    @Synchronized
    fun failed(): Boolean {
        return if (state == State.PENDING) {
            state = State.FAILED
            true
        } else {
            false
        }
    }
}
