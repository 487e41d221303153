package com.garberex.home.bean

/**
 * 我赠送的礼物列表
 */
data class MyGiftListBean(
    val haveCount: Int = 0,
    val myGiveGiftResp: MutableList<MyGiveGiftRespBean> = mutableListOf(),
)
