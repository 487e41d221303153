package com.garberex.message.bean

/**
 * Unread counts of the system and interactive messages.
 */
data class MessageCountBean(
    val msgCount: Int = 0,
    val operateCount: Int = 0,
)
