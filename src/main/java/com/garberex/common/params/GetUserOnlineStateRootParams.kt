package com.garberex.common.params

/**
@Description: 用户在线状态; userIds joined with ","
 */
data class GetUserOnlineStateRootParams(val userIds:String):BaseParams()
