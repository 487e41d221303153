package com.garberex.common.params

/**
@Description: 动态列表
 */
data class DynamicListParams(val userId:Int,val queryType:Int,val dwellProvince:String,val dwellCity:String,val search:String,val subjectId:Int = 0,val page:PageInfoParams):BaseParams()
