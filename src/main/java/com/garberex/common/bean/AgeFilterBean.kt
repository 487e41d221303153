package com.garberex.common.bean

/**
 * 年龄筛选项
 */
data class AgeFilterBean(
    val id: Int,
    val name: String,
    val startAge: Int,
    val endAge: Int,
    var select: Boolean,
)
