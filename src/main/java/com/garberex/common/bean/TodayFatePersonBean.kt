package com.garberex.common.bean

/**
 * 今日缘分
 */
data class TodayFatePersonBean(
    val userId: Int = 0,
    val nickName: String = "",
    val headPortrait: String = "",
)
