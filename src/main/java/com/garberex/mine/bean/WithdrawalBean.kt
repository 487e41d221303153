package com.garberex.mine.bean

/**
 * One cash-out amount choice.
 */
data class WithdrawalBean(
    val money: Double,
    var select: Boolean
)
