package com.garberex.mine.bean

/**
 * The chat cards the user owns.
 */
data class ChatCardBackpackBean(
    val cards: List<ChatCardBean>?
)
