/*
 * Identifies a chat between two users; pageSize defaults to 5 when omitted.
 */
package com.garberex.common.params

data class ChatMsgDetailParams(
        val userId: Int,
        val destUserId: Int,
        val chatType: Int,
        val sex: Int,
        val pageSize: Int = 5,
) : BaseParams()
