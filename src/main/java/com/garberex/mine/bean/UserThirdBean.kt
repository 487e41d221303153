/*
 * Immutable record pairing a userId with a thirdId and its thirdType.
 */
package com.garberex.mine.bean

data class UserThirdBean(
    val createTime: String,
    val id: Int,
    val isDel: Int,
    val thirdId: String,
    val thirdType: Int,
    val userId: Int
)
