package com.garberex.common.params

/**
@Description: 支付下单; buyType 1 金币, payType 1 微信 2 支付宝; merchantOrderNo comes from the order created first
 */
data class SubPayParams(val userId:Int,val amt:Double,val buyType:Int,var merchantOrderNo:String,val payType:Int):BaseParams()
