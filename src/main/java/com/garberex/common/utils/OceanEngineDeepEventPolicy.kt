/*
 * Runs registration and payment conversion events through a lifecycle: created from an attribution
 * state, matched against the current attribution, sent, then finished or dropped. Every transition
 * returns a modified copy of an immutable Event, so the caller owns the list and must store each
 * result. registration or payment builds a WAITING event keyed by a SHA-256 id, and append queues
 * it with deduplication and size caps. resolve moves the event to READY or to a terminal stage;
 * then beginAttempt, body and onResponse drive each send. compact trims old finished events from
 * the list.
 */
package com.garberex.common.utils

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.RoundingMode
import java.security.MessageDigest

internal object OceanEngineDeepEventPolicy {
    const val REGISTER = "active_register"
    const val PAY = "active_pay"
    const val WAITING = "waiting_attribution"
    const val READY = "ready"
    const val COMPLETE = "complete"
    const val FAILED = "failed"
    const val SKIPPED = "skipped"

    /**
     * Caps the attempts accepted by valid, beginAttempt and retry.
     */
    const val MAX_ATTEMPTS = 12
    const val MAX_PENDING = 128
    const val MAX_FINISHED = 256

    /**
     * Allowed backward clock skew, used by expired and by the activation check in resolve.
     */
    private const val CLOCK_TOLERANCE_MS = 5 * 60 * 1000L
    const val RETRY_WINDOW_MS = 24 * 60 * 60 * 1000L

    /**
     * payAmountFen is in hundredths of a yuan; callback is set when resolve moves the event to
     * READY and cleared by terminal.
     */
    data class Event(
        val eventType: String = "",
        val outerEventId: String = "",
        val packageName: String = "",
        val androidId: String = "",
        val occurredAtMs: Long = 0L,
        val attributionObservedAtMs: Long = 0L,
        val payAmountFen: Long = 0L,
        val callback: String = "",
        val stage: String = WAITING,
        val attempts: Int = 0,
        val nextAttemptAtMs: Long = 0L,
        val lastCode: Int? = null,
        val requestId: String = "",
        val reason: String = "",
        val orderId: String? = null
    )

    /**
     * Any exception inside the check yields false. The 64-character id matches the hex SHA-256
     * produced by create, and a READY event must carry a callback.
     */
    fun valid(event: Event): Boolean = runCatching {
        event.eventType in setOf(REGISTER, PAY) &&
            event.outerEventId.length == 64 &&
            event.packageName.isNotBlank() &&
            OceanEngineAttributionPolicy.validAndroidId(event.androidId) &&
            event.occurredAtMs > 0 &&
            event.attributionObservedAtMs > 0 &&
            (event.eventType != PAY || event.payAmountFen > 0) &&
            event.attempts in 0..MAX_ATTEMPTS &&
            event.nextAttemptAtMs >= 0 &&
            event.stage in setOf(WAITING, READY, COMPLETE, FAILED, SKIPPED) &&
            (event.stage != READY || event.callback.isNotBlank())
    }.getOrDefault(false)

    fun registration(
        state: OceanEngineAttributionPolicy.State,
        userId: Int,
        now: Long
    ): Event? {
        // The user id as a decimal string is the hashed identity, so the same user on the same
        // package gets the same event id and append rejects it as a duplicate.
        if (userId <= 0) return null
        return create(state, REGISTER, userId.toString(), now)
    }

    fun payment(
        state: OceanEngineAttributionPolicy.State,
        orderId: String,
        amountYuan: Double,
        now: Long,
        merchantOrderNo: String? = orderId
    ): Event? {
        // Only orderId is hashed into the event id; merchantOrderNo defaults to orderId, and a
        // blank value becomes null so body omits order_id.
        val fen = amountInFen(amountYuan) ?: return null
        if (orderId.isBlank()) return null
        return create(state, PAY, orderId, now)?.copy(
            payAmountFen = fen,
            orderId = merchantOrderNo?.takeIf(String::isNotBlank)
        )
    }

