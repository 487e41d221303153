package com.garberex.common.bean

/**
 * 消息模板 (打招呼、真心话)
 */
data class SendMsgTMPBean(
    val id: Int = 0,
    val type: Int = 0,
    val content: String = "",
    val options: String = "",
)
