package com.garberex.home.bean

/**
 * 首页速配菜单项；icon 为 assets 中的 svga 文件名，background 为背景 drawable
 */
data class NearbyVillagersMenuBean(
    val name: String,
    val peopleNumber: Int?,
    val icon: String,
    val type: Int,
    val background: Int,
) {
    var spState: Int = 0
}
