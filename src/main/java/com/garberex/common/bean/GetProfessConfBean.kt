package com.garberex.common.bean

/**
 * 表白配置: texts to pick from and the price in gold.
 */
data class GetProfessConfBean(
    val texts: List<ProfessConfTextBean> = emptyList(),
    val goldCount: Double = 0.0,
)
