package com.garberex.common.params

/**
@Description: 个人中心动态列表
 */
data class MyCenterDynamicListParams(val userId:Int,val type:Int,val pageInfo:PageInfoParams):BaseParams()
