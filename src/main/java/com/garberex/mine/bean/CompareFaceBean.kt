package com.garberex.mine.bean

/**
 * Face compare reply; success 1 means the faces match.
 */
data class CompareFaceBean(
    val success: Int
)
