package com.garberex.common.params

/**
@Description: 关注/取消关注
 */
data class SetFollowParams(val userId:Int,val destUserId:Int,val operation:Int,val source:Int,val dyId:Int):BaseParams()
