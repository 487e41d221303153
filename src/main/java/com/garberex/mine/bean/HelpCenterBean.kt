package com.garberex.mine.bean

/**
 * One help-centre entry: a question and its answer.
 */
data class HelpCenterBean(
    val id: Int,
    val title: String, // 问题
    val content: String // 解答
)
