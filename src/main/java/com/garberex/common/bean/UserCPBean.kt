package com.garberex.common.bean

/**
 * 亲密关系用户
 */
data class UserCPBean(
    val userId: Int = 0,
    val nickName: String = "",
    val headPortrait: String = "",
    val cp: Double = 0.0,
)
