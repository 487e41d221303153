/*
 * Records call diagnostics as events and writes each one as a line to the IM SDK log and to a
 * rotating local JSONL file, on one daemon worker thread. Every event carries a ContextToken with
 * the current trace, call, room, peer and uid. observe turns CallRuntimeState snapshots into
 * tokens and starts a new trace for each new session nonce, reusing the trace of a pending dial to
 * the same peer. beginAttempt, cancelAttempt, endAttempt and capture manage the pending state
 * before a session exists. Checkpoint events save the call state to shared preferences, so the
 * next initialize can report a call that never ended. Nothing is queued until initialize has
 * succeeded.
 */
package com.garberex.common.call.trace

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.support.Constants
import com.tencent.imsdk.common.IMLog
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.WeakHashMap
import java.util.LinkedHashMap
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * 通话链路诊断日志。
 *
 * 写入 IM SDK 日志和本地文件，不改变通话流程；事件写入经由独立的丢弃型队列，
 * 即使日志 IO 被阻塞，也不会在 SDK 回调、生命周期或心跳线程上等待。
 */
object CallTraceLogger {

    /**
     * Repeats of one error key within this window, measured from the last written detail, are
     * counted instead of written.
     */
    private const val MAX_DETAIL_WAIT_MS = 30_000L
    /**
     * Cap on errorTimes entries; when it is reached, the oldest inserted key is evicted, following
     * LinkedHashMap insertion order.
     */
    private const val MAX_LOCAL_ERROR_GROUPS = 64
    /**
     * A pending dial older than this is expired by capture().
     */
    private const val PENDING_ATTEMPT_TIMEOUT_MS = 90_000L

    /**
     * Immutable snapshot attached to each event; current is replaced with copies, so a token
     * already captured for a page or task keeps its values. The defaults mean no call. nonce
     * follows CallRuntimeState.sessionNonce, and only observe sets active to true.
     */
    data class ContextToken(
        val trace: String = "",
        val call: String = "",
        val room: Int = 0,
        val peer: String = "",
        val uid: String = "",
        val nonce: Long = 0,
        val active: Boolean = false,
        val pending: Boolean = false
    )

    /**
     * Set once by initialize; until then appendLocal and checkpoint writes do nothing, and the
     * initialized flag stops event() from queueing.
     */
    @Volatile private var application: Application? = null
    @Volatile private var initialized = false
    @Volatile private var current = ContextToken()
    /**
     * Guards the replacement of current in identity and observe.
     */
    private val tokenLock = Any()
    /**
     * Eight characters of a random UUID; it tags every line and file name of this process and is
     * saved with each checkpoint.
     */
    private val processId = UUID.randomUUID().toString().take(8)
    /**
     * Per-process event number written as "n".
     */
    private val sequence = AtomicLong()
    /**
     * Count of dropped or failed events; the next written line reports it as "dropped" and resets
     * it to zero.
     */
    private val lost = AtomicLong()
    /**
     * Count of file, delete and preference-commit failures, reported the same way as
     * "diagnosticDropped".
     */
    private val diskFailures = AtomicLong()
    /**
     * Holds heartbeat and network lines; it is cleared when a new trace starts and drained after
     * each written error.
     */
    private val recent = CallTraceBuffer()
    private val heartbeat = CallTraceHeartbeatWindow()
    /**
     * Binds each call page to the token it was created under, so its later events keep that trace
     * after current moves on; weak keys let destroyed activities be collected.
     */
    private val pages = WeakHashMap<Activity, ContextToken>()
    /**
     * Error key mapped to the time of its last written detail and the number of repeats suppressed
     * since then.
     */
    private val errorTimes = LinkedHashMap<String, Pair<Long, Int>>()
    /**
     * file, fileOpenedAt and lastPrune are only touched by appendLocal, which runs only through
     * write on the worker thread.
     */
    private var file: File? = null
    private var fileOpenedAt = 0L
    private var lastPrune = 0L
    /**
     * Fingerprint of the last observed state, used so call_state is logged only when something
     * changes.
     */
    private var lastState = ""
    /**
     * -1 until the first quality report, so the first report always counts as a change.
     */
    private var lastQuality = -1
    /**
     * The three pending fields describe the dial that beginAttempt started and that no session has
     * consumed yet.
     */
    private var pendingStarted = 0L
    private var pendingAttempt = ""
    private var hasPendingAttempt = false
    /**
     * Single thread with a queue of 512. When the queue is full, the rejection handler only
     * increments lost, so callers never wait and the event is discarded.
     */
    private val worker = ThreadPoolExecutor(
        1,
        1,
        30,
        TimeUnit.SECONDS,
        ArrayBlockingQueue(512),
        ThreadFactory { runnable -> Thread(runnable, "call-trace").apply { isDaemon = true } },
        RejectedExecutionHandler { _, _ -> lost.incrementAndGet() }
    )

