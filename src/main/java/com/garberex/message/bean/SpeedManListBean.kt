package com.garberex.message.bean

/**
 * One user offered for speed dating.
 */
data class SpeedManListBean(
    val userId: Int = 0,
    val headPortrait: String? = null,
    val nickName: String? = null,
)
