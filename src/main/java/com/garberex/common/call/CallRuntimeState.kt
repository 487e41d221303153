/*
 * Keeps one process-wide record of the current call and its on-screen presentation as an immutable
 * Snapshot. Every mutating method is synchronized: it reads the current snapshot, builds a changed
 * copy and hands it to publish, which stores it and notifies listeners synchronously on the
 * calling thread while the lock is held. begin starts or continues a session, the update and
 * show/hide methods change parts of an active one, and end resets everything except the foreground
 * flag. Query methods read the volatile field without locking.
 */
package com.garberex.common.call

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object CallRuntimeState {

    enum class Presentation {
        NONE,
        FULLSCREEN,
        MINI_IN_APP,
        MINI_EXTERNAL,
        HIDDEN_BY_LOCK,
        HIDDEN_NO_PERMISSION
    }

    enum class Origin {
        NONE,
        SYSTEM_BACKGROUND,
        USER_MINIMIZED,
        BACKGROUND_INCOMING
    }

    enum class Phase {
        IDLE,
        INCOMING,
        OUTGOING,
        CONNECTING,
        CONNECTED,
        RECONNECTING,
        ENDED
    }

    fun interface Listener {
        fun onCallRuntimeStateChanged(snapshot: Snapshot)
    }

    data class Snapshot(
        val active: Boolean = false,
        val sessionNonce: Long = 0L,
        val callId: String = "",
        val roomId: Int = 0,
        val mediaType: Int = 0,
        val remoteUserId: String = "",
        val remoteName: String = "",
        val remoteAvatar: String = "",
        val remoteCoverVideo: String = "",
        val isOutgoing: Boolean = false,
        val presentation: Presentation = Presentation.NONE,
        val origin: Origin = Origin.NONE,
        val phase: Phase = Phase.IDLE,
        val connectedElapsedRealtime: Long = 0L,
        val everEnteredMini: Boolean = false,
        val appForeground: Boolean = false
    ) {
        /**
         * True only while a call is active and has shown a mini presentation at least once in this
         * session; a new session from begin and any end clear it.
         */
        val secureAppWindows: Boolean
            get() = active && everEnteredMini

        /**
         * Includes both hidden states, so hideForLock also accepts a call hidden for lack of
         * permission.
         */
        val isMini: Boolean
            get() = presentation == Presentation.MINI_IN_APP ||
                presentation == Presentation.MINI_EXTERNAL ||
                presentation == Presentation.HIDDEN_BY_LOCK ||
                presentation == Presentation.HIDDEN_NO_PERMISSION

        /**
         * Falls back step by step: with callId "" and roomId 12 for user "u" the key is "12:u";
         * with neither, nonce 3 gives "local:3"; a reset snapshot has nonce 0 and yields "".
         */
        val sessionKey: String
            get() = when {
                callId.isNotBlank() -> callId
                roomId > 0 && remoteUserId.isNotBlank() -> "$roomId:$remoteUserId"
                sessionNonce > 0L -> "local:$sessionNonce"
                else -> ""
            }
    }

    /**
     * Copy-on-write lets publish iterate while listeners are added or removed, even from inside a
     * callback.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    /**
     * Starts at 0 and is incremented before use, so the first session gets nonce 1 and nonce 0
     * means no session.
     */
    private val sessionSequence = AtomicLong()

    /**
     * Volatile so lock-free readers see the latest snapshot stored by publish.
     */
    @Volatile
    private var state = Snapshot()

    fun snapshot(): Snapshot = state

    fun isCurrentSession(expectedCallId: String): Boolean {
        val current = state
        // A blank id never matches, and neither does a session that has no callId yet.
        return current.active && expectedCallId.isNotBlank() && current.callId == expectedCallId
    }

    fun hasDifferentActiveSession(expectedCallId: String): Boolean {
        val current = state
        // An active session whose callId is still blank counts as different from any non-blank
        // expected id.
        return current.active && expectedCallId.isNotBlank() && current.callId != expectedCallId
    }

    fun addListener(listener: Listener) {
        // Removing first keeps a single registration and moves the listener to the end of the
        // notification order.
        listeners.remove(listener)
        listeners.add(listener)
        // Delivers the current state right away on the caller's thread, outside the lock.
        listener.onCallRuntimeStateChanged(state)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    @Synchronized
    fun begin(
        callId: String,
        roomId: Int,
        mediaType: Int,
        remoteUserId: String,
        remoteName: String,
        remoteAvatar: String,
        phase: Phase,
        isOutgoing: Boolean = false,
        origin: Origin = Origin.NONE,
        connectedElapsedRealtime: Long = 0L
    ) {
        val previous = state
        // After end the snapshot is inactive, so the next begin always starts a new session with a
        // fresh nonce.
        val sameSession = previous.active && sessionMatches(previous, callId, roomId, mediaType, remoteUserId)
        // For the same session, blank or non-positive arguments keep earlier values, while
        // isOutgoing, presentation and cover video are kept regardless of the arguments; a new
        // session starts FULLSCREEN with empty fields. appForeground is carried over either way.
        val next = previous.copy(
            active = true,
            sessionNonce = if (sameSession) previous.sessionNonce else sessionSequence.incrementAndGet(),
            callId = callId.ifBlank { if (sameSession) previous.callId else "" },
            roomId = roomId.takeIf { it > 0 } ?: if (sameSession) previous.roomId else 0,
            mediaType = mediaType.takeIf { it > 0 } ?: if (sameSession) previous.mediaType else 0,
            remoteUserId = remoteUserId.ifBlank { if (sameSession) previous.remoteUserId else "" },
            remoteName = remoteName.ifBlank { if (sameSession) previous.remoteName else "" },
            remoteAvatar = remoteAvatar.ifBlank { if (sameSession) previous.remoteAvatar else "" },
            remoteCoverVideo = if (sameSession) previous.remoteCoverVideo else "",
            isOutgoing = if (sameSession) previous.isOutgoing else isOutgoing,
            presentation = if (sameSession) previous.presentation else Presentation.FULLSCREEN,
            origin = if (origin != Origin.NONE || !sameSession) origin else previous.origin,
            phase = phase,
            connectedElapsedRealtime = when {
                // A positive timestamp always wins; otherwise the same session keeps its connect
                // time and a new one starts at 0.
                connectedElapsedRealtime > 0L -> connectedElapsedRealtime
                sameSession -> previous.connectedElapsedRealtime
                else -> 0L
            },
            everEnteredMini = sameSession && previous.everEnteredMini
        )
        publish(next)
    }

    @Synchronized
    fun updateCallIdentity(
        callId: String,
        roomId: Int,
        connectedElapsedRealtime: Long = 0L
    ) {
        val previous = state
        // Does nothing when no call is active; the same guard appears in most updaters.
        if (!previous.active) return
        publish(previous.copy(
            callId = callId.ifBlank { previous.callId },
            roomId = roomId.takeIf { it > 0 } ?: previous.roomId,
            connectedElapsedRealtime = if (connectedElapsedRealtime > 0L) {
                connectedElapsedRealtime
            } else {
                previous.connectedElapsedRealtime
            }
        ))
    }

    @Synchronized
    fun updatePhase(phase: Phase, connectedElapsedRealtime: Long = 0L) {
        val previous = state
        if (!previous.active) return
        publish(previous.copy(
            phase = phase,
            connectedElapsedRealtime = if (connectedElapsedRealtime > 0L) {
                connectedElapsedRealtime
            } else {
                previous.connectedElapsedRealtime
            }
        ))
    }

    @Synchronized
    fun updateRemoteCoverVideo(url: String) {
        val previous = state
        // Ignores blank or unchanged URLs, so listeners get no duplicate notification.
        if (!previous.active || url.isBlank() || previous.remoteCoverVideo == url) return
        publish(previous.copy(remoteCoverVideo = url))
    }

    @Synchronized
    fun showFullscreen() {
        val previous = state
        if (!previous.active) return
        publish(previous.copy(presentation = Presentation.FULLSCREEN))
    }

    @Synchronized
    fun showMini(origin: Origin, inApp: Boolean) {
        val previous = state
        if (!previous.active) return
        // Sets everEnteredMini, which turns on secureAppWindows for the rest of the session.
        publish(previous.copy(
            presentation = if (inApp) Presentation.MINI_IN_APP else Presentation.MINI_EXTERNAL,
            origin = origin,
            everEnteredMini = true
        ))
    }

    @Synchronized
    fun hideForLock() {
        val previous = state
        // A fullscreen call is never hidden for the lock; only mini or already hidden states move.
        if (!previous.active || !previous.isMini) return
        publish(previous.copy(presentation = Presentation.HIDDEN_BY_LOCK))
    }

    @Synchronized
    fun hideWithoutMini(origin: Origin) {
        val previous = state
        if (!previous.active) return
        publish(previous.copy(
            presentation = Presentation.HIDDEN_NO_PERMISSION,
            origin = origin
        ))
    }

    @Synchronized
    fun restoreMiniAfterUnlock(expectedSessionNonce: Long): Boolean {
        val previous = state
        // Requires the nonce captured when hiding, so a restore meant for an earlier session
        // returns false instead of changing a newer one.
        if (!previous.active ||
            previous.phase == Phase.ENDED ||
            expectedSessionNonce <= 0L ||
            previous.sessionNonce != expectedSessionNonce ||
            previous.presentation != Presentation.HIDDEN_BY_LOCK
        ) {
            return false
        }
        publish(previous.copy(
            presentation = if (previous.appForeground) {
                Presentation.MINI_IN_APP
            } else {
                Presentation.MINI_EXTERNAL
            }
        ))
        return true
    }

    @Synchronized
    fun setAppForeground(foreground: Boolean) {
        val previous = state
        // Runs even with no active call, since end keeps appForeground for the next session.
        if (previous.appForeground == foreground) return
        // Only swaps between the two mini kinds; fullscreen, hidden and NONE stay as they are.
        val presentation = when (previous.presentation) {
            Presentation.MINI_IN_APP,
            Presentation.MINI_EXTERNAL -> if (foreground) {
                Presentation.MINI_IN_APP
            } else {
                Presentation.MINI_EXTERNAL
            }
            else -> previous.presentation
        }
        publish(previous.copy(
            appForeground = foreground,
            presentation = presentation
        ))
    }

    @Synchronized
    fun end() {
        // Publishes a fresh snapshot (inactive, nonce 0, phase ENDED, presentation NONE) even if
        // no call was active.
        publish(Snapshot(phase = Phase.ENDED, appForeground = state.appForeground))
    }

    fun shouldSuppressBusinessUi(): Boolean {
        val current = state
        // Returns false only when the app is in the foreground and the presentation is NONE or
        // MINI_IN_APP.
        return !current.appForeground ||
            current.presentation == Presentation.FULLSCREEN ||
            current.presentation == Presentation.MINI_EXTERNAL ||
            current.presentation == Presentation.HIDDEN_BY_LOCK ||
            current.presentation == Presentation.HIDDEN_NO_PERMISSION
    }

    fun shouldDropChatSweetCardPopup(): Boolean =
        CallSweetCardPopupPolicy.shouldDropNew(state)

    // Decides whether a new begin() call continues the previous session.
    private fun sessionMatches(
        previous: Snapshot,
        callId: String,
        roomId: Int,
        mediaType: Int,
        remoteUserId: String
    ): Boolean {
        // When both sides have a callId, that comparison alone decides, even if room and user
        // match.
        if (callId.isNotBlank() && previous.callId.isNotBlank()) {
            return callId == previous.callId
        }
        if (roomId > 0 && roomId == previous.roomId &&
            remoteUserId.isNotBlank() && remoteUserId == previous.remoteUserId
        ) {
            return true
        }
        // Last fallback: same remote user and compatible media type; previous type 2 matches new 0
        // or 2 but not 1.
        return remoteUserId.isNotBlank() &&
            remoteUserId == previous.remoteUserId &&
            (mediaType <= 0 || previous.mediaType <= 0 || mediaType == previous.mediaType)
    }

    private fun publish(newState: Snapshot) {
        // The state is stored before listeners run, so a listener calling snapshot() sees the new
        // value.
        state = newState
        listeners.forEach { it.onCallRuntimeStateChanged(newState) }
    }
}
