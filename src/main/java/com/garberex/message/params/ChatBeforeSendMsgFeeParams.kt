/*
 * Sender id, lv, destination user, nickname and message text for a pre-send fee request.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams

data class ChatBeforeSendMsgFeeParams(
    val userId: Int,
    val lv: Int,
    val destUserId: Int,
    val nickName: String,
    val msg: String
) : BaseParams()
