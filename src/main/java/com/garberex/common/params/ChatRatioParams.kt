/*
 * Sends the user id with a VIP flag passed as an Int.
 */
package com.garberex.common.params

data class ChatRatioParams(
        val userId: Int,
        val isVip: Int
) : BaseParams()
