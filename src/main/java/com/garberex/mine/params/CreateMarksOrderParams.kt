package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * Points to gold exchange order.
 */
data class CreateMarksOrderParams(
    val userId: Int,
    val confId: Int
) : BaseParams()
