package com.garberex.common.bean

/**
 * 关注/粉丝 row; isMutual 1 when both follow each other.
 */
data class FollowBean(
    val userId: Int = 0,
    val destUserId: Int = 0,
    val headPortrait: String = "",
    val nickName: String = "",
    val lvMember: Int = 0,
    var isMutual: Int = 0,
)
