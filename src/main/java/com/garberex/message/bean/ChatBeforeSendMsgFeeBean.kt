package com.garberex.message.bean

/**
 * Result of the per-message settlement (chatBeforeSendMsgFee): gold is the coins charged for it.
 */
data class ChatBeforeSendMsgFeeBean(
    val gold: Double = 0.0,
)
