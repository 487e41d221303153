package com.garberex.common.params

/**
 *@Description: 动态点赞
 */
data class DynamicFabulousParams(val userId:Int,val dynamicId:Int):BaseParams()
