package com.garberex.mine.bean

/**
 * One kind of chat card: chatType 1 audio/video, 2 message, 3 accost.
 */
data class ChatCardBean(
    val chatType: Int,
    val count: Int
)
