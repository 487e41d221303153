package com.garberex.common.bean

/**
 * 金币套餐; isShowSale 1 shows the sale badge (readable as a property or as isShowSale()).
 */
data class GoldSetMealItemBean(
    val id: Int = 0,
    val name: String? = null,
    val price: Double = 0.0,
    val originalPrice: Double = 0.0,
    val specialPrice: Double = 0.0,
    val saleValue: Double = 0.0,
    val timeType: Int = 0,
    val saleType: Int = 0,
    @get:JvmName("getIsShowSale")
    val isShowSale: Int = 0,
    val vipExtra: Int = 0,
    var select: Boolean = false,
) {
    fun isShowSale(): Int = isShowSale
}
