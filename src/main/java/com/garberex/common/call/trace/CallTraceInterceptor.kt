/*
 * An OkHttp interceptor that logs start, failure and result events for a fixed set of call-related
 * endpoints. A further conditional set is traced only when the captured trace context is active or
 * pending. Before proceeding, it copies a few scalar fields from small JSON request bodies (or
 * from their nested "data" object) and from the roomId query parameter. Afterwards it peeks at up
 * to 8 KB of the response to record the business code and selected fields of "result". Each traced
 * request gets an id from a shared atomic counter, and parse failures never stop the request.
 */
package com.garberex.common.call.trace

import android.os.SystemClock
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.util.concurrent.atomic.AtomicLong

/**
 * The clock defaults to elapsedRealtime, which is monotonic, so durations do not jump with
 * wall-clock changes, and tests can inject their own clock.
 */
class CallTraceInterceptor(
    private val clock: () -> Long = { SystemClock.elapsedRealtime() },
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The endpoint is the last path segment; a URL with no segments gives an empty string,
        // which matches neither set, so the request passes through untraced.
        val endpoint = request.url.pathSegments.lastOrNull().orEmpty()
        val context = CallTraceLogger.capture()
        // For example, AVDialC2C is always traced, while GetUserCP is traced only when the context
        // is active or pending.
        if (!shouldTrace(endpoint, context.active || context.pending)) return chain.proceed(request)

        val requestId = requests.incrementAndGet().toString()
        val startedAt = clock()
        val fields = linkedMapOf<String, Any?>("request" to requestId, "endpoint" to endpoint)
        try {
            val body = request.body
            // One-shot and duplex bodies are skipped because writing them out would consume them;
            // the 1..8192 range also skips empty bodies and unknown lengths (-1).
            if (body != null && !body.isOneShot() && !body.isDuplex() &&
                body.contentLength() in 1..8_192
            ) {
                val buffer = Buffer()
                body.writeTo(buffer)
                val root = JsonParser().parse(buffer.readUtf8()).asJsonObject
                val data = root.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: root
                mapOf(
                    "roomId" to "requestRoom",
                    "sendUserId" to "requestSender",
                    "receiveUserId" to "requestReceiver",
                    "callCount" to "callCount",
                    "type" to "media",
                ).forEach { (source, target) ->
                    scalar(data, source)?.let { fields[target] = it }
                }
            }
            // A roomId query parameter overwrites any requestRoom already taken from the body.
            request.url.queryParameter("roomId")?.let { fields["requestRoom"] = it }
        } catch (e: Exception) {
            // Request fields are best-effort; tracing continues without them.
        }
        CallTraceLogger.event("http_start", fields, context = context)

        val response = try {
            chain.proceed(request)
        } catch (error: Exception) {
            CallTraceLogger.event(
                "http_failure",
                mapOf(
                    "request" to requestId,
                    "endpoint" to endpoint,
                    "durationMs" to clock() - startedAt,
                    "errorType" to error.javaClass.simpleName,
                    "error" to error.message,
                ),
                context = context,
            )
            // The original exception is rethrown so callers see the same failure after it is
            // logged.
            throw error
        }

        val result = linkedMapOf<String, Any?>(
            "request" to requestId,
            "endpoint" to endpoint,
            "http" to response.code,
            "durationMs" to clock() - startedAt,
        )
        try {
            // peekBody leaves the real body unconsumed; a body over 8192 bytes is cut off,
            // normally fails to parse, and is logged as unavailable_or_over_8kb.
            val root = JsonParser().parse(response.peekBody(8_192).string()).asJsonObject
            result["business"] = scalar(root, "code")
            root.get("result")?.takeIf { it.isJsonObject }?.asJsonObject?.let { item ->
                listOf("status", "minute", "feeUserId", "sweetCardCount", "cardCount", "roomId", "callId", "cp")
                    .forEach { key ->
                        scalar(item, key)?.let {
                            result[when (key) { "roomId" -> "serverRoom"; "callId" -> "serverCall"; else -> key }] = it
                        }
                    }
            }
            result["parse"] = "ok"
        } catch (e: Exception) {
            result["parse"] = "unavailable_or_over_8kb"
        }
        CallTraceLogger.event("http_result", result, context = context)
        return response
    }

    // Keys match case-insensitively and the first match wins; objects, arrays and JSON null return
    // null, so that field is left out.
    private fun scalar(source: JsonObject, key: String): String? =
        source.entrySet().firstOrNull { it.key.equals(key, true) }?.value
            ?.takeIf { it.isJsonPrimitive }?.asString

    companion object {
        private val requests = AtomicLong()
        private val endpoints = setOf(
            "AVDialEqual", "AVDialC2C", "AVDialC2CEqual", "AVDialC2CEqualPreferential",
            "CreateRoomEvent", "CreateRoomEventEqual", "CreateRoomEventEqualPreferential",
            "CloseRoomEvent", "DeduckFee", "CheckDeduckFee", "CallHeartBeat",
            "CallHeartBeatPreferential", "GetCallRoomTime",
        )
        private val conditionalEndpoints = setOf("GetUserCP", "GetUserCPV3", "CheckBalanceGold")
        /**
         * && binds tighter than ||, so hasTrace only gates the conditional set.
         */
        internal fun shouldTrace(endpoint: String, hasTrace: Boolean): Boolean =
            endpoint in endpoints || hasTrace && endpoint in conditionalEndpoints
    }
}
