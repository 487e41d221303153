package com.garberex.common.params

/**
@Description: 我的信息
 */
data class MyInfoParams(val userId:Int):BaseParams()
