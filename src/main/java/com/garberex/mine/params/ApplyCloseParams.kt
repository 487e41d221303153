package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * Account close (write-off) request with the SMS code and the reason.
 */
data class ApplyCloseParams(
    val userId: Int,
    val code: String,
    val remark: String
) : BaseParams()
