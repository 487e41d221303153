/*
 * Data class holding a single integer user id, extending BaseParams.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class TaskParams(
    val userId: Int
) : BaseParams()
