package com.garberex.common.bean

/**
 * OPPO 上报结果
 */
data class OppoOaidBean(
    val ret: Int = 0,
    var msg: String = "",
)
