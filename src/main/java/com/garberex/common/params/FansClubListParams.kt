package com.garberex.common.params

/**
@Description: 粉丝团列表
 */
data class FansClubListParams(val userId:Int,val type:Int,val page:PageInfoParams):BaseParams()
