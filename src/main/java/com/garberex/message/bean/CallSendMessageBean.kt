package com.garberex.message.bean

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * A gift message sent during a call, posted on LiveEventBus "callSendGift": the built IM message,
 * sender and receiver user ids and the intimacy (cp) or order amount that came with it.
 */
data class CallSendMessageBean(
    val messageInfo: MessageInfo,
    val fromUserId: Int,
    val toUserId: Int,
    val cp: Double,
)
