package com.garberex.home.bean

/**
 * 优选专区用户列表
 */
data class PreferentialZoneBean(
    val list: MutableList<PreferentialZoneItemBean>? = null,
)
