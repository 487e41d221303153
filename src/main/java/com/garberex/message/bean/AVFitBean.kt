package com.garberex.message.bean

import java.io.Serializable

/**
 * The partner found by a quick match; passed to the call page as a Serializable extra.
 */
data class AVFitBean(
    val userId: Int = 0,
    val headPortrait: String? = null,
    val voicePrice: Double = 0.0,
    val videoPrice: Double = 0.0,
    val cardCount: Int = 0,
) : Serializable
