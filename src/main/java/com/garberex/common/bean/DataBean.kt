package com.garberex.common.bean

/**
 * A reply whose payload is one text value (often a number, e.g. a balance or an order number).
 */
data class DataBean(
    val data: String = "",
) {
    /** Getter form some Kotlin callers use; the JVM name keeps it apart from the property getter. */
    @JvmName("dataValue")
    fun getData(): String = data
}
