/*
 * Bundles feedback fields into BaseParams; only id defaults to 0, so leaving it out means naming
 * the arguments after userId.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class SubFeedbackParams(
    val userId: Int,
    val id: Int = 0,
    val feedBackType: Int,
    val content: String,
    val resource: String,
    val isDel: Int
) : BaseParams()
