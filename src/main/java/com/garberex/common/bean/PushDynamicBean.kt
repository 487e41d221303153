package com.garberex.common.bean

/**
 * 发布动态结果
 */
data class PushDynamicBean(
    val id: Int = 0,
)
