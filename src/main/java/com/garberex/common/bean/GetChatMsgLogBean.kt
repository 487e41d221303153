package com.garberex.common.bean

/**
 * 聊天记录
 */
data class GetChatMsgLogBean(
    val list: List<String> = emptyList(),
)
