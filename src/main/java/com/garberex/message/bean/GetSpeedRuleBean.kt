package com.garberex.message.bean

/**
 * The speed-dating rule text.
 */
data class GetSpeedRuleBean(
    val speedRuleTxt: String = "",
)
