package com.garberex.mine.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

/**
 * One page of the VIP ranking of a level.
 */
data class VipTopParams(
    val userId: Int,
    val lv: Int,
    val page: PageInfoParams
) : BaseParams()
