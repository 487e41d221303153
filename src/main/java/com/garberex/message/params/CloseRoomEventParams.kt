/*
 * Close-room event request giving the room id and the outUserId.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class CloseRoomEventParams(
    val roomId: Int,
    val outUserId: Int,
):BaseParams(){
}
