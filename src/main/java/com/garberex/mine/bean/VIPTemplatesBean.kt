package com.garberex.mine.bean

/**
 * VIP模板
 */
data class VIPTemplatesBean(
    val id: Int,
    val lv: Int,
    val name: String,
    val remark: String
)
