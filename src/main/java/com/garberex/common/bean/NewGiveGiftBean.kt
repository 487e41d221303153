package com.garberex.common.bean

/**
 * 送礼订单: order number and the intimacy after the gift.
 */
data class NewGiveGiftBean(
    val orderNo: String = "",
    val cp: Double = 0.0,
)
