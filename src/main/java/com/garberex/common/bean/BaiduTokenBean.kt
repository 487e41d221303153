package com.garberex.common.bean

/**
 * 百度 OAuth token
 */
data class BaiduTokenBean(
    val access_token: String? = null,
    val expires_in: Long = 0,
)
