package com.garberex.common.bean

/**
 * 通话房间信息
 */
data class RoomInfoBean(
    val roomId: String = "",
    val type: Int = 0,
    val roomType: String = "",
    val status: String = "",
    val createUserId: String = "",
    val destUserId: String = "",
)
