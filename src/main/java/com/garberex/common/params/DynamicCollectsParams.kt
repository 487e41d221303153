package com.garberex.common.params

/**
 *@Description: 收藏/取消收藏
 */
data class DynamicCollectsParams(val userId:Int,val dynamicId:Int):BaseParams()
