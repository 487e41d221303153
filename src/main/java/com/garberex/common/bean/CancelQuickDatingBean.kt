package com.garberex.common.bean

/**
 * 取消速配 posted on LiveEventBus: the call type and the reason code.
 */
data class CancelQuickDatingBean(
    val callType: Int,
    val type: String,
)
