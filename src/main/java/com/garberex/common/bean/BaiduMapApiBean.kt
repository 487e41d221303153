package com.garberex.common.bean

/**
 * 百度 IP 定位; status 0 is success.
 */
data class BaiduMapApiBean(
    val status: Int = -1,
    val address: String = "",
)
