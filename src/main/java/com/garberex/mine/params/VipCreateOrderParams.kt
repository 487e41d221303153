package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * VIP order for one set meal and pay type.
 */
data class VipCreateOrderParams(
    val userId: Int,
    val confId: Int,
    val payType: Int
) : BaseParams()
