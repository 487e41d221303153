package com.garberex.common.bean

/**
 * 会话列表头部入口
 */
data class ConversationMessageHeadBean(
    val type: Int = 0,
    val name: String = "",
    var messageCount: Int = 0,
)
