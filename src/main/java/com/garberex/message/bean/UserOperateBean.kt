package com.garberex.message.bean

/**
 * One interactive message (like, comment, favourite, @).
 */
data class UserOperateBean(
    val headPortrait: String? = null,
    val nickName: String? = null,
    val lvMember: Int = 0,
    val opType: Int = 0,
    val comment: String? = null,
    val createTime: String = "",
    val coverUrl: String? = null,
    val content: String? = null,
)
