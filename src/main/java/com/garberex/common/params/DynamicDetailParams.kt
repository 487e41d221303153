package com.garberex.common.params

/**
 *@Description: 动态详情
 */
data class DynamicDetailParams(val userId:Int,val id:Int):BaseParams()
