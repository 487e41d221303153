/*
 * Describes one VIP skin; select is the only var, so changing it alters equals and hashCode.
 */
package com.garberex.mine.bean

data class VipSkinBean(
    val id: Int,
    val name: String,
    val imgUrl: String,
    val lv: Int,
    val sort: Int,
    val type: Int,
    val status: Int,
    val isDel: Int,
    val createTime: String,
    var select: Boolean
)
