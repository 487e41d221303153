package com.garberex.common.bean

/**
 * VIP 权益 json: per level, its privilege values (0 = not included).
 */
data class VipJsonBean(
    val vip: List<VipLevel> = emptyList(),
) {
    data class VipLevel(
        val lv: Int = 0,
        val content: List<VipContent> = emptyList(),
    )

    data class VipContent(
        val name: String = "",
        val value: Int = 0,
    )
}
