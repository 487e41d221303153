package com.garberex.common.utils

// Logging is disabled: these functions do nothing.

fun logd(tag: String, any: Any?) {
}

fun logi(tag: String, any: Any?) {
}

fun logw(tag: String, any: Any?) {
}

fun loge(tag: String, any: Any?) {
}

/**
 * Callers still evaluate their arguments even though nothing is logged.
 */
fun logd(any: Any?) {
}
