package com.garberex.message.bean

/**
 * Time already talked in a voice room.
 */
data class GetCallRoomTimeBean(
    val roomId: String? = null,
    val callTime: Int = 0,
)
