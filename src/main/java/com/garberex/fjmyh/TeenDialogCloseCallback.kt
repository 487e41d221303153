/*
 * A singleton no-argument callback; one instance serves every caller, and invoking it does
 * nothing.
 */
package com.garberex.fjmyh

/* 青少年弹窗回调（空实现） */
object TeenDialogCloseCallback : () -> Unit {
    override fun invoke() {}
}
