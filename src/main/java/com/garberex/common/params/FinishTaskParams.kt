package com.garberex.common.params

/**
@Description: 完成任务
 */
data class FinishTaskParams(val userId:Int,val taskKey:String):BaseParams()
