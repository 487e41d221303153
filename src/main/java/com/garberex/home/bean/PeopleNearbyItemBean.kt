package com.garberex.home.bean

/**
 * 首页用户列表项
 */
data class PeopleNearbyItemBean(
    val userId: Int = 0,
    val nickName: String = "",
    val headPortrait: String = "",
    val sex: Int = 0,
    val cityName: String? = null,
    val jobs: String? = null,
    val age: Int = 0,
    val height: Int = 0,
    val isReal: Int = 0,
    val remark: String = "",
    val isOnLine: Int = 0,
    var isSayHi: Int = 0,
    val lvMember: Int = 0,
)
