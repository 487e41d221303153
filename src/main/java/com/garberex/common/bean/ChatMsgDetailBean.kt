package com.garberex.common.bean

/**
 * 聊天对象资料
 */
data class ChatMsgDetailBean(
    val userId: Int = 0,
    val nickName: String = "",
    val headPortrait: String = "",
)
