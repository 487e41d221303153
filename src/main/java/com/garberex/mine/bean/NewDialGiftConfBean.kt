package com.garberex.mine.bean

/**
 * 新转盘配置: the dial's prizes, the draws the account holds, the price (yuan) of one draw bought, the rules.
 */
data class NewDialGiftConfBean(
    val list: List<NewDialGiftConfItemBean> = emptyList(),
    val count: Int = 0,
    val price: Double = 0.0,
    val rule: String = "",
)
