package com.garberex.home.bean

/**
 * 首页查询用户结果
 */
data class HomeSearchUserBean(
    val list: MutableList<PeopleNearbyItemBean>? = null,
)
