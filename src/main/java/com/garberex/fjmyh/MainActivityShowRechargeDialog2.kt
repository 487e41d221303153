/*
 * Does nothing when invoked and serves as an empty no-argument callback.
 */
package com.garberex.fjmyh

/* renamed from: com.garberex.fjmyh.MainActivity$showRechargeDialog$2 */
internal object MainActivityShowRechargeDialog2 : () -> Unit {
    override fun invoke() {
    }
}
