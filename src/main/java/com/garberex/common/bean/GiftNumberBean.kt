package com.garberex.common.bean

/**
 * 礼物数量选项
 */
data class GiftNumberBean(
    val number: Int,
    var select: Boolean,
)
