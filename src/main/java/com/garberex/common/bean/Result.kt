package com.garberex.common.bean

/**
 * A reply whose result is a status only.
 */
data class Result(
    val data: String? = null,
)