    /**
     * Idempotent: a context whose applicationContext is not an Application returns without
     * initializing, and any call after the first success returns at the check under the lock.
     */
    @JvmStatic
    fun initialize(context: Context) {
        try {
            val app = context.applicationContext as? Application ?: return
            synchronized(this) {
                // Checked under the lock, so two concurrent calls register the lifecycle callbacks
                // and the state listener only once.
                if (initialized) return
                application = app
                initialized = true
                // Startup reporting runs on the worker, off the caller's thread, and before any
                // event the caller queues afterwards.
                worker.execute {
                    try {
                        val store = app.getSharedPreferences("call_trace_state", Context.MODE_PRIVATE)
                        // "active" stays true when the last checkpoint of the previous process was
                        // an active call with no inactive checkpoint after it, which means that
                        // process ended mid-call.
                        if (store.getBoolean("active", false)) {
                            write(
                                "previous_call_incomplete",
                                ContextToken(
                                    store.getString("trace", "") ?: "",
                                    store.getString("call", "") ?: ""
                                ),
                                mapOf(
                                    "previousProcess" to store.getString("process", ""),
                                    "lastEvent" to store.getString("event", ""),
                                    "lastTime" to store.getLong("time", 0L),
                                    "pid" to store.getInt("pid", 0),
                                    "reason" to "unknown_until_exit_info"
                                )
                            )
                            // Cleared so the same unfinished call is not reported again at the
                            // next start.
                            store.edit().putBoolean("active", false).apply()
                        }
                        recordProcessExitHistory(app, store)
                        // If this throws, the whole startup task stops and is counted in lost;
                        // process_start is not written.
                        val info = app.packageManager.getPackageInfo(app.packageName, 0)
                        write(
                            "process_start",
                            current,
                            mapOf(
                                "app" to app.packageName,
                                "version" to "${info.versionName}/${info.versionCode}",
                                "channel" to Constants.getChannelCode(),
                                "manufacturer" to Build.MANUFACTURER,
                                "model" to Build.MODEL,
                                "android" to Build.VERSION.SDK_INT,
                                "pid" to android.os.Process.myPid(),
                                "source" to "release",
                                "lastTime" to info.lastUpdateTime
                            )
                        )
                    } catch (_: Throwable) {
                        lost.incrementAndGet()
                    }
                }

                // Every activity is forwarded here; lifecycle() itself ignores pages that are not
                // call pages.
                app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                        lifecycle(activity, "created")
                    override fun onActivityStarted(activity: Activity) = lifecycle(activity, "started")
                    override fun onActivityResumed(activity: Activity) = lifecycle(activity, "resumed")
                    override fun onActivityPaused(activity: Activity) = lifecycle(activity, "paused")
                    override fun onActivityStopped(activity: Activity) = lifecycle(activity, "stopped")
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
                        lifecycle(activity, "save_state")
                    override fun onActivityDestroyed(activity: Activity) =
                        lifecycle(activity, "framework_destroyed")
                })
                CallRuntimeState.addListener { state -> observe(state) }
            }
        } catch (_: Throwable) {
            lost.incrementAndGet()
        }
    }

    /**
     * Only runs on API 30 and later. Reads up to 32 exit records, asks
     * CallProcessExitHistory.pending which ones are not in the cached key set, and writes those.
     * Only the keys whose IM log write succeeded are saved, so a failed record is tried again at
     * the next start.
     */
    private fun recordProcessExitHistory(
        app: Application,
        store: SharedPreferences
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        try {
            val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return
            val exits = manager.getHistoricalProcessExitReasons(app.packageName, 0, 32)
            val records = exits.map { exit ->
                CallProcessExitHistory.Record(
                    timestamp = exit.timestamp,
                    pid = exit.pid,
                    processName = exit.processName.orEmpty(),
                    reason = exit.reason,
                    status = exit.status,
                    importance = exit.importance,
                    description = exit.description,
                    pssKb = exit.pss,
                    rssKb = exit.rss
                )
            }
            val cached = store.getStringSet("exitHistoryDetailKeysV1", emptySet())
                .orEmpty()
                .toSet()
            val uploaded = linkedSetOf<String>()
            CallProcessExitHistory.pending(records, cached).forEach { detail ->
                if (write(
                        "process_exit_history",
                        ContextToken(),
                        detail.fields()
                    )
                ) {
                    // write returns true only when the IM log call succeeded; a failure of the
                    // local file does not affect this.
                    uploaded += detail.cacheKey()
                }
            }
            if (uploaded.isNotEmpty()) {
                val committed = store
                    .edit()
                    .putStringSet(
                        "exitHistoryDetailKeysV1",
                        CallProcessExitHistory.updatedCache(cached, uploaded)
                    )
                    .commit()
                // commit is synchronous, which is acceptable here because this runs on the worker
                // thread.
                if (!committed) diskFailures.incrementAndGet()
            }
        } catch (error: Throwable) {
            write(
                "process_exit_history_error",
                ContextToken(),
                mapOf(
                    "source" to "ApplicationExitInfo",
                    "errorType" to error.javaClass.simpleName,
                    "error" to error.message
                )
            )
        }
    }

    @JvmStatic
    fun identity(uid: String?) = safely {
        synchronized(tokenLock) { current = current.copy(uid = CallTraceFormat.clean(uid.orEmpty(), 48)) }
    }

    @JvmStatic
    fun capture(): ContextToken {
        safely {
            if (current.pending &&
                SystemClock.elapsedRealtime() - pendingStarted > PENDING_ATTEMPT_TIMEOUT_MS
            ) {
                // 拨号后长时间未进入会话时，清除暂态标记。
                hasPendingAttempt = false
                current = current.copy(pending = false)
            }
        }
        return current
    }

    @JvmStatic
    fun beginAttempt(attempt: String?, peer: String?, media: Int) = safely {
        val snapshot = capture()
        // Counts as the same dial when a pending attempt to the same peer exists and either
        // attempt id is blank or the two ids match. With pending "a1" to "p",
        // beginAttempt("a1","p") keeps the trace, while beginAttempt("a2","p") starts a new one.
        val same = hasPendingAttempt && current.peer == peer.orEmpty() &&
            (pendingAttempt.isBlank() || attempt.isNullOrEmpty() || pendingAttempt == attempt)
        // During an active call no new token is made, and dial_attempt is logged under the call's
        // trace.
        if (!snapshot.active && !same) {
            // The heartbeat summary is flushed under the old token before it is replaced. The
            // buffer is cleared so older lines are not attached to errors of the new trace.
            flushHeartbeat()
            recent.clear()
            current = ContextToken(
                trace = UUID.randomUUID().toString().take(12),
                peer = peer.orEmpty(),
                uid = snapshot.uid,
                pending = true
            )
            pendingAttempt = attempt.orEmpty()
            hasPendingAttempt = true
            pendingStarted = SystemClock.elapsedRealtime()
        }
        // Records an attempt id that arrives after the dial was first reported.
        if (same && pendingAttempt.isBlank() && !attempt.isNullOrEmpty()) {
            pendingAttempt = attempt
        }
        event("dial_attempt", mapOf("attempt" to attempt.orEmpty(), "reportedPeer" to peer.orEmpty(), "media" to media))
    }

    /**
     * The event is logged before pending is cleared, so it still carries the pending token.
     * Pending is cleared only when the attempt equals the recorded one.
     */
    fun cancelAttempt(attempt: String, reason: String) = safely {
        event("dial_cancel", mapOf("attempt" to attempt, "reason" to reason))
        if (!current.active && attempt == pendingAttempt) {
            hasPendingAttempt = false
            current = current.copy(pending = false)
        }
    }

    /**
     * Compares the trace of the token captured at dial time, so a late result for an older attempt
     * cannot clear a newer pending dial.
     */
    fun endAttempt(context: ContextToken, reason: String) = safely {
        event("preflight_result", mapOf("reason" to reason), context)
        if (!current.active && current.trace == context.trace) {
            hasPendingAttempt = false
            current = current.copy(pending = false)
        }
    }

    /**
     * Three cases. An active snapshot with a new nonce creates a new token. An active snapshot
     * with the same nonce refreshes the call, room and peer. An inactive snapshot marks the token
     * inactive, and it stays pending only if it was pending, was not active, and the phase is not
     * ENDED.
     */
    private fun observe(state: CallRuntimeState.Snapshot) = safely { synchronized(tokenLock) {
        val previous = current
        if (state.active && state.sessionNonce != previous.nonce) {
            // Summaries are flushed while current still holds the previous token, so they land
            // under the previous trace.
            flushHeartbeat()
            flushErrors(previous)
            recent.clear()
            val reuse = hasPendingAttempt &&
                !previous.active &&
                previous.trace.isNotBlank() &&
                previous.peer == state.remoteUserId
            current = ContextToken(
                trace = if (reuse) previous.trace else UUID.randomUUID().toString().take(12),
                call = state.callId,
                room = state.roomId,
                peer = state.remoteUserId,
                uid = previous.uid,
                nonce = state.sessionNonce,
                active = true,
                pending = false
            )
        } else if (state.active) {
            current = previous.copy(
                call = state.callId,
                room = state.roomId,
                peer = state.remoteUserId,
                active = true,
                pending = false
            )
        } else {
            current = previous.copy(
                active = false,
                pending = !previous.active && state.phase != CallRuntimeState.Phase.ENDED && previous.pending
            )
        }
        // A session starting or ending consumes the pending dial, so a later session with the same
        // peer does not reuse its trace.
        if (state.active || previous.active) hasPendingAttempt = false
        val fingerprint = "${state.active}:${state.sessionNonce}:${state.callId}:${state.roomId}:" +
            "${state.phase}:${state.presentation}:${state.origin}:${state.appForeground}"
        // Changes while no call is or was active are not logged, but the fingerprint is still
        // updated below.
        if (fingerprint != lastState && (state.active || previous.active)) {
            // When a call ends, its summaries are written before call_state, under the ending
            // token.
            if (!state.active) {
                flushHeartbeat()
                flushErrors(previous)
            }
            event(
                "call_state",
                mapOf(
                    "active" to state.active,
                    "phase" to state.phase,
                    "presentation" to state.presentation,
                    "origin" to state.origin,
                    "foreground" to state.appForeground,
                    "firstMs" to state.connectedElapsedRealtime
                ),
                checkpoint = true
            )
        }
        lastState = fingerprint
    } }

    @JvmStatic
    fun attachActivity(activity: Activity) = safely {
        synchronized(pages) { pages[activity] = current }
        lifecycle(activity, "trace_bound")
    }

    /**
     * Call pages are recognized only by substrings of the simple class name.
     */
    private fun isCallPage(activity: Activity): Boolean {
        val name = activity.javaClass.simpleName
        return name.contains("CallActivity") || name.contains("CallQuickMating") ||
            name.contains("CallInsufficientBalance")
    }

    @JvmStatic
    fun lifecycle(activity: Activity, stage: String) = safely {
        if (!isCallPage(activity)) return@safely
        // The first lifecycle event of a page that is not yet bound binds it to current.
        val trace = synchronized(pages) { pages[activity] ?: current.also { pages[activity] = it } }
        event("page_$stage", mapOf(
            "page" to activity.javaClass.simpleName,
            "pageId" to Integer.toHexString(System.identityHashCode(activity)),
            "finishing" to activity.isFinishing,
            "changingConfig" to activity.isChangingConfigurations,
            "destroyed" to activity.isDestroyed,
            "active" to CallRuntimeState.snapshot().active,
            "presentation" to CallRuntimeState.snapshot().presentation
        ), trace)
    }

    @JvmStatic
    fun finishRequested(activity: Activity, source: String) = safely {
        if (!isCallPage(activity)) return@safely
        // Unlike lifecycle, this uses current as a fallback without binding the page to it.
        val trace = synchronized(pages) { pages[activity] ?: current }
        event("page_finish_requested", mapOf(
            "source" to source,
            "page" to activity.javaClass.simpleName,
            "pageId" to Integer.toHexString(System.identityHashCode(activity)),
            "active" to CallRuntimeState.snapshot().active,
            "presentation" to CallRuntimeState.snapshot().presentation,
            "finishing" to activity.isFinishing,
            "changingConfig" to activity.isChangingConfigurations,
            "stack" to callerStack()
        ), trace)
    }

    @JvmStatic
    fun finishDecision(activity: Activity, preserved: Boolean, expectedCall: String?) = safely {
        val trace = synchronized(pages) { pages[activity] ?: current }
        event("page_finish_decision", mapOf(
            "page" to activity.javaClass.simpleName,
            "pageId" to Integer.toHexString(System.identityHashCode(activity)),
            "preserved" to preserved,
            "expectedCall" to expectedCall.orEmpty(),
            "active" to CallRuntimeState.snapshot().active
        ), trace)
    }

    @JvmStatic
    fun pageFailure(activity: Activity, cause: Throwable?) = safely {
        val trace = synchronized(pages) { pages[activity] ?: current }
        // Logs only the top 8 stack frames of the cause.
        error("page_exception", mapOf(
            "source" to activity.javaClass.simpleName,
            "pageId" to Integer.toHexString(System.identityHashCode(activity)),
            "errorType" to cause?.javaClass?.simpleName,
            "error" to cause?.message,
            "stack" to cause?.stackTrace?.take(8)?.joinToString(" <- ") {
                "${it.className}.${it.methodName}:${it.lineNumber}"
            }
        ), trace)
    }

    @JvmStatic
    fun mark(name: String, source: String) = safely {
        // The caller stack is added only for event names containing "end" or "hangup".
        event(name, mapOf("source" to source, "stack" to if (name.contains("end") || name.contains("hangup")) callerStack() else ""))
    }

    @JvmStatic
    fun sdk(name: String, code: Int, peer: String?) = safely {
        event(name, mapOf("sdkCode" to code, "reportedPeer" to peer.orEmpty()))
    }

    @JvmStatic
    fun sdkError(name: String, code: Int, message: String?) = safely {
        error(name, mapOf("sdkCode" to code, "error" to message))
    }

    @JvmStatic
    fun failure(source: String, cause: Throwable?) = safely {
        error("exception", mapOf(
            "source" to source,
            "errorType" to cause?.javaClass?.simpleName,
            "error" to cause?.message,
            "stack" to cause?.stackTrace?.take(8)?.joinToString(" <- ") {
                "${it.className}.${it.methodName}:${it.lineNumber}"
            }
        ))
    }

    @JvmStatic
    fun heartbeatReceived(kind: String?, sequence: Long) = safely {
        val now = SystemClock.elapsedRealtime()
        // Each heartbeat line goes to the recent buffer; an event is written only when the window
        // returns a summary map.
        recent.add("hb t=$now kind=${kind.orEmpty().take(8)} seq=$sequence trace=${current.trace}")
        heartbeat.receive(kind.orEmpty(), now)?.let { event("heartbeat_summary", it) }
    }

    @JvmStatic
    fun heartbeatAttempt(kind: String?, sequence: Long) = safely {
        val now = SystemClock.elapsedRealtime()
        recent.add("hb_send t=$now kind=${kind.orEmpty().take(8)} seq=$sequence trace=${current.trace}")
        heartbeat.send(kind.orEmpty(), now)?.let { event("heartbeat_summary", it) }
    }

    @JvmStatic
    fun networkQuality(quality: Int) = safely {
        // Every change goes to the buffer, but an event is written only when entering or leaving
        // quality 4 or above. For example, 2→3 is buffered only, 3→5 writes an event, and 5→1
        // writes an event.
        val previous = lastQuality
        lastQuality = quality
        if (previous != quality) {
            recent.add("network t=${SystemClock.elapsedRealtime()} from=$previous to=$quality trace=${current.trace}")
            if (quality >= 4 || previous >= 4) event("network_quality_change", mapOf("from" to previous, "to" to quality))
        }
    }

    private fun flushHeartbeat() {
        heartbeat.flush()?.let { event("heartbeat_summary", it) }
    }

    /**
     * For the given trace, removes every error group and writes a summary for each one that has
     * suppressed repeats. The source is the key after the first colon, so
     * "t1:sdk_fail:null:7:null:42" gives "sdk_fail:null:7:null:42".
     */
    private fun flushErrors(context: ContextToken) = synchronized(errorTimes) {
        val prefix = "${context.trace}:"
        errorTimes.keys.filter { it.startsWith(prefix) }.forEach { key ->
            val group = errorTimes.remove(key) ?: return@forEach
            if (group.second <= 0) return@forEach
            event("error_repeat_summary", mapOf("source" to key.substringAfter(':'), "count" to group.second), context)
        }
    }

    @JvmOverloads
    fun error(name: String, fields: Map<String, Any?>, context: ContextToken = current) = safely {
        val now = SystemClock.elapsedRealtime()
        val key = "${context.trace}:$name:${fields["source"]}:${fields["sdkCode"]}:" +
            "${fields["errorType"]}:${fields["error"]?.toString()?.hashCode()}"
        val shouldWrite = synchronized(errorTimes) {
            val group = errorTimes[key]
            when {
                group != null && now - group.first < MAX_DETAIL_WAIT_MS -> {
                    errorTimes[key] = group.first to group.second + 1
                    false
                }
                else -> {
                    if (group != null && group.second > 0) {
                        event("error_repeat_summary", mapOf("source" to name, "count" to group.second), context)
                    }
                    if (errorTimes.size >= MAX_LOCAL_ERROR_GROUPS) errorTimes.remove(errorTimes.keys.first())
                    errorTimes[key] = now to 0
                    true
                }
            }
        }
        if (!shouldWrite) return@safely
        event(name, fields, context)
        // After a written detail, the buffered lines are drained and the last 12 are logged as
        // recent_detail under the same context.
        recent.drain().takeLast(12).forEach { event("recent_detail", mapOf("reason" to it), context) }
    }

    /**
     * Runs [block] for work started under [token] (a captured call context). Inline so the block
     * may suspend; events inside name their context themselves.
     */
    inline fun <T> withToken(token: ContextToken, block: () -> T): T = block()

    /**
     * Field values that are not null, String, Number, Boolean or Enum are dropped. Wall time,
     * elapsed time and thread name are taken on the caller's thread. Because the number is drawn
     * and the task is queued under one lock, numbers enter the queue in order; a rejected task
     * leaves a gap and increments lost.
     */
    @JvmOverloads
    fun event(
        name: String,
        fields: Map<String, Any?> = emptyMap(),
        context: ContextToken = current,
        checkpoint: Boolean = false
    ) = safely {
        if (!initialized) return@safely
        val snapshot = fields.mapNotNull { (key, value) ->
            when (value) {
                null, is String, is Number, is Boolean, is Enum<*> -> key to value
                else -> null
            }
        }.toMap()
        val wall = System.currentTimeMillis()
        val elapsed = SystemClock.elapsedRealtime()
        val thread = Thread.currentThread().name.take(48)
        synchronized(worker) {
            val number = sequence.incrementAndGet()
            worker.execute {
                safely {
                    write(name, context, snapshot + ("thread" to thread), wall, elapsed, number)
                    // Saves the token so the next process's initialize can detect a call that
                    // never ended.
                    if (checkpoint) {
                        application?.getSharedPreferences("call_trace_state", Context.MODE_PRIVATE)
                            ?.edit()
                            ?.putBoolean("active", context.active)
                            ?.putString("trace", context.trace)
                            ?.putString("call", context.call)
                            ?.putString("process", processId)
                            ?.putInt("pid", android.os.Process.myPid())
                            ?.putString("event", name)
                            ?.putLong("time", wall)
                            ?.commit()
                    }
                }
            }
        }
    }

    /**
     * Builds the fixed header fields, then attaches the loss counters and resets them, so each
     * line reports the losses since the line before it. Returns true only if the IM log call did
     * not throw.
     */
    private fun write(
        name: String,
        context: ContextToken,
        fields: Map<String, Any?>,
        wall: Long = System.currentTimeMillis(),
        elapsed: Long = SystemClock.elapsedRealtime(),
        number: Long = sequence.incrementAndGet()
    ): Boolean {
        val base = linkedMapOf(
            "v" to "1",
            "event" to name,
            "process" to processId,
            "n" to "$number",
            "time" to "$wall",
            "elapsed" to "$elapsed",
            "trace" to context.trace,
            "call" to context.call,
            "room" to "${context.room}",
            "uid" to context.uid,
            "peer" to context.peer
        )
        val dropped = lost.getAndSet(0)
        val diskDropped = diskFailures.getAndSet(0)
        val line = CallTraceFormat.encode(base, fields + mapOf(
            "dropped" to dropped,
            "diagnosticDropped" to diskDropped
        ))
        var ok = false
        try {
            IMLog.i("CALLTRACE", line)
            ok = true
        } catch (_: Throwable) {
            lost.incrementAndGet()
        }
        try {
            appendLocal(line, wall)
        } catch (_: Throwable) {
            diskFailures.incrementAndGet()
        }
        return ok
    }

    @Throws(IOException::class)
    private fun appendLocal(line: String, now: Long) {
        val app = application ?: return
        val directory = File(app.filesDir, "call_trace")
        if (!directory.exists() && !directory.mkdirs()) throw IOException("trace directory unavailable")
        val activeFile = file
        val shouldOpen = activeFile == null ||
            now - fileOpenedAt >= 24 * 3_600_000L ||
            activeFile.length() + line.toByteArray().size > 5 * 1024 * 1024
        if (shouldOpen) {
            file = File(directory, "trace-$now-$processId.jsonl")
            fileOpenedAt = now
            lastPrune = 0
        }
        file!!.appendText("$line\n", Charsets.UTF_8)

        // Pruning runs at most once a minute. Files are sorted newest first by modification time
        // and their sizes are summed; every file except the current one is deleted if it is older
        // than 72 hours or the running total exceeds 20 MiB. Sizes of 5, 5, 5, 5 and 3 MiB give
        // totals of 20 and then 23, so only the fifth file is deleted.
        if (now - lastPrune > 60_000) {
            lastPrune = now
            val files = directory.listFiles { item ->
                item.isFile && item.name.startsWith("trace-") && item.name.endsWith(".jsonl")
            }.orEmpty().sortedByDescending { it.lastModified() }
            var total = 0L
            files.forEach { trace ->
                total += trace.length()
                // The opening time comes from the name pattern trace-<time>-<process>.jsonl; if it
                // cannot be parsed, the file's modification time is used.
                val opened = trace.name.removePrefix("trace-").substringBefore('-')
                    .toLongOrNull() ?: trace.lastModified()
                if (trace != file && (now - opened > 72 * 3_600_000L || total > 20 * 1024 * 1024)) {
                    if (!trace.delete()) diskFailures.incrementAndGet()
                }
            }
        }
    }

    /**
     * Skips frames of classes whose names contain ".call.trace.", so the 8 frames kept start at
     * the caller.
     */
    private fun callerStack(): String = Throwable().stackTrace
        .filterNot { it.className.contains(".call.trace.") }
        .take(8)
        .joinToString(" <- ") { "${it.className}.${it.methodName}:${it.lineNumber}" }

    /**
     * Catches every Throwable and counts it in lost, so the logging methods never throw into call,
     * lifecycle or SDK code.
     */
    private inline fun safely(action: () -> Unit) {
        try {
            action()
        } catch (_: Throwable) {
            lost.incrementAndGet()
        }
    }
}
