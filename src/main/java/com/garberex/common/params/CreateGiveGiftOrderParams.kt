package com.garberex.common.params

/**
@Description: 创建送礼订单
 */
data class CreateGiveGiftOrderParams(val userId:Int,val destUserId:Int,val giftNum:Int,val giftGold:Double,val category:Int,val giftId:Int,val dynamicId:Int,val strDynamicId:String):BaseParams()
