package com.garberex.common.bean

/**
 * 话题列表
 */
data class TopicBean(
    val list: List<TopicItemBean> = emptyList(),
)
