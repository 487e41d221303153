package com.garberex.common.bean

/**
 * 积分兑换配置
 */
data class MarksconfigBean(
    val id: Int = 0,
    val amt: Double = 0.0,
    val marks: Double = 0.0,
    val isVip: String = "",
    val isToday: String = "",
)
