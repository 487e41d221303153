package com.garberex.message.ui.call

/** initViewModel 中用到的另一个空回调，invoke 空实现。 */
object InitViewModelSecondNoOpAction : () -> Unit {
    /**
     * A separate object from InitViewModelNoOpAction that also does nothing.
     */
    override fun invoke() {}
}
