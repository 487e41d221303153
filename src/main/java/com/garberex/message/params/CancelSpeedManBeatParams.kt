/*
 * Cancel request naming the user, the destination user and the room type.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class CancelSpeedManBeatParams(
    val userId :Int,
    val destUserId:Int,
    val roomType : Int,
) : BaseParams()
