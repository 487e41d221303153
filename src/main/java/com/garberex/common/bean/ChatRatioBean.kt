package com.garberex.common.bean

/**
 * 聊天分成配置
 */
data class ChatRatioBean(
    val chatCardGold: Double = 0.0,
    val chatA: Double = 0.0,
    val chatB: Double = 0.0,
    val chatC: Double = 0.0,
    val chatRate: Double = 0.0,
)
