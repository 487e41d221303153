package com.garberex.message.bean

/**
 * Balance reply of the gold-and-pearl query; the billing coordinator reads the remaining gold.
 */
data class GoldAndPearlBean(
    val remainingAmount: Long? = null,
)
