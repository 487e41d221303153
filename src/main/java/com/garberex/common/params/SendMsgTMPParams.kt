/*
 * A user id and an integer type, written under property names.
 */
package com.garberex.common.params

data class SendMsgTMPParams(
    val userId: Int,
    val type: Int
) : BaseParams()
