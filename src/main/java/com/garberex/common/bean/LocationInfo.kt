package com.garberex.common.bean

/**
 * 定位信息. Kept as JSON under the SP key "locationInfo".
 */
data class LocationInfo(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val province: String = "",
    val city: String = "",
    val area: String = "",
    val address: String = "",
    val adCode: String = "",
    val cityCode: String = "",
)
