/*
 * Turns order data into conversion-report values: whether a channel code reports, a payment
 * channel name, a whole-yuan amount and a purchase content descriptor, all as stateless functions.
 */
package com.garberex.common.utils

import java.math.BigDecimal
import java.math.RoundingMode

object OceanEngineConversionPolicy {
    const val CHANNEL_CODE = 23

    data class PurchaseContent(
        val type: String,
        val name: String,
        val id: String,
    )

    /**
     * Only channel code 23 reports; every other code returns false.
     */
    fun shouldReport(channelCode: Int): Boolean {
        return channelCode == CHANNEL_CODE
    }

    /**
     * Any pay type other than 1 or 2 maps to unknown.
     */
    fun paymentChannel(payType: Int): String {
        return when (payType) {
            1 -> "wechat"
            2 -> "alipay"
            else -> "unknown"
        }
    }

    /**
     * Returns null for NaN, infinite or non-positive input, for amounts that round to 0, and for
     * amounts too large for Int; for example, 12.5 rounds half up to 13, while 0.4 rounds to 0 and
     * yields null.
     */
    fun currencyAmountInYuan(amount: Double): Int? {
        if (amount.isNaN() || amount.isInfinite() || amount <= 0.0) {
            return null
        }

        return try {
            BigDecimal.valueOf(amount)
                .setScale(0, RoundingMode.HALF_UP)
                .intValueExact()
                .takeIf { it > 0 }
        } catch (e: ArithmeticException) {
            null
        }
    }

    /**
     * Unknown buy types keep their number in the id, so 5 gives recharge_5.
     */
    fun purchaseContent(buyType: Int): PurchaseContent {
        return when (buyType) {
            1 -> PurchaseContent("coin", "金币充值", "coin_recharge")
            2 -> PurchaseContent("vip", "VIP充值", "vip_recharge")
            else -> PurchaseContent("recharge", "充值", "recharge_$buyType")
        }
    }
}