    /**
     * Kotlin converts the Double through its decimal string, so 12.34 gives 1234, while 12.345
     * fails RoundingMode.UNNECESSARY, throws, and yields null. NaN, infinities and non-positive
     * amounts return null early.
     */
    fun amountInFen(amountYuan: Double): Long? = runCatching {
        if (!amountYuan.isFinite() || amountYuan <= 0) return null
        amountYuan.toBigDecimal().movePointRight(2)
            .setScale(0, RoundingMode.UNNECESSARY)
            .longValueExact()
            .takeIf { it > 0 }
    }.getOrNull()

    private fun create(
        state: OceanEngineAttributionPolicy.State,
        type: String,
        identity: String,
        now: Long
    ): Event? {
        // Returns null for an attribution state rejected by validState or for a non-positive
        // clock.
        if (!OceanEngineAttributionPolicy.validState(state) || now <= 0) return null
        // Stable event id: hex SHA-256 of package, event type and identity.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("${state.packageName}|$type|$identity".toByteArray())
            .joinToString("") { "%02x".format(it.toInt() and 0xFF) }
        // Defaults give WAITING, zero attempts and no callback.
        return Event(
            eventType = type,
            outerEventId = digest,
            packageName = state.packageName,
            androidId = state.androidId,
            occurredAtMs = now,
            attributionObservedAtMs = state.observedAtMs
        )
    }

    fun pending(event: Event): Boolean = event.stage == WAITING || event.stage == READY

    /**
     * True once the 24-hour window from occurredAtMs has passed, or when the clock reads more than
     * five minutes before occurredAtMs. For example, an event at 1,000,000,000 ms checked at
     * 999,600,000 ms is 400,000 ms early and counts as expired.
     */
    fun expired(event: Event, now: Long): Boolean =
        now < event.occurredAtMs - CLOCK_TOLERANCE_MS ||
            now - event.occurredAtMs >= RETRY_WINDOW_MS

    /**
     * Checks run in a fixed order: finished events are returned unchanged, expiry applies even
     * with a null state, and a device change skips even a READY event. A READY event is then kept
     * without rechecking attribution. A WAITING event is skipped when the attribution timestamp
     * changed or when it happened more than five minutes before activation. It becomes READY from
     * a complete ad attribution, keeps waiting while attribution is pending, and is skipped
     * otherwise.
     */
    fun resolve(event: Event, state: OceanEngineAttributionPolicy.State?, now: Long): Event {
        if (!pending(event)) return event
        if (expired(event, now)) return terminal(event, FAILED, "event_window_expired")
        if (state == null) return event
        if (
            event.packageName != state.packageName ||
            event.androidId != state.androidId
        ) {
            return terminal(event, SKIPPED, "device_changed")
        }
        if (event.stage == READY) return event
        if (event.attributionObservedAtMs != state.observedAtMs) {
            return terminal(event, SKIPPED, "attribution_changed")
        }
        if (
            state.stage == COMPLETE &&
            state.source == "ad" &&
            state.callback.isNotBlank() &&
            state.activeAtMs > 0
        ) {
            if (event.occurredAtMs < state.activeAtMs - CLOCK_TOLERANCE_MS) {
                return terminal(event, SKIPPED, "event_before_activation")
            }
            return event.copy(
                callback = state.callback,
                stage = READY,
                reason = "attribution_ready"
            )
        }
        if (OceanEngineAttributionPolicy.isPending(state)) return event
        return terminal(event, SKIPPED, "no_valid_ad_attribution")
    }

    /**
     * Invalid events, duplicate ids and a full pending queue all return the original list
     * unchanged, so the caller cannot tell which rule rejected the event.
     */
    fun append(events: List<Event>, event: Event): List<Event> {
        if (!valid(event)) return events
        if (events.any { it.outerEventId == event.outerEventId }) return events
        if (events.count(::pending) >= MAX_PENDING) return events
        return compact(events + event)
    }

    /**
     * Keeps every pending event plus the last 256 finished ones by list position, preserving the
     * original order.
     */
    fun compact(events: List<Event>): List<Event> {
        val finished = events.filterNot(::pending)
            .takeLast(MAX_FINISHED)
            .map { it.outerEventId }
            .toSet()
        return events.filter { pending(it) || it.outerEventId in finished }
    }

