package com.garberex.common.params

/**
 *@Description: 获取主播首页
 */
data class GetHisPageParams(val userId:Int,val destUserId:Int):BaseParams()
