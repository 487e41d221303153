/*
 * Holds one follow record and the target user's nickname, avatar, sex and vip level.
 */
package com.garberex.mine.bean

data class InterestBean(
    val id:Int, //:  关注id
    val userId:Int, //:  用户id
    val destUserId:Int, //:  目标用户id
    val nickName:String,
    val headPortrait:String,
    val sex:Int,
    val createTime:String,
    val lvMember:Int, // vip等级
    val type:Int,
    val duration:Int
)
