/*
 * Empty () -> Unit singleton that does nothing when invoked.
 */
package com.garberex.fjmyh

internal object SignPrizeNoOpAction : () -> Unit {
    override fun invoke() {
    }

}
