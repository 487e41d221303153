/*
 * Stateless () -> Unit singleton whose invoke has an empty body.
 */
package com.garberex.fjmyh

internal object PlayAnimationNoOp1 : () -> Unit {
    override fun invoke() {
    }

}
