/*
 * Public entry points only enqueue work on one background thread. attach stores the application
 * and advances the saved state for this open. onSdkEventSent reacts only to launch events.
 * reportRegister and reportPurchase append a deep event. In every case runPass does the sending.
 * runPass reads the state and the event list as JSON from SpUtils, posts at most one attribution
 * request, then posts each due event, and finally writes back the compacted list. Each load,
 * change and save runs on the same thread, so tasks never interleave their writes to the two keys.
 */
package com.garberex.common.utils

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Ocean Engine attribution on the server API: on each open the install's state is advanced by
 * OceanEngineAttributionPolicy (attribution query, then one activation report), and register and
 * purchase events wait in OceanEngineDeepEventPolicy until the attribution gives them a callback,
 * then are sent. State and events are kept in SpUtils; all work runs on one background thread, and
 * each pass sends only what is due (a later open, SDK launch event, register or purchase runs the
 * next pass).
 */
internal object OceanEngineAttributionReporter {
    private const val TAG = "OceanEngineAttribution"
    /**
     * SpUtils keys for the JSON state and event list; renaming them leaves the stored data unread.
     */
    private const val KEY_STATE = "ocean_engine_attribution_state"
    private const val KEY_EVENTS = "ocean_engine_deep_events"

    private val gson = Gson()
    /**
     * A single thread keeps every read-modify-write of the two keys in order, one task at a time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Built on the first post, which always happens on the executor thread.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Written on callers' threads and read by runPass on the executor.
     */
    @Volatile
    private var application: Application? = null

    fun attach(application: Application) {
        this.application = application
        executor.execute {
            val androidId = androidId(application)
            // An invalid Android ID stops here: nothing is saved and no pass runs. Later reports
            // then find no state unless an earlier open saved one.
            if (!OceanEngineAttributionPolicy.validAndroidId(androidId)) return@execute
            val state = OceanEngineAttributionPolicy.onOpen(
                loadState(), application.packageName, androidId, System.currentTimeMillis()
            )
            saveState(state)
            runPass()
        }
    }

    fun onSdkEventSent(application: Application, eventName: String) {
        // Only launch events start a pass. Storing application lets runPass proceed even if this
        // arrives before attach.
        if (!OceanEngineAttributionPolicy.isLaunchEvent(eventName)) return
        this.application = application
        executor.execute { runPass() }
    }

    fun reportRegister(userId: Int) {
        executor.execute {
            // With no valid saved state, or when the policy returns null, the event is dropped
            // rather than queued.
            val state = loadState() ?: return@execute
            val event = OceanEngineDeepEventPolicy.registration(state, userId, System.currentTimeMillis())
                ?: return@execute
            saveEvents(OceanEngineDeepEventPolicy.append(loadEvents(), event))
            runPass()
        }
    }

    fun reportPurchase(purchaseId: String, amount: Double, merchantOrderNo: String) {
        executor.execute {
            val state = loadState() ?: return@execute
            val event = OceanEngineDeepEventPolicy.payment(
                state, purchaseId, amount, System.currentTimeMillis(), merchantOrderNo
            ) ?: return@execute
            saveEvents(OceanEngineDeepEventPolicy.append(loadEvents(), event))
            runPass()
        }
    }

    /** One pass: the attribution step if due, then every event that is due. Runs on executor. */
    private fun runPass() {
        // Nothing is sent until attach or onSdkEventSent has stored an application.
        if (application == null) return
        var state = loadState()
        val now = System.currentTimeMillis()
        // The attribution step runs only while the state is pending and its next attempt time has
        // been reached.
        if (state != null && OceanEngineAttributionPolicy.isPending(state) && state.nextAttemptAtMs <= now) {
            // The stage picks both the request body and the URL: ACTIVE sends the activation to
            // CONVERSION_URL, and any other pending stage sends the query to QUERY_URL.
            val body = if (state.stage == OceanEngineAttributionPolicy.ACTIVE) {
                OceanEngineAttributionPolicy.activationBody(state)
            } else {
                OceanEngineAttributionPolicy.queryBody(state)
            }
            val url = if (state.stage == OceanEngineAttributionPolicy.ACTIVE) {
                OceanEngineAttributionPolicy.CONVERSION_URL
            } else {
                OceanEngineAttributionPolicy.QUERY_URL
            }
            // The attempt is saved before the request, so the stored state already reflects it if
            // the process ends during the post.
            state = OceanEngineAttributionPolicy.beginAttempt(state)
            saveState(state)
            // On no answer, code is 0 and text is null; onResponse decides what follows.
            val (code, text) = post(url, body.toString())
            state = try {
                OceanEngineAttributionPolicy.onResponse(state, code, text, System.currentTimeMillis())
            } catch (e: Exception) {
                Log.w(TAG, "attribution response rejected: ${e.javaClass.simpleName}")
                state
            }
            saveState(state)
        }
        // Each event is resolved against the state as updated above, which may still be null.
        val events = loadEvents().map { event ->
            var current = OceanEngineDeepEventPolicy.resolve(event, state, System.currentTimeMillis())
            // Only events that resolve to READY with a due attempt time are posted in this pass.
            if (current.stage == OceanEngineDeepEventPolicy.READY &&
                current.nextAttemptAtMs <= System.currentTimeMillis()
            ) {
                current = OceanEngineDeepEventPolicy.beginAttempt(current, System.currentTimeMillis())
                val (code, text) = post(
                    OceanEngineAttributionPolicy.CONVERSION_URL,
                    OceanEngineDeepEventPolicy.body(current).toString()
                )
                current = OceanEngineDeepEventPolicy.onResponse(current, code, text, System.currentTimeMillis())
            }
            current
        }
        // The compacted list replaces the whole stored list.
        saveEvents(OceanEngineDeepEventPolicy.compact(events))
    }

    /** Posts JSON; returns the HTTP status (0 when no answer came) and the body text. */
    private fun post(url: String, json: String): Pair<Int, String?> = try {
        val request = Request.Builder()
            .url(url)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).execute().use { it.code to it.body?.string() }
    } catch (e: Exception) {
        // Any failure, including a timeout, becomes code 0 with no body.
        0 to null
    }

    @SuppressLint("HardwareIds")
    private fun androidId(application: Application): String =
        Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * Unreadable JSON or a state that fails validState gives null, the same as nothing stored.
     */
    private fun loadState(): OceanEngineAttributionPolicy.State? = try {
        SpUtils.getString(KEY_STATE)?.let { gson.fromJson(it, OceanEngineAttributionPolicy.State::class.java) }
            ?.takeIf { OceanEngineAttributionPolicy.validState(it) }
    } catch (e: Exception) {
        null
    }

    private fun saveState(state: OceanEngineAttributionPolicy.State) {
        SpUtils.put(KEY_STATE, gson.toJson(state))
    }

    private fun loadEvents(): List<OceanEngineDeepEventPolicy.Event> = try {
        // Events failing valid are skipped. If parsing fails, the list is empty, and the next
        // saveEvents writes that empty list.
        val type = object : TypeToken<List<OceanEngineDeepEventPolicy.Event>>() {}.type
        SpUtils.getString(KEY_EVENTS)
            ?.let { gson.fromJson<List<OceanEngineDeepEventPolicy.Event>>(it, type) }
            ?.filter { OceanEngineDeepEventPolicy.valid(it) }
            .orEmpty()
    } catch (e: Exception) {
        emptyList()
    }

    private fun saveEvents(events: List<OceanEngineDeepEventPolicy.Event>) {
        SpUtils.put(KEY_EVENTS, gson.toJson(events))
    }
}
