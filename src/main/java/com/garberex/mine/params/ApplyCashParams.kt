package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * Cash-out request.
 */
data class ApplyCashParams(
    val userId: Int,
    val amt: Double,
    val openId: String,
    val payChannel: Int,
    val type: Int
) : BaseParams()
