package com.garberex.mine.bean

/**
 * One feedback the user sent (Platform/SubFeedBack): its text, pictures and when.
 */
data class SysFeedbackBean(
    val id: Int,
    val feedBackType: Int,
    val content: String,
    val resource: String, // 图片地址，逗号分隔
    val createTime: String
)
