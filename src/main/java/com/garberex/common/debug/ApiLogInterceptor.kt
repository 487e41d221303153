/*
 * Records every request that passes through this OkHttp interceptor. It logs the request before
 * proceeding and the outcome after, through ApiLogManager.addLog. Successful calls and thrown
 * exceptions are both logged, and the original response or exception is passed on unchanged.
 */
package com.garberex.common.debug

import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class ApiLogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val method = request.method
        val url = request.url.toString()
        val headers = request.headers.toString()
        val requestBody = try {
            val body = request.body
            // One-shot bodies are skipped, since writing one out here would use up the body before
            // it is sent.
            if (body == null || body.isOneShot()) ""
            else {
                val buffer = Buffer()
                body.writeTo(buffer)
                // The whole body is written to the buffer first, and then at most 50 KB is decoded
                // for the log.
                buffer.readString(minOf(buffer.size, 50 * 1024L), Charset.forName("UTF-8"))
            }
        } catch (e: Exception) {
            "(read error: ${e.message})"
        }

        return try {
            val response = chain.proceed(request)
            val duration = System.currentTimeMillis() - start
            // peekBody copies up to 50 KB without consuming the real body, so callers can still
            // read the response.
            val responseBody = response.peekBody(50 * 1024L).string()
            ApiLogManager.addLog(method, url, headers, requestBody, response.code, responseBody, duration)
            response
        } catch (e: Exception) {
            val duration = System.currentTimeMillis() - start
            ApiLogManager.addLog(method, url, headers, requestBody, -1, "EXCEPTION: ${e.message}", duration)
            throw e
        }
    }
}
