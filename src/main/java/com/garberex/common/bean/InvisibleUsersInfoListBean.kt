package com.garberex.common.bean

/**
 * 隐身对象
 */
data class InvisibleUsersInfoListBean(
    val userId: Int = 0,
    val nickName: String? = null,
    val remark: String? = null,
    val headPortrait: String = "",
)
