package com.garberex.common.bean

/**
 * 平台规则: one rule value, kept in Constants.platformMap under its key.
 */
data class PlatformRuleBean(
    val ruleKey: String = "",
    val ruleValue: Double = 0.0,
) {
    companion object {
        /** 首充 */
        const val firstFlush = "firstFlush"

        /** 群聊喇叭价格 */
        const val groupTipsPrice = "groupTipsPrice"
    }
}
