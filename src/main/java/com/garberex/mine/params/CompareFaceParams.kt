package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * Compares two face images.
 */
data class CompareFaceParams(
    val userId: Int,
    val urlA: String,
    val urlB: String
) : BaseParams()
