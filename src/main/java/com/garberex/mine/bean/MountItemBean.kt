package com.garberex.mine.bean

/**
 * One mount; isUse 1 means in use.
 */
data class MountItemBean(
    val imageURL: String,
    val name: String,
    val lvNumber: Int,
    private val isUse: Int
) {
    fun isUse(): Int = isUse
}
