package com.garberex.mine.bean

/**
 * Posted when the voice (type 1) or video intro was saved.
 */
data class PerfectMyVideoOrAudioBean(
    val type: Int,
    val url: String
)
