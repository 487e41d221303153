package com.garberex.message.bean

/**
 * The balance of the logged-in user.
 */
data class GoldAndPearlBean(
    val remainingAmount: Long? = null,
)
