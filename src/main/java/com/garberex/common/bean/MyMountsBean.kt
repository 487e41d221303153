package com.garberex.common.bean

/**
 * 座驾: isSetting 1 when in use, isFull 1 for a full-screen effect.
 */
data class MyMountsBean(
    val id: Int = 0,
    val name: String = "",
    val imageURL: String = "",
    val mountsURL: String = "",
    var isSetting: Int = 0,
    val isFull: Int = 0,
)
