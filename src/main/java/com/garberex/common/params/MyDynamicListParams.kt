package com.garberex.common.params

/**
@Description: 我的动态列表; type 1 发布 -1 草稿
 */
data class MyDynamicListParams(val userId:Int,val type:Int,val pageInfo:PageInfoParams):BaseParams()
