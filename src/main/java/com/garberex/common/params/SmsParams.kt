package com.garberex.common.params

/**
@Description: 短信验证码
 */
data class SmsParams(val phone:String,val type:Int):BaseParams()
