package com.garberex.fjmyh.bean

/**
 * The data part of a call invitation (Gson target): call type (1 audio, 2 video) and the room.
 */
data class CallDataBean(
    var call_type: Int = 0,
    var room_id: Int = 0,
)
