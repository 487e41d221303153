package com.garberex.mine.bean

/**
 * Posted when a payout account was saved; payChannel 2 Alipay, 3 bank card.
 */
data class PaymentAccountSavedEvent(
    val payChannel: Int
)
