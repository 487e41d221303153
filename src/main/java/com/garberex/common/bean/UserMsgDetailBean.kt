package com.garberex.common.bean

/**
 * 用户资料 (old form)
 */
data class UserMsgDetailBean(
    val userId: Int = 0,
    val nickName: String = "",
    val headPortrait: String = "",
    val sex: Int = 0,
    val lvMember: Int = 0,
)
