/*
 * Holds dial status, voice and video prices, and card counts, plus a request ticket that is not
 * serialized.
 */
package com.garberex.common.bean

import com.garberex.common.call.CallDialRequestGate

data class AVDialBean(
    var status: Int,
    val cardCount: Int,
    val voicePrice: Double,
    val videoPrice: Double,
    val chatVideo: String,
    val sweetCardCount: Int = 0,
    val sweetCardDiscount: Int = 0
) {

    /**
     * Transient, so Gson skips it.
     */
    @Transient
    var dialRequest: CallDialRequestGate.Ticket? = null
}
