/*
 * Request parameters userId and id, carried on BaseParams.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class DelChatTextParams(
    val userId: Int,
    val id: Int,
) : BaseParams()
