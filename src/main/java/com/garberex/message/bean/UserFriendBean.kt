package com.garberex.message.bean

/**
 * One friend (or friend request) of the logged-in user.
 */
data class UserFriendBean(
    val userId: Int = 0,
    val nickName: String? = null,
    val headPortrait: String? = null,
)
