package com.garberex.common.bean

/**
 * 发布动态结果; also a page of dynamics (推荐、话题、我的点赞/收藏) in list
 */
data class PushDynamicBean(
    val id: Int = 0,
    val list: List<DynamicItemBean>? = null,
)
