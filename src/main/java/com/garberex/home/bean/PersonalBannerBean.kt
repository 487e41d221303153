/*
 * Carries one banner item plus a mutable select flag that data class equality ignores.
 */
package com.garberex.home.bean

/**
 * 个人主页轮播资源；type 1 为图片
 */
data class PersonalBannerBean(
    val url: String,
    val type: Int,
) {
    var select: Boolean = false
}
