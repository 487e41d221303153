/*
 * Pairs a user id with an integer version in a BaseParams subtype.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class NewDialGiftConfParams(
    val userId: Int,
    val version: Int
) : BaseParams()
