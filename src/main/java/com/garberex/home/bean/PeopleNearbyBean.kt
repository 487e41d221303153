package com.garberex.home.bean

/**
 * 附近的人 / 首页用户列表
 */
data class PeopleNearbyBean(
    val list: MutableList<PeopleNearbyItemBean>? = null,
)
