/*
 * Request parameters holding only userId, carried on BaseParams.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class FriendRequestListParams(
    val userId: Int,
) : BaseParams()
