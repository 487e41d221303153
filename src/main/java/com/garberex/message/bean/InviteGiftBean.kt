package com.garberex.message.bean

/**
 * The invite-gift pre-order created by createPreGiveGiftOrder; orderNo identifies it in the
 * invite-gift message.
 */
data class InviteGiftBean(
    val orderNo: String = "",
)
