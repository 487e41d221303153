package com.garberex.common.params

import com.google.gson.annotations.SerializedName

/**
 *@Description: 经纪团获取经纪人獎金
 */
data class GetAnchorGoldParams(val userId:Int,@SerializedName("Version")val version:Int = 331,@SerializedName("TenantId")val tenantId:String = "20221127"):BaseParams()
