package com.garberex.common.params

/**
@Description: 聊天卡
 */
data class GetUserChatCardParams(val userId:Int):BaseParams()
