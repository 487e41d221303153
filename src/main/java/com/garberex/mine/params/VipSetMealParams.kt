package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * VIP set meals of one level.
 */
data class VipSetMealParams(
    val userId: Int,
    val lv: Int
) : BaseParams()
