/*
 * Holds only a user id as an integer, extending BaseParams.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class SysFeedbackListParams(
    val userId : Int
) : BaseParams()
