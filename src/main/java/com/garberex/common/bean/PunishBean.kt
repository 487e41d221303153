package com.garberex.common.bean

/**
 * 封禁信息, sent as JSON in the msg of a ban reply.
 */
data class PunishBean(
    val id: Int = 0,
    val banExplain: String? = null,
    val banTime: String? = null,
    val remark: String? = null,
)
