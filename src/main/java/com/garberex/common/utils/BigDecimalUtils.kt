package com.garberex.common.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Exact decimal arithmetic on numbers held as strings (gold, prices, ratios). A blank or
 * unparsable operand counts as 0.
 */
object BigDecimalUtils {

    private fun of(value: String?): BigDecimal =
        value?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /** v1 * v2, plain notation without trailing zeros. */
    @JvmStatic
    fun mul(v1: String?, v2: String?): String =
        of(v1).multiply(of(v2)).stripTrailingZeros().toPlainString()

    /** v1 / v2 to 2 decimal places, rounded half up; "0" when v2 is 0. */
    @JvmStatic
    fun div(v1: String?, v2: String?): String {
        val divisor = of(v2)
        if (divisor.signum() == 0) return "0"
        return of(v1).divide(divisor, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    /** True when value is greater than 0. */
    @JvmStatic
    fun compareZero(value: String?): Boolean = of(value).signum() > 0
}
