/*
 * Two pure checks decide when a call's billing must end: a fixed set of restricted server codes,
 * and a caller-side countdown.
 */
package com.garberex.message.billing

object CallBillingEndPolicy {

    const val BILLING_ERROR_MESSAGE = "通话计费异常，已结束"

    fun isBusinessRestriction(code: Int): Boolean {
        return code == 401 ||
            code == 10004 ||
            code == 10007 ||
            code == 20000
    }

    fun countdownExpired(
        caller: Boolean,
        active: Boolean,
        knownPayer: Boolean,
        endSecond: Int,
        elapsedSecond: Int
    ): Boolean {
        // All four conditions must hold; with endSecond 60, an elapsedSecond of 60 expires, but 59
        // does not.
        return caller &&
            active &&
            knownPayer &&
            elapsedSecond >= endSecond
    }
}
