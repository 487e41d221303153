/*
 * Holds a user id and isPush, both integers, extending BaseParams.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class UpdatePushParams(
    val userId : Int,
    val isPush : Int
) : BaseParams()
