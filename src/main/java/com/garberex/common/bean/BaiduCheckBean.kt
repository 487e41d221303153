package com.garberex.common.bean

/**
 * 百度文本审核结果; conclusionType 1 is compliant.
 */
data class BaiduCheckBean(
    val conclusion: String? = null,
    val conclusionType: Int = 0,
)
