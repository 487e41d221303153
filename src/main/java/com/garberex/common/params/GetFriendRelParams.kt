package com.garberex.common.params

/**
@Description: 查看好友
 */
data class GetFriendRelParams(val userId:Int,val destUserId:Int):BaseParams()
