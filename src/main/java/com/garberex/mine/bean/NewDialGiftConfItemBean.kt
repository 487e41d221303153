package com.garberex.mine.bean

/**
 * One prize of the dial: type as SignPrizeDialog shows it (1 金币, 4 聊天卡, 12 积分), and how many.
 */
data class NewDialGiftConfItemBean(
    val id: Int = 0,
    val name: String = "",
    val type: Int = 0,
    val count: Int = 0,
)
