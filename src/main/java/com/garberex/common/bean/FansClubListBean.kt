package com.garberex.common.bean

/**
 * 关注/粉丝列表
 */
data class FansClubListBean(
    val fans: List<FollowBean>? = null,
)
