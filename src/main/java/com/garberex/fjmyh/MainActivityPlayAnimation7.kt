/*
 * Does nothing when invoked and serves as an empty no-argument callback.
 */
package com.garberex.fjmyh

/* renamed from: com.garberex.fjmyh.MainActivity$playAnimation$7 */
internal object MainActivityPlayAnimation7 : () -> Unit {
    override fun invoke() {
    }
}
