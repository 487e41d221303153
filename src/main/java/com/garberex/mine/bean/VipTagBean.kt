package com.garberex.mine.bean

/**
 * One VIP privilege.
 */
data class VipTagBean(
    val tagImageUrl: String,
    val tagTitel: String,
    val tagText: String
)
