/*
 * Request parameters userId, sex and pageSize, carried on BaseParams.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class GetChatTextParams(
    val userId: Int,
    val sex: Int,
    val pageSize: Int,
) : BaseParams()
