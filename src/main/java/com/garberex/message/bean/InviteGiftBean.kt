package com.garberex.message.bean

/**
 * A created gift pre-order.
 */
data class InviteGiftBean(
    val orderNo: String = "",
)
