package com.garberex.mine.bean

/**
 * 创建账户签到订单Bean
 */
data class UserSignInCreateOrderBean(
    val data: String,
)
