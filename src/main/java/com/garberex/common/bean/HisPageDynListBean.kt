package com.garberex.common.bean

/**
 * 他人主页动态列表
 */
data class HisPageDynListBean(
    val dynamicNewResp: List<DynamicItemBean>? = null,
)
