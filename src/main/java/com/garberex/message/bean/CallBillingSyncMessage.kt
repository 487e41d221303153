/*
 * Holds one billing sync message for a call; every field has a default, so a no-argument instance
 * is a countdown message.
 */
package com.garberex.message.bean

data class CallBillingSyncMessage(
    val kind: String = KIND_COUNTDOWN,
    val callId: String = "",
    val roomId: Int = 0,
    val sequence: Int = 0,
    val feeUserId: Int = 0,
    val sentCallSecond: Int = 0,
    val endCallSecond: Int = 0,
    val active: Boolean = false
) {
    companion object {
        const val CMD_ID = 7
        /**
         * Default for kind, while KIND_RECHARGE_CONFIRMED is the other kind defined here.
         */
        const val KIND_COUNTDOWN = "balance_countdown"
        const val KIND_RECHARGE_CONFIRMED = "recharge_confirmed"
    }
}
