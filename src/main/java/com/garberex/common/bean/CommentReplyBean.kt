package com.garberex.common.bean

/**
 * 评论回复
 */
data class CommentReplyBean(
    val id: Int = 0,
    val userId: Int = 0,
    val nickName: String = "",
    val headPortrait: String = "",
    val content: String = "",
)
