/*
 * Turns process-exit records into report fields and tracks which records were already reported.
 * Each Record renders an ordered field map whose SHA-256 digest, prefixed by the timestamp,
 * becomes its cache key. pending drops duplicates and keys already reported. updatedCache merges
 * newly reported keys and keeps the 64 with the newest timestamp prefix.
 */
package com.garberex.common.call.trace

import java.security.MessageDigest

object CallProcessExitHistory {
    const val MAX_RECORDS = 32
    const val MAX_DESCRIPTION_BYTES = 512
    const val MAX_CACHED_KEYS = 64
    const val CACHE_KEY = "exitHistoryDetailKeysV1"

    data class Record(
        val timestamp: Long,
        val pid: Int,
        val processName: String,
        val reason: Int,
        val status: Int,
        val importance: Int,
        val description: String?,
        val pssKb: Long,
        val rssKb: Long
    ) {
        fun fields(): Map<String, Any> = linkedMapOf(
            "exitReason" to reason,
            "exitStatus" to status,
            "importance" to importance,
            "lastTime" to timestamp,
            "pid" to pid,
            "processName" to processName,
            "exitDetailsVersion" to 1,
            "exitDescriptionState" to when {
                description == null -> "not_provided"
                description.isBlank() -> "empty"
                else -> "provided"
            },
            "exitDescriptionTruncated" to ((description?.toByteArray(Charsets.UTF_8)?.size ?: 0) > MAX_DESCRIPTION_BYTES),
            "exitDescription" to CallTraceFormat.clip(description.orEmpty(), MAX_DESCRIPTION_BYTES),
            "exitPssKb" to pssKb,
            "exitRssKb" to rssKb
        )

        /**
         * Hashes every field as key=value joined by NUL, so a change in any field yields a new
         * key; the timestamp prefix lets updatedCache rank keys.
         */
        fun cacheKey(): String {
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(fields().entries.joinToString("\u0000") { "${it.key}=${it.value}" }.toByteArray(Charsets.UTF_8))
            return "$timestamp:" + digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
        }
    }

    /**
     * Result is ordered by timestamp, then pid, whatever the input order.
     */
    fun pending(records: List<Record>, reportedKeys: Set<String>): List<Record> = records
        .distinctBy(Record::cacheKey)
        .filterNot { reportedKeys.contains(it.cacheKey()) }
        .sortedWith(compareBy<Record> { it.timestamp }.thenBy { it.pid })

    fun updatedCache(
        reportedKeys: Set<String>,
        successfullyReported: Set<String>
    ): Set<String> = (reportedKeys + successfullyReported)
        .sortedByDescending { it.substringBefore(':').toLongOrNull() ?: Long.MIN_VALUE }
        .take(MAX_CACHED_KEYS)
        .toSet()
}
