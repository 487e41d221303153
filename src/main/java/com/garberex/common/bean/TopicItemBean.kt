package com.garberex.common.bean

/**
 * 话题
 */
data class TopicItemBean(
    val id: Int = 0,
    val name: String = "",
)
