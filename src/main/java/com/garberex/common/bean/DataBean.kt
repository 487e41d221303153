package com.garberex.common.bean

/**
 * A reply whose payload is one text value (often a number, e.g. a balance or an order number).
 */
data class DataBean(
    val data: String = "",
)
