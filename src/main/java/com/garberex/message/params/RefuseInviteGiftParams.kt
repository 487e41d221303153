/*
 * Request parameters holding one orderNo string, carried on BaseParams.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class RefuseInviteGiftParams(
    val orderNo: String,
) : BaseParams()
