package com.garberex.common.params

/**
@Description: 分页
 */
data class PageInfoParams(val pageNumber:Int = 1,val pageSize:Int = 20):BaseParams()
