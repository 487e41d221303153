/*
 * Cache entry holding the raw body bytes, the content type and the store time in milliseconds;
 * toString prints the bytes' contents.
 */
package com.garberex.common.network.cache

import okhttp3.MediaType

// 自定义缓存响应数据类
data class  CachedResponse(
    val body: ByteArray,
    val contentType: MediaType?,
    val timestamp: Long
){
    override fun toString(): String {
        return "CachedResponse(body=${body.contentToString()}, contentType=$contentType, timestamp=$timestamp)"
    }
}
