/*
 * Tracks one app install's attribution as an immutable State that pure functions advance, with the
 * caller doing the HTTP. onOpen creates or keeps the State on each app open. While the stage is
 * QUERY, queryBody builds the lookup request; once it is ACTIVE, activationBody builds the
 * conversion report. Each HTTP result goes to onResponse, which sets the next stage and, on
 * transient errors, sets nextAttemptAtMs. retry never increments attempts, so beginAttempt must be
 * called before each request or MAX_ATTEMPTS never caps the retries.
 */
package com.garberex.common.utils

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object OceanEngineAttributionPolicy {
    const val QUERY_URL = "https://analytics.oceanengine.com/sdk/app/attribution"
    const val CONVERSION_URL = "https://analytics.oceanengine.com/api/v2/conversion"
    /**
     * Stage values: QUERY and ACTIVE are pending (see isPending), and the other four are final,
     * since onResponse returns a State in those stages unchanged.
     */
    const val QUERY = "query"
    const val ACTIVE = "active_pending"
    const val COMPLETE = "complete"
    const val OTHER_SOURCE = "other_source"
    const val EXPIRED = "expired"
    const val FAILED = "failed"
    const val MAX_ATTEMPTS = 12

    const val DAY_MS = 24L * 60L * 60L * 1000L
    /**
     * 180 minutes is 10,800,000 ms; divided by MAX_ATTEMPTS this gives the 900,000 ms (15 min)
     * retry delay.
     */
    const val QUERY_WINDOW_MS = 180L * 60L * 1000L
    /**
     * Slack for device clock drift when comparing local and server times.
     */
    private const val CLOCK_TOLERANCE_MS = 5L * 60L * 1000L

    /**
     * Defaults describe a fresh install with a 30-day reuse window; onResponse can replace
     * windowDays with the server's activation_window.
     */
    data class State(
        val packageName: String = "",
        val androidId: String = "",
        val observedAtMs: Long = 0,
        val lastOpenAtMs: Long = 0,
        val windowDays: Int = 30,
        val stage: String = QUERY,
        val attempts: Int = 0,
        val nextAttemptAtMs: Long = 0,
        val callback: String = "",
        val source: String = "",
        val activeAtMs: Long = 0,
        val lastTouchSeconds: Long = 0,
        val outerEventId: String = "",
        val requestId: String = "",
        val lastCode: Int? = null,
        val reason: String = "",
    )

    fun isLaunchEvent(name: String): Boolean {
        return name == "launch_app3" || name == "launch_app"
    }

    /**
     * Accepts 1 to 16 hex digits that are not all zero, so "0" and "0000" fail but "00a" passes.
     */
    fun validAndroidId(value: String): Boolean {
        return value.matches(Regex("[0-9a-fA-F]{1,16}")) && value.any { it != '0' }
    }

    /**
     * Fields only pass together: an ACTIVE state must also have its callback, activation time and
     * event id, so activationBody's preconditions hold for any valid stored state.
     */
    fun validState(state: State): Boolean = runCatching {
        state.packageName.isNotBlank() &&
            validAndroidId(state.androidId) &&
            state.observedAtMs > 0L &&
            state.lastOpenAtMs >= state.observedAtMs &&
            state.windowDays in 1..180 &&
            state.attempts in 0..MAX_ATTEMPTS &&
            state.stage in setOf(QUERY, ACTIVE, COMPLETE, OTHER_SOURCE, EXPIRED, FAILED) &&
            (state.stage != ACTIVE ||
                (state.callback.isNotBlank() &&
                    state.activeAtMs > 0L &&
                    state.outerEventId.isNotBlank()))
    }.getOrDefault(false)

    /**
     * The window slides: with windowDays 30, an open 29 days after the last open keeps the old
     * state, but one 30 or more days later starts over at QUERY.
     */
    fun onOpen(old: State?, packageName: String, androidId: String, now: Long): State {
        require(packageName.isNotBlank() && validAndroidId(androidId) && now > 0L)
        if (old != null &&
            validState(old) &&
            old.packageName == packageName &&
            old.androidId == androidId &&
            now - old.lastOpenAtMs < old.windowDays * DAY_MS
        ) {
            // maxOf keeps lastOpenAtMs from moving backwards when the clock has been set back.
            return old.copy(lastOpenAtMs = maxOf(old.lastOpenAtMs, now))
        }
        return State(packageName, androidId, now, now)
    }

    fun isPending(state: State): Boolean = state.stage == QUERY || state.stage == ACTIVE

    fun expired(state: State, now: Long): Boolean {
        return now < state.observedAtMs - CLOCK_TOLERANCE_MS ||
            now - state.observedAtMs >= QUERY_WINDOW_MS
    }

    fun beginAttempt(state: State): State = state.copy(attempts = state.attempts + 1)

    fun queryBody(state: State): JsonObject = JsonObject().apply {
        addProperty("platform", "android")
        addProperty("package_name", state.packageName)
        addProperty("android_id", state.androidId)
        // The observation time is sent in milliseconds as a string, while activationBody sends its
        // timestamp as a number.
        addProperty("customer_active_time", state.observedAtMs.toString())
    }

    fun activationBody(state: State): JsonObject {
        require(state.stage == ACTIVE && state.callback.isNotBlank() && state.activeAtMs > 0L)
        return JsonObject().apply {
            addProperty("event_type", "active")
            addProperty("outer_event_id", state.outerEventId)
            addProperty("timestamp", state.activeAtMs)
            add(
                "context",
                JsonObject().apply {
                    add("ad", JsonObject().apply { addProperty("callback", state.callback) })
                    add(
                        "device",
                        JsonObject().apply {
                            addProperty("platform", "android")
                            addProperty("android_id", state.androidId)
                        },
                    )
                },
            )
        }
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun onResponse(state: State, httpCode: Int, body: String?, now: Long): State {
        // Expiry is checked before the HTTP code, so even a successful reply that arrives after
        // the 3-hour window ends as EXPIRED.
        if (expired(state, now)) return state.copy(stage = EXPIRED, reason = "local_window_expired")
        // Code 0 (no response), timeouts, throttling and server errors are retried without
        // recording lastCode. Any other non-2xx code fails at once.
        if (httpCode == 0 || httpCode == 408 || httpCode == 429 || httpCode >= 500) {
            return retry(state, now, null, "http_$httpCode")
        }
        if (httpCode !in 200..299) return state.copy(stage = FAILED, reason = "http_$httpCode")
        val root = runCatching {
            // Bodies that are blank, over 65,536 characters or not a JSON object are treated as
            // transient and retried.
            if (body.isNullOrBlank() || body.length > 65_536) {
                null
            } else {
                JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject
            }
        }.getOrNull() ?: return retry(state, now, null, "invalid_response")
        val code = root.integer("code") ?: return retry(state, now, null, "missing_code")
        val base = state.copy(
            lastCode = code,
            requestId = root.string("req_id").ifBlank { state.requestId },
        )
        if (state.stage == ACTIVE) {
            return when {
                // In the ACTIVE stage only the conversion result matters: 0 or 127 completes, 10
                // retries and any other code fails.
                code == 0 || code == 127 ->
                    base.copy(stage = COMPLETE, reason = "active_accepted")
                code == 10 -> retry(base, now, code, "conversion_retry")
                else -> base.copy(stage = FAILED, reason = "conversion_rejected")
            }
        }
        if (state.stage != QUERY) return state
        if (code == 203) return base.copy(stage = EXPIRED, reason = "platform_window_expired")
        // These codes mean the attribution is not ready yet, so the query is repeated on the retry
        // schedule.
        if (code in setOf(10, 202, 204)) return retry(base, now, code, "attribution_pending")
        if (code != 0) return base.copy(stage = FAILED, reason = "attribution_rejected")

        val source = root.string("convert_source")
        // Out-of-range windows are ignored. A kept value changes how long onOpen reuses this
        // state.
        val window = root.integer("activation_window")?.takeIf { it in 1..180 }
        val configured = base.copy(windowDays = window ?: state.windowDays, source = source)
        when (source) {
            "others", "star_map" ->
                return configured.copy(stage = OTHER_SOURCE, reason = "not_ocean_ad")
            "ad" -> Unit
            else -> return configured.copy(stage = FAILED, reason = "unknown_source")
        }
        val deviceId = root.string("adv_android_id")
        // A missing device id is accepted, but one that differs from ours, ignoring case, fails.
        if (deviceId.isNotBlank() && !deviceId.equals(state.androidId, ignoreCase = true)) {
            return configured.copy(stage = FAILED, reason = "device_mismatch")
        }
        val callback = root.string("callback_param")
        val activeSeconds = root.long("active_time") ?: 0L
        val touchSeconds = root.long("last_touch_time") ?: 0L
        // If is_dp_open is true, a missing or late touch time is allowed. A value that cannot be
        // read as a boolean counts as false.
        val hasDirectImpression = root.get("is_dp_open")?.runCatching { asBoolean }?.getOrNull() == true
        if (
            callback.isBlank() ||
            activeSeconds <= 0L ||
            activeSeconds > Long.MAX_VALUE / 1000L ||
            !hasDirectImpression && touchSeconds <= 0L ||
            !hasDirectImpression && touchSeconds > activeSeconds
        ) {
            return configured.copy(stage = FAILED, reason = "incomplete_attribution")
        }
        val activeAtMs = activeSeconds * 1000L
        // The server's activation must be no more than 5 minutes in the future and under 3 hours
        // old by the local clock.
        if (activeAtMs > now + CLOCK_TOLERANCE_MS || now - activeAtMs >= QUERY_WINDOW_MS) {
            return configured.copy(stage = EXPIRED, reason = "stale_activation")
        }
        // Event id: hex SHA-256 of package, device and activation second.
        val event = MessageDigest.getInstance("SHA-256")
            .digest(
                "${state.packageName}|${state.androidId}|$activeSeconds|active"
                    .toByteArray(Charsets.UTF_8),
            )
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
        // Switching to ACTIVE resets attempts and makes the conversion due at once, so the report
        // gets its own full retry budget.
        return configured.copy(
            stage = ACTIVE,
            attempts = 0,
            nextAttemptAtMs = now,
            callback = callback,
            activeAtMs = activeAtMs,
            lastTouchSeconds = touchSeconds,
            outerEventId = event,
            reason = "attribution_ready",
        )
    }

    /**
     * After 12 counted attempts, the state fails and keeps the last code. Otherwise attempt 0
     * waits 60 s and attempts 1 to 3 wait 15 min, so four tries take 46 minutes.
     */
    private fun retry(state: State, now: Long, code: Int?, reason: String): State {
        if (state.attempts >= MAX_ATTEMPTS) {
            return state.copy(stage = FAILED, lastCode = code, reason = "retry_exhausted")
        }
        // Attempts 0, 4 and 8 wait 60 s; all other attempts wait QUERY_WINDOW_MS / MAX_ATTEMPTS.
        val delay = if (state.attempts % 4 == 0) 60_000L else QUERY_WINDOW_MS / MAX_ATTEMPTS
        return state.copy(nextAttemptAtMs = now + delay, lastCode = code, reason = reason)
    }

    /**
     * Missing, null or non-primitive values become "", so callers test with isBlank instead of
     * catching errors.
     */
    private fun JsonObject.string(name: String): String = runCatching {
        get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
    }.getOrDefault("")

    /**
     * Reading through asString accepts both 5 and "5". Values such as "1.5", objects and arrays
     * give null.
     */
    private fun JsonObject.integer(name: String): Int? = runCatching {
        get(name)?.takeUnless { it.isJsonNull }?.asString?.toIntOrNull()
    }.getOrNull()

    private fun JsonObject.long(name: String): Long? = runCatching {
        get(name)?.takeUnless { it.isJsonNull }?.asString?.toLongOrNull()
    }.getOrNull()
}
