/*
 * Holds a user id plus an integer type and a string value.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class UpdateChatParams(
    val userId: Int,
    val type: Int,
    val value: String
) : BaseParams()
