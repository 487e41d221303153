/*
 * OkHttp interceptor that remembers responses for URLs containing /User/UserMsgDetailV3Equal for
 * seven minutes. Entries sit in a ConcurrentHashMap keyed by the MD5 of the URL plus the request
 * body. A hit skips the network and comes back as a built 200 HTTP/1.1 response. On a miss or an
 * expired entry, the entry is dropped, the request proceeds, and the body is read in full so it
 * can be stored and wrapped again. Only non-empty bodies whose text, with whitespace removed,
 * contains "code":200 are stored.
 */
package com.garberex.common.network.cache

import com.garberex.common.utils.TimeUtils
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * description:缓存拦截器
 */
class CacheInterceptor : Interceptor {

    /**
     * An entry expires this long after the moment it was stored.
     */
    private val cacheDuration = TimeUnit.MINUTES.toMillis(7) // 7分钟
    private val cache: MutableMap<String, CachedResponse> = ConcurrentHashMap()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (request.url.toString().contains("/User/UserMsgDetailV3Equal")) {
            val cacheKey = generateCacheKey(request)

            // 检查缓存是否存在且未过期
            val cachedResponse = cache[cacheKey]
            // A hit needs an entry, an age within seven minutes and a body containing "code":200.
            if (cachedResponse != null && isCacheValid(cachedResponse.timestamp) && isCacheableResponse(
                    cachedResponse.body
                )
            ) {
                println("CacheInterceptor-- 1  timestamp: ${TimeUtils.getRecentTimeSpanByNow(cachedResponse.timestamp)}  cachedResponse:${cachedResponse} ")
                return Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(cachedResponse.contentType, cachedResponse.body))
                    .build()
            } else {
                // 缓存不存在或已过期，重新发送请求
                cache.remove(cacheKey)

                // 重新发送请求
                println("CacheInterceptor-- 2  重新请求")
                val response = chain.proceed(request)

                // 只缓存可缓存的响应
                val responseBodyBytes = response.body?.bytes() ?: ByteArray(0)
                // bytes() used up the original body, so the returned response is rebuilt from the
                // same bytes whether or not they are cached.
                if (isCacheableResponse(responseBodyBytes)) {
                    cache[cacheKey] =
                        CachedResponse(
                            responseBodyBytes,
                            response.body?.contentType(),
                            System.currentTimeMillis()
                        )
                }
                return response.newBuilder()
                    .body(ResponseBody.create(response.body?.contentType(), responseBodyBytes))
                    .build()
            }
        } else {
            // url 不匹配，直接继续处理请求
            return chain.proceed(request)
        }
    }

    // 生成缓存键
    private fun generateCacheKey(request: Request): String {
        val url = request.url.toString()
        val methodAndBody = request.body?.let { bodyToString(it) } ?: ""
        // Requests to the same URL with different bodies get different keys; a request with no
        // body adds an empty string.
        return md5("$url|$methodAndBody")
    }

    // 计算MD5哈希
    private fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val bytes = md.digest(input.toByteArray())
        // Each digest byte becomes two lowercase hex digits, giving 32 characters.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    // 检查缓存是否有效
    private fun isCacheValid(timestamp: Long): Boolean {
        // Example: an entry stored at time t stays valid up to t+420000 ms inclusive.
        return System.currentTimeMillis() - timestamp <= cacheDuration
    }

    // 检查响应内容是否可缓存
    private fun isCacheableResponse(body: ByteArray): Boolean {
        if (body.isEmpty()) {
            return false
        }
        val responseBody = String(body)


        // Removing whitespace lets "code" : 200 match as well.
        val trimmedResponse = responseBody.filterNot { it.isWhitespace() }
        return trimmedResponse.contains("\"code\":200")


    }


    // 将请求体转换为字符串
    private fun bodyToString(body: RequestBody): String {
        // If writing the body fails, an empty string is used, so such requests share the URL-only
        // key.
        return try {
            val buffer = okio.Buffer()
            body.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            ""
        }
    }
}
