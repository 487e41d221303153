package com.garberex.message.ui

/** 无操作的 Int 回调。 */
object NoOpIntListener : Function1<Int, Unit> {
    /**
     * Ignores the value. Used where a non-null Int callback is required.
     */
    override fun invoke(p1: Int) {}
}
