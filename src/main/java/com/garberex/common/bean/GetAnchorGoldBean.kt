package com.garberex.common.bean

/**
 * 经纪人奖金
 */
data class GetAnchorGoldBean(
    val onlineTime: Int = 0,
    val chatPrice: String = "",
)
