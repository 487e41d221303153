package com.garberex.common.bean

/**
 * 省/市/区; level "1" province, "2" city, "3" area (city.json).
 */
data class CityBean(
    val code: Int = 0,
    val name: String = "",
    val level: String = "",
    val parentId: Int = 0,
)
