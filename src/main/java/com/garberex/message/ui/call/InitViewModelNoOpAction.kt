package com.garberex.message.ui.call

/**
 * initViewModel 中用到的空回调，invoke 空实现。
 */
object InitViewModelNoOpAction : () -> Unit {
    /**
     * Does nothing. A single shared instance serves every caller.
     */
    override fun invoke() {}
}
