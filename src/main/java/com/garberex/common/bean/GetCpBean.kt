package com.garberex.common.bean

/**
 * 亲密度变化 posted on LiveEventBus "messageGetCp".
 */
data class GetCpBean(
    var senderUserID: String = "",
    var receiverUserID: String = "",
    var cp: Double = 0.0,
)
