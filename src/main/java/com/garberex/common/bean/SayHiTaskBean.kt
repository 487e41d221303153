package com.garberex.common.bean

/**
 * 打招呼结果: success 1 means sent; the templates the server picked for the target(s).
 */
data class SayHiTaskBean(
    val success: Int = 0,
    val message: String? = null,
    val accostedTemplateDic: AccostedTemplateDicBean? = null,
    val listAccostedTemplateDic: List<AccostedTemplateDicBean>? = null,
)
