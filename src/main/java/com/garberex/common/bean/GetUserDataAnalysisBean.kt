package com.garberex.common.bean

/**
 * 用户数据分析
 */
data class GetUserDataAnalysisBean(
    val status: String = "",
)
