package com.garberex.common.bean

/**
 * 亲密度
 */
data class CpBean(
    val cp: Double = 0.0,
)
