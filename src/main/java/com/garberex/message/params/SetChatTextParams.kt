/*
 * Holds a user id, text content and an id defaulting to -10.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class SetChatTextParams(
    val userId: Int,
    val content: String,
    val id: Int = -10
) : BaseParams()
