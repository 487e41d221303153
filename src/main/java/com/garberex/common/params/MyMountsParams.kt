package com.garberex.common.params

/**
@Description: 我的座驾
 */
data class MyMountsParams(val userId:Int):BaseParams()
