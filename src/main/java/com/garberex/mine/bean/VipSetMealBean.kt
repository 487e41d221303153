/*
 * Immutable value for one VIP package, holding its level, duration, price, status and bonus
 * goldCount; equality compares all nine fields.
 */
package com.garberex.mine.bean

data class VipSetMealBean(
    val id: Int,
    val lv: Int,
    val createTime: String,
    val duration: Int,
    val goldCount: Double,                            // 赠送的金币数量
    val name: String,
    val price: Double,              //   套餐价格
    val status: Int,            //   套餐状态
    val wealth: Int
)
