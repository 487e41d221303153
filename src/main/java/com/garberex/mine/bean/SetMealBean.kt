package com.garberex.mine.bean

/**
 * One VIP set meal. id is the confId an order is created for; isDefault marks the meal chosen
 * (VipSetMealAdapter's payload refresh restyles rows when it moves).
 */
data class SetMealBean(
    val specialTag: String?,
    var isDefault: Int,
    val setMealName: String,
    val price: Double,
    val specialDescription: String,
    val scribingPrice: Double,
    val id: Int = 0
)
