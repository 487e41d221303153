package com.garberex.message.bean

/**
 * The gold one message costs.
 */
data class ChatBeforeSendMsgFeeBean(
    val gold: Double = 0.0,
)
