package com.garberex.common.bean

/**
 * 评论结果
 */
data class AddCommentBean(
    val id: Int = 0,
)