    /**
     * Throws IllegalArgumentException unless the event is valid and READY.
     */
    fun body(event: Event): JsonObject {
        require(valid(event) && event.stage == READY)
        return JsonObject().apply {
            addProperty("event_type", event.eventType)
            addProperty("outer_event_id", event.outerEventId)
            addProperty("timestamp", event.occurredAtMs)
            add("context", JsonObject().apply {
                add("ad", JsonObject().apply {
                    addProperty("callback", event.callback)
                })
                add("device", JsonObject().apply {
                    addProperty("platform", "android")
                    addProperty("android_id", event.androidId)
                })
            })
            if (event.eventType == PAY) {
                add("properties", JsonObject().apply {
                    addProperty("pay_amount", event.payAmountFen)
                    event.orderId?.takeIf(String::isNotBlank)?.let {
                        addProperty("order_id", it)
                    }
                })
            }
        }
    }

    /**
     * Call before each send. The delay uses the new count, so a first attempt schedules the next
     * one 1 second later.
     */
    fun beginAttempt(event: Event, now: Long): Event {
        require(event.stage == READY && event.attempts < MAX_ATTEMPTS)
        val next = event.attempts + 1
        return event.copy(
            attempts = next,
            nextAttemptAtMs = now + retryDelay(next)
        )
    }

    fun onResponse(
        event: Event,
        httpCode: Int,
        body: String?,
        now: Long
    ): Event {
        // Transport failure (0), timeout, rate limiting and server errors are retried; any other
        // non-2xx status fails the event.
        if (httpCode == 0 || httpCode == 408 || httpCode == 429 || httpCode >= 500) {
            return retry(event, now, "http_$httpCode")
        }
        if (httpCode !in 200..299) return terminal(event, FAILED, "http_$httpCode")
        // Empty bodies, bodies over 65,536 characters and non-object JSON are all treated as
        // retryable.
        val json = runCatching {
            body?.takeIf { it.isNotBlank() && it.length <= 65_536 }
                ?.let(JsonParser::parseString)
                ?.takeIf { it.isJsonObject }
                ?.asJsonObject
        }.getOrNull() ?: return retry(event, now, "invalid_response")
        // asString reads a numeric or string code; a nested value throws and is retried as
        // missing_code.
        val remoteCode = runCatching {
            json.get("code")?.asString?.toIntOrNull()
        }.getOrNull() ?: return retry(event, now, "missing_code")
        val requestId = runCatching {
            (json.get("request_id") ?: json.get("req_id"))?.asString.orEmpty()
        }.getOrDefault("")
        val recorded = event.copy(lastCode = remoteCode, requestId = requestId)
        // Codes 0 and 127 count as accepted, 10 asks for a retry.
        return when (remoteCode) {
            0, 127 -> terminal(recorded, COMPLETE, "accepted")
            10 -> retry(recorded, now, "conversion_retry")
            else -> terminal(recorded, FAILED, "conversion_rejected")
        }
    }

    /**
     * Expiry is checked before the attempt cap. The event stays READY with its callback and
     * attempt count unchanged; at 3 attempts the next try is 10 seconds away.
     */
    private fun retry(event: Event, now: Long, reason: String): Event {
        if (expired(event, now)) return terminal(event, FAILED, "event_window_expired")
        if (event.attempts >= MAX_ATTEMPTS) {
            return terminal(event, FAILED, "retry_exhausted")
        }
        return event.copy(
            nextAttemptAtMs = now + retryDelay(event.attempts),
            reason = reason
        )
    }

    /**
     * The index is clamped, so 0 attempts maps to 1 second and 12 or more map to 3 hours.
     */
    private fun retryDelay(attempts: Int): Long {
        val delays = longArrayOf(
            1_000L, 3_000L, 10_000L, 30_000L, 60_000L,
            5 * 60_000L, 15 * 60_000L, 30 * 60_000L,
            60 * 60_000L, 2 * 60 * 60_000L,
            3 * 60 * 60_000L, 3 * 60 * 60_000L
        )
        return delays[(attempts - 1).coerceIn(0, delays.lastIndex)]
    }

    /**
     * Clears the callback and schedule but keeps attempts, lastCode and requestId for inspection.
     */
    private fun terminal(event: Event, stage: String, reason: String): Event =
        event.copy(
            callback = "",
            stage = stage,
            nextAttemptAtMs = 0L,
            reason = reason
        )
}
