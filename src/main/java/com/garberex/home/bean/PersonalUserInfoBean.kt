package com.garberex.home.bean

/**
 * 个人主页资料格子
 */
data class PersonalUserInfoBean(
    val icon: Int,
    val content: String?,
    val title: String?,
)
