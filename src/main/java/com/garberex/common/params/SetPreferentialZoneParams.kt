package com.garberex.common.params

/**
@Description: 优选专区开关
 */
data class SetPreferentialZoneParams(val userId:Int,val status:Int):BaseParams()
