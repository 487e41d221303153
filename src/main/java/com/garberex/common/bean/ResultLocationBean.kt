package com.garberex.common.bean

/**
 * 位置上报结果
 */
data class ResultLocationBean(
    val data: String = "",
)
