/*
 * Holds one income or expense record (amt, currencyType) plus a user's nickname, mobile and
 * avatar.
 */
package com.garberex.mine.bean

data class InviteTopBean(
    val id: Int,
    val userId: Int,//:  用户id
    val destUserId: Int,//:  目标用户id
    val amt: Double,//:  流水收支
    val currencyType: Int,//:  货币类型
    val createTime: String,

    val nickName:String,
    val mobile:String,
    val headPortrait:String
)
