/*
 * Request parameters userId, destUserId and type, carried on BaseParams.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class GiveSweetCardParams(
    val userId: Int,
    val destUserId: Int,
    val type: Int,
) : BaseParams()
