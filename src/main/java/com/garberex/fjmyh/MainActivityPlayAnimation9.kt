/*
 * Does nothing when invoked and serves as an empty no-argument callback.
 */
package com.garberex.fjmyh

/* renamed from: com.garberex.fjmyh.MainActivity$playAnimation$9 */
internal object MainActivityPlayAnimation9 : () -> Unit {
    override fun invoke() {
    }
}
