package com.garberex.common.params

/**
@Description: 用户资料 V3
 */
data class UserMsgDetailV3Params(val userId:Int,val destUserId:Int):BaseParams()
