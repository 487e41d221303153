/*
 * Carries sender and receiver ids and nicknames plus the message text as params.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class VirtualUserToServiceUserParams(
    val sendUserId: Int,
    val sendNickName: String,
    val receUserId: Int,
    val receNickName: String,
    val message: String
) : BaseParams()
