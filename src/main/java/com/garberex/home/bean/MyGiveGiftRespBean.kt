package com.garberex.home.bean

/**
 * 礼物墙的一项
 */
data class MyGiveGiftRespBean(
    val iconUrl: String = "",
    val name: String = "",
    val myGiftNum: Int = 0,
)
