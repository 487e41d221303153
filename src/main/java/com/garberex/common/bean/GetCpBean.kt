package com.garberex.common.bean

/**
 * 亲密度变化 posted on LiveEventBus "messageGetCp".
 */
data class GetCpBean(
    val senderUserID: String = "",
    val receiverUserID: String = "",
    var cp: Double = 0.0,
)
