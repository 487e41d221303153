/*
 * Holds a user id and an integer isHide flag as BaseParams.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class SetHideCharmWealthParams(
    val userId: Int,
    val isHide: Int
) : BaseParams()
