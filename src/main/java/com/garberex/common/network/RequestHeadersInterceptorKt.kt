/*
 * Shared JSON media type and log tag used by the request interceptor.
 */
@file:JvmName("RequestHeadersInterceptorKt")

package com.garberex.common.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull

 val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

internal const val tag = "http_request"
