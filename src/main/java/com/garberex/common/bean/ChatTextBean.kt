package com.garberex.common.bean

import java.io.Serializable

/**
 * 快捷回复/聊天话术
 */
data class ChatTextBean(
    val id: Int = 0,
    val userId: Int = 0,
    val content: String = "",
) : Serializable
