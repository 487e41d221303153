/*
 * Object implementing () -> Unit whose invoke performs no work.
 */
package com.garberex.fjmyh

internal object PlayAnimationNoOp17 : () -> Unit {
    override fun invoke() {
    }

}
