package com.garberex.common.bean

/**
 * 生日选项 (year/month/day value) and whether it is selected.
 */
data class PerfectDataBirthdayBean(
    val birthday: Int,
    var select: Boolean,
)
