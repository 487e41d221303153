package com.garberex.common.bean

/**
 * cloudCustomData of a C2C message: template id/name, sender VIP level, intimacy.
 */
data class ChatJsonBean(
    var id: String? = null,
    var name: String? = null,
    var lvmember: String? = null,
    var cp: String? = null,
)
