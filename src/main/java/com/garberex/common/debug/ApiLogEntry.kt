/*
 * One captured HTTP call as the debug screens display it.
 */
package com.garberex.common.debug

/**
 * responseCode is -1 when the call threw instead of returning a response, and responseBody then
 * holds the exception message.
 */
data class ApiLogEntry(
    val id: Long,
    val timestamp: Long,
    val method: String,
    val url: String,
    val requestHeaders: String,
    val requestBody: String,
    val responseCode: Int,
    val responseBody: String,
    val duration: Long
)
