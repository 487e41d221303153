package com.garberex.common.bean

/**
 * 聊天奖励回执
 */
data class ChatAwardCallBackBean(
    val award: String = "",
)
