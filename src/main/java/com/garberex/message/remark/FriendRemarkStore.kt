/*
 * Caches friend remark snapshots per account and user, and coordinates reading and saving them
 * through a Gateway. load merges concurrent reads of one target into a single gateway request and
 * hands its result to every waiting callback. save runs a SaveOperation that reads the profile,
 * then writes the remark or adds the friend with it, and records the saved snapshot. The maps
 * keyed by Target are the shared state: a finished save raises the revision so that older reads
 * return the cached snapshot, and reads soon after a save keep the saved remark while the server
 * lags.
 */
package com.garberex.message.remark

class FriendRemarkStore(
    private val gateway: Gateway,
    private val accountId: () -> String,
    private val onSaved: (Snapshot) -> Unit = {},
    private val monotonicTimeMs: () -> Long = { System.nanoTime() / 1_000_000 },
) {
    data class Target(
        val accountId: String,
        val userId: String,
    )

    data class Snapshot(
        val target: Target,
        val remark: String,
        val nickname: String,
        val isFriend: Boolean,
    ) {
        /**
         * Falls back from remark to nickname to user id; for example, an empty remark with
         * nickname "Ann" yields "Ann".
         */
        val displayName: String
            get() = remark.ifEmpty { nickname.ifEmpty { target.userId } }
    }

    data class Failure(
        val stage: String,
        val code: Int,
        val description: String = "",
    ) {
        /**
         * Codes not listed fall back on the stage: "read" gets the read message and any other
         * stage gets the save message.
         */
        val message: String
            get() = when (code) {
                SESSION_CHANGED, 6013, 6014, 6206, 6208, 9503 ->
                    "聊天服务未连接，请稍后重试"
                INVALID_TARGET ->
                    "用户信息异常，请返回重试"
                BUSY ->
                    "备注正在保存，请稍候"
                9508, 9510, 9512, 30007 ->
                    "网络连接异常，请稍后重试"
                30010, 30525, 30539, 30515, 30516 ->
                    "暂时无法保存备注，请稍后重试"
                else -> if (stage == "read") {
                    "备注读取失败，请重试"
                } else {
                    "备注保存失败，请稍后重试"
                }
            }
    }

    sealed class Outcome {
        data class Success(val snapshot: Snapshot) : Outcome()
        data class Failed(val error: Failure) : Outcome()
    }

    interface Gateway {
        fun read(target: Target, callback: (Outcome) -> Unit)
        fun addFriend(target: Target, remark: String, callback: (Failure?) -> Unit)
        fun write(target: Target, remark: String, callback: (Failure?) -> Unit)
    }

    // Latest known snapshot per target, filled by successful reads and saves.
    private val snapshots = mutableMapOf<Target, Snapshot>()
    // Set by each successful save and cleared once a read shows the server has caught up or the
    // protection window has passed.
    private val unconfirmedReadbacks = mutableMapOf<Target, ConfirmedWrite>()
    // Counts successful saves per target; a read compares it at start and finish to detect a save
    // that completed in between.
    private val revisions = mutableMapOf<Target, Long>()
    // At most one gateway read in flight per target; later callers join its callback list.
    private val reads = mutableMapOf<Target, ReadRequest>()
    // Holds the single running save per target; save answers BUSY while an entry exists.
    private val saves = mutableMapOf<Target, SaveOperation>()

    fun target(userId: String): Target = Target(accountId(), userId)

    // Empty ids never count as current, and a target built under a previous account stops being
    // current once accountId() changes.
    fun isCurrent(target: Target): Boolean = target.accountId.isNotEmpty()
        && target.userId.isNotEmpty()
        && target.accountId == accountId()

    fun cached(userId: String): Snapshot? = snapshots[target(userId)]

    fun load(target: Target, callback: (Outcome) -> Unit) {
        validationFailure(target)?.let { error ->
            callback(Outcome.Failed(error))
            return
        }
        val request = reads[target]
        // Joins the pending read instead of issuing another gateway request, so every caller
        // receives the same outcome.
        if (request != null) {
            request.callbacks += callback
            return
        }
        val created = ReadRequest(
            revision = revisions[target] ?: 0,
            startedAtMs = monotonicTimeMs(),
            callbacks = mutableListOf(callback),
        )
        reads[target] = created
        val complete: (Outcome) -> Unit = { read ->
            if (reads[target] === created) {
                reads.remove(target)
                val outcome = when {
                    // A result that arrives after the account changed is discarded and reported as
                    // SESSION_CHANGED.
                    !isCurrent(target) ->
                        Outcome.Failed(Failure("read", SESSION_CHANGED))
                    read is Outcome.Success && read.snapshot.target != target ->
                        Outcome.Failed(Failure("read", INVALID_TARGET))
                    // If a save finished while this read was in flight (for example, the revision
                    // went from 0 to 1), the server data may predate it, so the cached saved
                    // snapshot wins.
                    created.revision != (revisions[target] ?: 0)
                        && snapshots[target] != null ->
                        Outcome.Success(snapshots.getValue(target))
                    else -> reconcileReadback(target, created, read)
                }
                if (outcome is Outcome.Success) snapshots[target] = outcome.snapshot
                created.callbacks.forEach { it(outcome) }
            }
        }
        try {
            gateway.read(target, complete)
        } catch (e: Exception) {
            complete(
                Outcome.Failed(
                    Failure("read", INTERNAL_ERROR, e.toString()),
                ),
            )
        }
    }

    // Keeps showing a just-saved remark while the server readback still lags behind it.
    private fun reconcileReadback(
        target: Target,
        request: ReadRequest,
        read: Outcome,
    ): Outcome {
        if (read !is Outcome.Success) return read
        val confirmed = unconfirmedReadbacks[target] ?: return read
        val caughtUp = read.snapshot.isFriend
            && read.snapshot.remark == confirmed.snapshot.remark
        if (caughtUp) {
            unconfirmedReadbacks.remove(target)
            return read
        }
        val requestStarted = request.startedAtMs
        val writeCompleted = confirmed.completedAtMs
        // For example, a write completed at 1,000 ms and a read started at 20,000 ms gives 19,000,
        // under 30,000, so the saved snapshot is kept; a read started at 40,000 ms drops the
        // protection and returns the server data.
        if (requestStarted - writeCompleted < READBACK_PROTECTION_MS) {
            return Outcome.Success(confirmed.snapshot)
        }
        unconfirmedReadbacks.remove(target)
        return read
    }

    fun save(target: Target, remark: String, callback: (Outcome) -> Unit) {
        validationFailure(target)?.let { error ->
            callback(Outcome.Failed(error))
            return
        }
        // Only one save per target runs at a time; a second request fails immediately instead of
        // queuing.
        if (saves.containsKey(target)) {
            callback(Outcome.Failed(Failure("save", BUSY)))
            return
        }
        val operation = SaveOperation(target, remark, callback)
        saves[target] = operation
        operation.start()
    }

    private fun validationFailure(target: Target): Failure? {
        // A blank user id is checked before the session, so it reports INVALID_TARGET even when
        // the account has also changed.
        if (target.userId.isBlank()) return Failure("read", INVALID_TARGET)
        if (!isCurrent(target)) return Failure("session", SESSION_CHANGED)
        return null
    }

    private inner class SaveOperation(
        val target: Target,
        val remark: String,
        val callback: (Outcome) -> Unit,
    ) {
        private var finished = false

        // Incremented per request so that stale gateway callbacks are ignored.
        private var step = 0

        fun start() = readProfile { snapshot ->
            if (snapshot.isFriend) write(snapshot) else addFriend(snapshot)
        }

        /**
         * Besides rejecting stale steps, this ends the whole operation with SESSION_CHANGED when
         * the account switched mid-save.
         */
        fun active(expectedStep: Int): Boolean {
            if (finished || expectedStep != step) return false
            if (!isCurrent(target)) {
                finish(Outcome.Failed(Failure("session", SESSION_CHANGED)))
                return false
            }
            return true
        }

        private fun readProfile(ready: (Snapshot) -> Unit) {
            val expectedStep = ++step
            // load may share a pending read, so this step can complete with a result requested by
            // another caller.
            load(target) { outcome ->
                if (!active(expectedStep)) return@load
                when (outcome) {
                    is Outcome.Failed -> finish(outcome)
                    is Outcome.Success -> ready(outcome.snapshot)
                }
            }
        }

        fun addFriend(snapshot: Snapshot) {
            val expectedStep = ++step
            try {
                gateway.addFriend(target, remark) { failure ->
                    if (!active(expectedStep)) return@addFriend
                    when {
                        failure == null -> saved(snapshot)
                        // These codes mean the user is already a friend, so the remark is stored
                        // through write instead.
                        failure.code in ALREADY_FRIEND_CODES -> write(snapshot)
                        else -> finish(Outcome.Failed(failure))
                    }
                }
            } catch (e: Exception) {
                // If the gateway already called back before throwing, the step is no longer active
                // and the exception is ignored.
                if (active(expectedStep)) {
                    finish(
                        Outcome.Failed(
                            Failure("add", INTERNAL_ERROR, e.toString()),
                        ),
                    )
                }
            }
        }

        fun write(snapshot: Snapshot) {
            val expectedStep = ++step
            try {
                gateway.write(target, remark) { failure ->
                    if (!active(expectedStep)) return@write
                    if (failure != null) finish(Outcome.Failed(failure)) else saved(snapshot)
                }
            } catch (e: Exception) {
                if (active(expectedStep)) {
                    finish(
                        Outcome.Failed(
                            Failure("save", INTERNAL_ERROR, e.toString()),
                        ),
                    )
                }
            }
        }

        fun saved(snapshot: Snapshot) {
            // Marks the user as a friend because either write or a successful addFriend led here.
            val saved = snapshot.copy(remark = remark, isFriend = true)
            revisions[target] = (revisions[target] ?: 0) + 1
            snapshots[target] = saved
            unconfirmedReadbacks[target] = ConfirmedWrite(
                snapshot = saved,
                completedAtMs = monotonicTimeMs(),
            )
            // finish runs before onSaved so the save slot is freed and the caller is answered
            // before the listener sees the snapshot.
            finish(Outcome.Success(saved))
            onSaved(saved)
        }

        fun finish(outcome: Outcome) {
            // Guarantees the caller's callback runs at most once, even when both a stale path and
            // an exception try to finish.
            if (finished) return
            finished = true
            saves.remove(target)
            callback(outcome)
        }
    }

    private class ReadRequest(
        val revision: Long,
        val startedAtMs: Long,
        val callbacks: MutableList<(Outcome) -> Unit>,
    )

    private class ConfirmedWrite(
        val snapshot: Snapshot,
        val completedAtMs: Long,
    )

    companion object {
        const val INVALID_TARGET = -1
        const val SESSION_CHANGED = -2
        const val BUSY = -3
        const val INTERNAL_ERROR = -5
        /**
         * Length of the window after a save during which lagging readbacks are replaced by the
         * saved snapshot.
         */
        const val READBACK_PROTECTION_MS = 30_000L

        private val ALREADY_FRIEND_CODES = setOf(30001, 30015, 30520)
    }
}
