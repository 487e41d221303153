package com.garberex.common.params

/**
@Description: 用户详情
 */
data class UserDetailsParams(val userId:Int):BaseParams()
