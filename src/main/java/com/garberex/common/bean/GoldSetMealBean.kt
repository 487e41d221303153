package com.garberex.common.bean

/**
 * 金币套餐列表
 */
data class GoldSetMealBean(
    val list: List<GoldSetMealItemBean> = emptyList(),
)
