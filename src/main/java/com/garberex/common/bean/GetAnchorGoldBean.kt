package com.garberex.common.bean

/**
 * 经纪人奖金
 */
data class GetAnchorGoldBean(
    val onlineTime: Int = 0,
    val chatPrice: String = "",
    /** Her call prices per minute (UserAnchor/SetAnchorGold). */
    val voicePrice: Double = 0.0,
    val videoPrice: Double = 0.0,
)
