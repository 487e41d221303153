/*
 * Callback contract for chat image loads, separating general failures from HTTP errors that carry
 * a status code.
 */
package com.garberex.common.utils

interface ChatImageLoadListener {
    fun onLoadFailed()

    fun onHttpError(statusCode: Int)
}
