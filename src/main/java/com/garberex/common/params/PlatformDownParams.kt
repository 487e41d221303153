package com.garberex.common.params

/**
@Description: 下载记录
 */
data class PlatformDownParams(val equipmentId:String,val channelCode:Int,val mobile:String,val mobileBrand:String,val mobileNo:String):BaseParams()
