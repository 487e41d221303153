package com.garberex.common.bean

/**
 * 用户数据分析：访客人数、收到的搭讪、通话次数、收益积分和粉丝数（累计）；status 是我的页"数据分析"一栏的摘要。
 */
data class GetUserDataAnalysisBean(
    val status: String = "",
    val visitorCount: Int = 0,
    val accostCount: Int = 0,
    val callCount: Int = 0,
    val income: Double = 0.0,
    val fansCount: Int = 0,
)
