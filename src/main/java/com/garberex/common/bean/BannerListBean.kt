package com.garberex.common.bean

/**
 * 轮播图; skipType 1 web, 2 lottery, 3 topic, 4 VIP.
 */
data class BannerListBean(
    val id: Int = 0,
    val imageUrl: String = "",
    val skipType: Int = 0,
    val jumpLink: String = "",
    val title: String = "",
)
