package com.garberex.common.bean

/**
 * 亲密度 (V2): the value and the two users it is between.
 */
data class CpBeanV2(
    val cp: Double = 0.0,
    val userId: Int = 0,
    val destUserId: Int = 0,
)
