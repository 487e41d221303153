/*
 * Holds pure decision rules for paid-conversion reporting: whether a registration happened today,
 * which vivo identifier to use, which channel and data types may be reported, and how order
 * amounts become whole cents. Each function depends only on its arguments, apart from the default
 * current time.
 */
package com.garberex.common.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Date

object PaidConversionPolicy {

    enum class VivoIdentifierType {
        OAID,
        IMEI
    }

    /**
     * Uses the default Calendar's time zone; Dec 31 and Jan 1 differ by year, so they count as
     * different days.
     */
    fun isRegisteredToday(registeredAt: Date?, currentTime: Date = Date()): Boolean {
        if (registeredAt == null) return false
        val registeredCalendar = Calendar.getInstance().apply { time = registeredAt }
        val currentCalendar = Calendar.getInstance().apply { time = currentTime }
        return registeredCalendar.get(Calendar.ERA) == currentCalendar.get(Calendar.ERA) &&
            registeredCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
            registeredCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * OAID is preferred; empty strings count as missing.
     */
    fun vivoIdentifierType(oaid: String?, imei: String?): VivoIdentifierType? = when {
        !oaid.isNullOrEmpty() -> VivoIdentifierType.OAID
        !imei.isNullOrEmpty() -> VivoIdentifierType.IMEI
        else -> null
    }

    /** Vivo 渠道为 5；仅当 supportsChannel24 为 true 时 24 也视为 vivo 渠道。 */
    fun shouldReportVivo(channelCode: Int, dataType: Int, supportsChannel24: Boolean = false): Boolean {
        val isVivoChannel = channelCode == 5 ||
            (supportsChannel24 && channelCode == 24)
        // The data type must also map to a vivo conversion type.
        return isVivoChannel && vivoConversionType(dataType) != null
    }

    /** Vivo 支付金额的最小货币单位（分），按充值金额四舍五入，最多保留两位小数。 */
    fun vivoPaymentAmountInCents(orderAmount: String): String = try {
        // "12.345" becomes 1234.5, then rounds half up to "1235"; text that does not parse gives
        // "0".
        BigDecimal(orderAmount)
            .movePointRight(2)
            .setScale(0, RoundingMode.HALF_UP)
            .toPlainString()
    } catch (e: NumberFormatException) {
        "0"
    }

    fun shouldReportRecharge(orderAmount: Float, registeredToday: Boolean): Boolean =
        orderAmount > 0f && registeredToday

    /**
     * Only data type 1 (ACTIVATION) is uploaded from the client.
     */
    fun shouldUploadVendorConversionFromClient(dataType: Int): Boolean = dataType == 1

    fun vivoConversionType(dataType: Int): String? = when (dataType) {
        1 -> "ACTIVATION"
        2 -> "REGISTER"
        7 -> "PAY"
        else -> null
    }
}
