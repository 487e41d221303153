package com.garberex.common.params

/**
@Description: 金币套餐列表
 */
data class GoldQueryListParams(val userId:Int,val type:Int):BaseParams()
