package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * Appeal against a ban.
 */
data class ApplyAppealParams(
    val userId: Int,
    val id: Int,
    val content: String,
    val resource: String
) : BaseParams()
