package com.garberex.common.bean

/**
 * 用户资料 (V2)
 */
data class UserMsgDetailBeanV2(
    val userId: Int = 0,
    val nickName: String = "",
    val headPortrait: String = "",
    val sex: Int = 0,
    val lvMember: Int = 0,
)
