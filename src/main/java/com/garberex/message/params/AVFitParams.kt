/*
 * Request parameters carrying a user id and an integer type, extending BaseParams.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class AVFitParams(
    val userId: Int,
    val type: Int,
) :BaseParams()
