package com.garberex.mine.bean

/**
 * One VIP set meal.
 */
data class SetMealBean(
    val specialTag: String?,
    val isDefault: Int,
    val setMealName: String,
    val price: Double,
    val specialDescription: String,
    val scribingPrice: Double
)
