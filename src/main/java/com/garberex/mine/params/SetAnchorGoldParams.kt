/*
 * Groups user id, a string set type, price and min as BaseParams.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class SetAnchorGoldParams(
    val userId: Int,
    val setType: String,
    val price: Int,
    val min: Int,
) : BaseParams()
