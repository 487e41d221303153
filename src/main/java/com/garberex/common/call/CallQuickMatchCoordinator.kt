/*
 * Runs quick-match sessions on top of CallQuickMatchGate, which holds the current ticket, bound to
 * a user id, a login token and an epoch, together with any call recorded for it. begin admits a
 * ticket only after canEnter checks the dial coordinator, the SDK start result, runtime state and
 * pending preparation. canPrepare, startPolling, canRun, canDialNext and recordCall recheck that
 * the ticket is still current for the same login before each step. finish, onPreparingInterrupted
 * and onSessionChanged end tickets and notify listeners on the main thread.
 */
package com.garberex.common.call

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.ToastUtil
import com.tencent.liteav.model.TRTCAVCallImpl
import java.util.concurrent.CopyOnWriteArrayList

internal object CallQuickMatchCoordinator {
    fun interface Listener {
        fun onStopped(requestId: String)
    }

    /**
     * All session state lives in the gate; this object wraps it with login, dial-coordinator and
     * SDK checks.
     */
    private val gate = CallQuickMatchGate()
    /**
     * Lazy, so the main-looper handler is created on first dispatch; listeners always run on the
     * main thread, whatever thread ended the session.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The copy-on-write list tolerates listeners being added or removed during dispatch, and
     * addIfAbsent keeps a listener from being registered twice.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Checks stop at the first failure; notify decides whether the reason is shown, so rechecks
     * from canPrepare stay silent.
     */
    fun canEnter(context: Context, notify: Boolean = true): Boolean {
        if (!CallDialRequestCoordinator.outgoingAllowed()) return false
        val result = TRTCAVCallImpl.sharedInstance(context).getOutgoingCallStartResult()
        if (result != 0) {
            if (notify) CallDialRequestCoordinator.showBlocked(result)
            return false
        }
        if (CallRuntimeState.snapshot().active) {
            if (notify) CallDialRequestCoordinator.showBlocked(2)
            return false
        }
        if (CallDialRequestCoordinator.hasPendingPreparation()) {
            if (notify) ToastUtil.show("正在准备通话，请稍候")
            return false
        }
        return true
    }

    /**
     * Returns null when entry is refused or when the gate declines a new ticket; the latter shows
     * a toast.
     */
    fun begin(context: Context, mediaType: Int): CallQuickMatchGate.Ticket? {
        if (!canEnter(context)) return null
        val info = loginInfo
        return gate.begin(
            selfUserId = info.userId,
            loginToken = info.token ?: "",
            mediaType = mediaType,
            epoch = CallDialRequestCoordinator.epoch(),
        ) ?: run {
            ToastUtil.show("正在速配中，请稍候")
            null
        }
    }

    /**
     * A failed recheck finishes the ticket, so callers need no cleanup after a false result.
     */
    fun canPrepare(request: CallQuickMatchGate.Ticket, context: Context): Boolean {
        val allowed = isPreparing(request) && canEnter(context, notify = false)
        if (!allowed) finish(request.id)
        return allowed
    }

    /**
     * Unlike canPrepare, this method only checks and never finishes the ticket.
     */
    fun isPreparing(request: CallQuickMatchGate.Ticket): Boolean {
        val info = loginInfo
        return gate.canPrepare(
            request = request,
            selfUserId = info.userId,
            token = info.token ?: "",
            epoch = CallDialRequestCoordinator.epoch(),
        ) && CallDialRequestCoordinator.outgoingAllowed() &&
            !CallDialRequestCoordinator.hasIncomingDispatch()
    }

    fun startPolling(request: CallQuickMatchGate.Ticket, context: Context): Boolean {
        // Short-circuits, so gate.startPolling is not reached once canPrepare has failed and
        // finished the ticket.
        return canPrepare(request, context) && gate.startPolling(request)
    }

    @JvmStatic
    fun canRun(id: String): Boolean {
        // With no current ticket, nothing may run.
        val active = gate.current() ?: return false
        val info = loginInfo
        return active.id == id &&
            active.selfUserId == info.userId &&
            active.loginToken == info.token &&
            CallDialRequestCoordinator.outgoingAllowed() &&
            !CallDialRequestCoordinator.hasPendingPreparation()
    }

    @JvmStatic
    fun canDialNext(
        id: String,
        selfUserId: String,
        mediaType: Int,
        active: Boolean,
        callId: String,
    ): Boolean {
        return canRun(id) && gate.canDialNext(
            id,
            selfUserId,
            mediaType,
            active,
            callId,
        )
    }

    @JvmStatic
    fun recordCall(id: String, callId: String, roomId: Int, peerUserId: String): Boolean {
        // Succeeds only when the ticket may still run and the gate returns a non-null record.
        return canRun(id) && gate.recordCall(id, callId, roomId, peerUserId) != null
    }

    fun currentCall(): CallQuickMatchGate.Call? = gate.currentCall()

    /**
     * Counts as accepted when the gate has recorded acceptance, or when this ticket's recorded
     * call is the SDK's current call and its outgoing replacement result is 2.
     */
    fun isAccepted(id: String, context: Context): Boolean {
        if (gate.isAccepted(id)) return true
        val call = gate.currentCall()?.takeIf { it.ticket.id == id } ?: return false
        val core = TRTCAVCallImpl.sharedInstance(context)
        return core.isCurrentCall(call.callId) &&
            core.getOutgoingReplacementResult() == 2
    }

    /**
     * A cancel from the page leaves an accepted session in place and finishes only one that is not
     * yet accepted.
     */
    fun cancelFromPage(id: String, context: Context) {
        if (!isAccepted(id, context)) finish(id)
    }

    fun accept(callId: String, peerUserId: String): CallQuickMatchGate.Call? {
        return gate.accept(callId, peerUserId)
    }

    fun owns(call: CallQuickMatchGate.Call, context: Context): Boolean {
        return canRun(call.ticket.id) &&
            gate.owns(call) &&
            isCurrentCall(call, context)
    }

    /**
     * The final true passes outgoing as the direction, matching the isRequest argument used by the
     * page resolver.
     */
    fun isCurrentCall(call: CallQuickMatchGate.Call, context: Context): Boolean {
        val info = loginInfo
        return info.userId == call.ticket.selfUserId &&
            info.token == call.ticket.loginToken &&
            TRTCAVCallImpl.sharedInstance(context).isCurrentCallForUi(
                call.callId,
                call.roomId,
                call.peerUserId,
                call.ticket.mediaType,
                true,
            )
    }

    fun finish(id: String) {
        // Listeners are notified only when gate.finish returns the ended ticket; a null result
        // dispatches nothing.
        gate.finish(id)?.let { dispatchStopped(it.id) }
    }

    @JvmStatic
    fun onPreparingInterrupted() {
        // An interruption ends the session only while no call has been recorded; once a call
        // exists, it is left alone.
        if (gate.currentCall() == null) gate.current()?.id?.let(::finish)
    }

    @JvmStatic
    fun onSessionChanged(ownerId: String = "") {
        // The gate keeps the ticket matching ownerId, and listeners hear only about a ticket that
        // it reports as dropped.
        gate.invalidateExcept(ownerId)?.let { dispatchStopped(it.id) }
    }

    private fun dispatchStopped(id: String) {
        // The waiting tag is reset only if no ticket is current when the post runs, so a session
        // begun in between keeps its tag.
        handler.post {
            if (gate.current() == null) {
                NetWorkConstants.QUICK_DATING_WATING_TAG = "0"
            }
            listeners.forEach { it.onStopped(id) }
        }
    }
}
