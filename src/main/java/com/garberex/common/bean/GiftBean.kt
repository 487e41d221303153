package com.garberex.common.bean

/**
 * 礼物配置: price in gold (goldCount) and in money (amt), icon and animation file.
 */
data class GiftBean(
    val id: Int = 0,
    val type: Int = 0,
    val name: String = "",
    val iconUrl: String = "",
    val animation: String = "",
    val goldCount: Double = 0.0,
    val amt: Double = 0.0,
    val rs: String = "",
    var select: Boolean = false,
)
