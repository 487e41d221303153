/*
 * Keeps a process-wide, in-memory list of API call records. Each added call is masked with
 * maskSensitiveData, cut to a size cap, given an increasing id and the current time, and then
 * appended. Readers get copies ordered newest first. Every public method is synchronized on the
 * object, so adds, reads, searches and clears never interleave.
 */
package com.garberex.common.debug

import java.util.concurrent.atomic.AtomicLong

object ApiLogManager {

    /**
     * Cap in characters, applied after masking so masked bodies are never cut mid-mask: 50 * 1024
     * = 51200.
     */
    private const val MAX_BODY_SIZE = 50 * 1024
    private val logs = mutableListOf<ApiLogEntry>()
    private val idGenerator = AtomicLong(0)

    @Synchronized
    fun addLog(
        method: String,
        url: String,
        requestHeaders: String,
        requestBody: String,
        responseCode: Int,
        responseBody: String,
        duration: Long
    ) {
        logs.add(
            ApiLogEntry(
                id = idGenerator.incrementAndGet(),
                timestamp = System.currentTimeMillis(),
                method = method,
                url = maskSensitiveData(url),
                requestHeaders = maskSensitiveData(requestHeaders),
                requestBody = maskSensitiveData(requestBody).take(MAX_BODY_SIZE),
                responseCode = responseCode,
                responseBody = maskSensitiveData(responseBody).take(MAX_BODY_SIZE),
                duration = duration
            )
        )
    }

    @Synchronized
    fun getLogs(): List<ApiLogEntry> = logs.toList().reversed()

    @Synchronized
    fun search(keyword: String): List<ApiLogEntry> {
        if (keyword.isBlank()) return getLogs()
        val lower = keyword.lowercase()
        // Matching ignores case and looks only at the URL and the two bodies, not headers or
        // method; the result is reversed so it is newest first, like getLogs.
        return logs.filter { entry ->
            entry.url.lowercase().contains(lower) ||
                    entry.requestBody.lowercase().contains(lower) ||
                    entry.responseBody.lowercase().contains(lower)
        }.reversed()
    }

    @Synchronized
    fun clear() {
        logs.clear()
    }
}
