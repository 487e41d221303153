package com.garberex.mine.bean

/**
 * One mount of the catalogue; isBuy 1 when the account owns it, isUse 1 when it is in use.
 */
data class MountItemBean(
    val id: Int,
    val imageURL: String,
    val name: String,
    val lvNumber: Int,
    val price: Double,
    val isBuy: Int,
    private val isUse: Int
) {
    fun isUse(): Int = isUse
}
