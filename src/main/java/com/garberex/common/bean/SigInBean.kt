package com.garberex.common.bean

/**
 * 签到日: day, status (signed or not), reward type and amount.
 */
data class SigInBean(
    val singInDay: Int = 0,
    val status: Int = 0,
    val type: Int = 0,
    val num: Int = 0,
)
