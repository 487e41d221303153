package com.garberex.common.params

/**
@Description: 创建通话房间
 */
data class CreatRoomDataParams(val userId:Int,val frequency:Int,val destUserId:Int,val type:Int,val roomId:Int):BaseParams()
