/*
 * Drives billing for a connected call. A one-second ticker on a dedicated HandlerThread works out
 * elapsed seconds from the call's connected timestamp and, depending on call role and room type,
 * sends per-minute deduct or heartbeat requests, once-a-minute check requests and balance
 * refreshes through MessageApi on an IO coroutine scope. Each request captures the current Config
 * instance, session id, account token and a state-guard ticket, and its result is applied on the
 * billing thread only while all of these still match. Results drive a low-balance countdown that
 * the caller side mirrors to the peer as JSON custom command messages. An expired countdown, a
 * business restriction or a failing status ends the call through terminate, and weakly held UI
 * listeners receive immutable UiState snapshots on the main thread.
 */
package com.garberex.message.billing

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.params.RequestParams
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.GoldBalanceRefreshManager
import com.garberex.common.utils.ToastUtil
import com.garberex.message.api.MessageApi
import com.garberex.message.bean.CallBillingSyncMessage
import com.garberex.message.bean.CallHeartBeatBean
import com.garberex.message.params.CallHeartBeatParams
import com.garberex.message.ui.call.CallSessionController
import com.tencent.liteav.model.CallForegroundService
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.liteav.model.TRTCAVCallListener
import com.tencent.qcloud.tuikit.TUICommonDefine

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import retrofit2.HttpException

class CallBillingCoordinator(private val appContext: Context, private val service: MessageApi) : TRTCAVCallListener {
    /**
     * Passed to terminate; it decides which account-specific feedback, if any, is shown after
     * hangup.
     */
    enum class TerminationReason {
        BALANCE_COUNTDOWN_EXPIRED,
        BILLING_ERROR,
        BUSINESS_RESTRICTION,
    }

    /**
     * Selects the countdown formula in handleHeartbeatResult: LEGACY results add one extra minute
     * to the end second, while DEDUCT results use the returned minute as it is.
     */
    enum class HeartBeatSource {
        LEGACY,
        DEDUCT,
    }

    /**
     * Snapshot of everything a network request must still match when its result arrives: the
     * Config instance, session id, account token and guard ticket. ownsRequest compares them all,
     * and callCount and path are used only for tracing.
     */
    internal data class BillingRequest(
        val owner: Config,
        val sessionId: String,
        val accountToken: String?,
        val ticket: CallBillingStateGuard.Request,
        val callCount: Int,
        val path: String,
    )

    /**
     * Per-call settings passed to startOrAttach. The coordinator compares Config objects by
     * identity (===), not by data-class equality, so each startOrAttach call yields a distinct
     * owner even when two configs hold equal values.
     */
    data class Config(
        val callId: String,
        val roomId: Int,
        val localUserId: Int,
        val remoteUserId: Int,
        val localSex: Int,
        val callRole: Int,
        val roomType: Int,
        val mediaType: Int,
        val preferential: Boolean,
        val initialCardCount: Int,
        val sweetCardDiscount: Int,
    )

    /**
     * Immutable view of billing state published to listeners. endCallSecond and sweetCardEndSecond
     * are elapsed-call seconds, not wall-clock times, and endCallSecond is meaningful only while
     * noHaveMinute is true.
     */
    data class UiState(
        val sessionId: String = "",
        val elapsedSeconds: Int = 0,
        val cardCount: Int = 0,
        val noHaveMinute: Boolean = false,
        val endCallSecond: Int = 0,
        val feeUserId: Int = 0,
        val usedSweetCard: Boolean = false,
        val sweetCardEndSecond: Int = 0,
        val cpLoaded: Boolean = false,
        val cp: Double = 0.0,
        val rechargeVerificationPending: Boolean = false,
    )

    /**
     * Callbacks are always invoked from the main thread through mainHandler posts, and they are
     * skipped once the owning config is replaced or ending is set, except onBillingTerminated.
     */
    interface UiListener {
        fun onBillingStateChanged(state: UiState)

        /**
         * Receives the id of the session being ended, captured before stopInternal clears
         * sessionId, so a page can ignore it if it already shows a newer call.
         */
        fun onBillingTerminated(expectedSessionId: String)

        /**
         * Default no-op implementations, so listeners only override the events they use.
         */
        fun onCpChanged(cp: Double) {}

        fun onVideoCheckSucceeded() {}
    }

    /**
     * Ties a listener to the Config that was current when it attached; notifyListeners delivers
     * only to subscriptions whose owner is the current config.
     */
    internal data class UiSubscription(
        val owner: Config,
        val listener: WeakReference<UiListener>,
    )

    /**
     * All UI callbacks, listener registration on the call and the hangup path run through this
     * handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed request coroutine from cancelling its siblings; results are
     * always handed back with postToBilling rather than applied on the IO thread.
     */
    private val requestScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Copy-on-write, so attach, detach and pruning may run while notifyListeners or terminate
     * iterate on another thread.
     */
    private val listeners = CopyOnWriteArrayList<UiSubscription>()
    private val gson = Gson()
    /**
     * Issues tickets for requests, balance updates, recharge confirmations and the end of a call;
     * start and stop bracket each session.
     */
    private val stateGuard = CallBillingStateGuard()

    /**
     * Identity of the active session; every posted block re-checks config === captured owner so
     * work queued for an earlier call becomes a no-op.
     */
    @Volatile private var config: Config? = null
    @Volatile private var trtcCall: ITRTCAVCall? = null
    private var billingThread: HandlerThread? = null
    private var billingHandler: Handler? = null
    private var ticker: Runnable? = null
    private var callStartElapsedRealtime: Long = 0L
    private var elapsedSeconds: Int = 0
    private var callCount: Int = 0
    private var cardCount: Int = 0
    private var noHaveMinute: Boolean = false
    private var endCallSecond: Int = 0
    private var billingFeeUserId: Int = 0
    private var usedSweetCard: Boolean = false
    private var sweetCardEndSecond: Int = 0
    private var cpLoaded: Boolean = false
    private var cp: Double = 0.0
    private var rechargeVerificationPending: Boolean = false
    private var sweetCardEndPosted: Boolean = false
    @Volatile private var ending: Boolean = false
    private var lastRequestedBillingMinute: Int = 0
    private var pendingBillingMinute: Int = 0
    /**
     * Remembers the callCount sent for each billing minute, so a minute requested again after
     * deferBillingForReconnect reuses its original count instead of taking a new one.
     */
    private val billingCallCountByMinute = linkedMapOf<Int, Int>()
    /**
     * Starts at -1 so the quick check in minute 0 (elapsed seconds 5 or 7) is not taken as already
     * done.
     */
    private var lastQuickCheckKey: Int = -1
    private var lastMaleCalleeBalanceRefreshMinute: Int = 0
    /**
     * Elapsed-realtime timestamp before which refreshMaleCalleeBalanceIfDue stays idle; set to
     * three seconds after a reconnect.
     */
    private var maleCalleeBalanceRefreshNotBeforeElapsed: Long = 0L
    /**
     * Session id for which the room-time request has already been issued, giving one request per
     * session.
     */
    private var roomTimeRequestSession: String = ""
    /**
     * Outgoing sync message counter, incremented for each new countdown or recharge message; the
     * receiver drops countdown messages whose sequence is not above
     * lastReceivedBillingSyncSequence.
     */
    private var billingSyncSequence: Int = 0
    private var lastReceivedBillingSyncSequence: Int = 0
    /**
     * Last countdown message built, kept even if sending failed, so resendBillingSyncState can
     * repeat it after a reconnect.
     */
    private var lastBillingSyncMessage: CallBillingSyncMessage? = null
    /**
     * Recharge confirmation that could not be sent while disconnected; cleared only after a
     * successful resend.
     */
    private var pendingRechargeSyncMessage: CallBillingSyncMessage? = null

    /**
     * Volatile so currentState and posted UI callbacks on other threads read the latest published
     * UiState.
     */
    @Volatile
    private var snapshot: UiState = UiState()
    /**
     * Either the Config callId or, when that is blank, a room:local:remote key built in
     * startOrAttach; an empty string means no active session.
     */
    private var sessionId = ""

    /**
     * The paySuccess observer is registered from the main thread and lives as long as the
     * coordinator; each event may start a background recharge check.
     */
    init {
        mainHandler.post {
            LiveEventBus.get<Any?>("paySuccess").observeForever {
                verifyRechargeWithoutActivePage()
            }
        }
    }

    /**
     * Handles a payment success reported while no call page is handling it: it checks the shared
     * runtime state and the payment origin, marks recharge as pending, asks the server for the
     * gold balance, and confirms the recharge only if the balance is positive and the same call,
     * session and account are still current.
     */
    private fun verifyRechargeWithoutActivePage() {
        val owner = config ?: return
        val runtime = CallRuntimeState.snapshot()
        val startedPayment = Constants.wechatPay.name
        // The payment counts as started from a call page only when its recorded name is one of
        // these two activity names and the session controller confirms that page started it for
        // this callId.
        val hasActivity = startedPayment == "TRTCAudioCallActivity" ||
            startedPayment == "TRTCVideoCallActivity"
        val hasStartedPayment = hasActivity &&
            CallSessionController.hasStartedCallPageForPayment(owner.callId, startedPayment)
        if (!CallRechargeCallbackPolicy.needsBackgroundVerification(
                runtime.active,
                runtime.connectedElapsedRealtime > 0L,
                hasStartedPayment,
            )
        ) {
            return
        }
        // Session, runtime call key and token are captured before the network call so isOwned can
        // tell whether the call or account changed while the balance request was in flight.
        val expectedSession = sessionId
        val expectedCall = runtime.sessionKey
        val expectedToken = loginInfo.token
        if (!isOwned(owner, expectedCall, expectedSession, expectedToken)) return
        // A null or failed beginRequest skips the check completely, before the pending flag is
        // set.
        val gold = runCatching { GoldBalanceCacheUpdater.beginRequest(owner.localUserId) }.getOrNull() ?: return
        markRechargeVerificationPending(owner.callId)
        requestScope.launch {
            runCatching { service.requestGetGoldAndPearl("2") }
                .onSuccess { response ->
                    val balance = response.getData()?.remainingAmount.takeIf { response.isSuccess && it != null }
                    GoldBalanceCacheUpdater.applyPlatform(gold, balance, expectedToken)
                    if (balance != null && balance > 0L && isOwned(owner, expectedCall, expectedSession, expectedToken)) {
                        confirmRecharge(owner.localUserId, owner.callId)
                    }
                }
        }
    }

    /**
     * True only while this owner is still the active config, the runtime state still describes the
     * same call key, remote user and room, and the recharge policy accepts the session, user,
     * token and active flag compared with their current values.
     */
    private fun isOwned(owner: Config, call: String, session: String, token: String?): Boolean {
        val current = loginInfo
        val runtime = CallRuntimeState.snapshot()
        return config === owner &&
            runtime.sessionKey == call &&
            runtime.remoteUserId == owner.remoteUserId.toString() &&
            runtime.roomId == owner.roomId &&
            CallRechargeCallbackPolicy.isCurrent(
                session,
                sessionId,
                owner.localUserId,
                current.userId,
                token,
                current.token,
                runtime.active,
            )
    }

    /**
     * Starts billing for a new session or reattaches to the running one. Reattaching with the same
     * session id only swaps the call object, re-registers the listener, restarts a missing ticker
     * and republishes, leaving counters and countdown untouched.
     */
    @Synchronized
    fun startOrAttach(call: ITRTCAVCall, newConfig: Config) {
        // Example: callId blank, room 12, local 5, remote 9 gives the session id "12:5:9".
        val newSessionId = newConfig.callId.ifBlank {
            "${newConfig.roomId}:${newConfig.localUserId}:${newConfig.remoteUserId}"
        }
        CallTraceLogger.event(
            "billing_start_or_attach",
            mapOf(
                "session" to newSessionId,
                "role" to newConfig.callRole,
                "roomType" to newConfig.roomType,
                "preferential" to newConfig.preferential,
            ),
        )
        if (sessionId == newSessionId && config != null) {
            trtcCall = call
            ensureListener(call)
            ensureTicker()
            publishState()
            return
        }

        // The previous session is torn down first, including its billing thread and TRTC listener,
        // while the foreground service is kept running for the new call.
        stopInternal(removeTrtcListener = true, stopForegroundService = false)
        sessionId = newSessionId
        config = newConfig
        // The guard is restarted before any request can be issued, so tickets from the previous
        // session no longer pass stateGuard.owns.
        stateGuard.start()
        trtcCall = call
        callStartElapsedRealtime = call.getCallConnectedElapsedRealtime()
        // Computed from the connected timestamp, so attaching mid-call starts from the real
        // elapsed time instead of zero.
        elapsedSeconds = currentElapsedSeconds(call)
        callCount = 0
        // Free card count from the config; each status-1 heartbeat result lowers it by one until
        // it reaches zero.
        cardCount = newConfig.initialCardCount
        noHaveMinute = false
        endCallSecond = 0
        billingFeeUserId = 0
        usedSweetCard = false
        sweetCardEndSecond = 0
        cpLoaded = false
        cp = 0.0
        rechargeVerificationPending = false
        sweetCardEndPosted = false
        ending = false
        lastRequestedBillingMinute = 0
        pendingBillingMinute = 0
        billingCallCountByMinute.clear()
        lastQuickCheckKey = -1
        lastMaleCalleeBalanceRefreshMinute = 0
        maleCalleeBalanceRefreshNotBeforeElapsed = 0L
        billingSyncSequence = 0
        lastReceivedBillingSyncSequence = 0
        lastBillingSyncMessage = null
        pendingRechargeSyncMessage = null
        roomTimeRequestSession = ""
        ensureListener(call)
        ensureTicker()
        DemoLog.d(
            TAG,
            "start session=$sessionId room=${newConfig.roomId} role=${newConfig.callRole} roomType=${newConfig.roomType} preferential=${newConfig.preferential} cardCount=${newConfig.initialCardCount}",
        )
        publishState()
    }

    /**
     * Registers a UI listener for the current config and posts it the latest snapshot. Any earlier
     * subscription of the same listener is removed first, so attaching twice never delivers twice.
     * With no active config nothing is registered.
     */
    fun attach(listener: UiListener) {
        CallTraceLogger.event(
            "billing_ui_attach",
            mapOf("session" to sessionId, "owner" to Integer.toHexString(System.identityHashCode(listener))),
        )
        detach(listener)
        val owner = config ?: return
        listeners.add(UiSubscription(owner, WeakReference(listener)))
        mainHandler.post {
            if (config === owner && !ending) {
                listener.onBillingStateChanged(snapshot)
            }
        }
    }

    fun detach(listener: UiListener) {
        CallTraceLogger.event(
            "billing_ui_detach",
            mapOf("session" to sessionId, "owner" to Integer.toHexString(System.identityHashCode(listener))),
        )
        // Also prunes subscriptions whose listener has been garbage collected.
        listeners.removeAll { it.listener.get() == null || it.listener.get() === listener }
    }

    fun currentState(): UiState = snapshot

    /**
     * Stores the remote user's cp value on the billing thread; negative values, a replaced config,
     * an ending call or a different remote user are ignored.
     */
    fun updateCp(remoteUserId: Int, value: Double) {
        if (value < 0.0) return
        val owner = config ?: return
        postToBilling {
            if (config === owner && !ending && owner.remoteUserId == remoteUserId) {
                cp = value
                cpLoaded = true
                publishState()
            }
        }
    }

    /**
     * The default callId is evaluated when the call is made, so it targets whichever call is
     * current at that moment; the flag is set on the billing thread only if that call is still
     * active.
     */
    fun markRechargeVerificationPending(expectedCallId: String = config?.callId.orEmpty()) {
        val owner = config ?: return
        postToBilling {
            if (config === owner && !ending && owner.callId == expectedCallId) {
                stateGuard.markLocalRechargePending()
                rechargeVerificationPending = true
                publishState()
            }
        }
    }
    /**
     * Sends the room-time request at most once per session id and ignores its result apart from
     * logging failures; no request is made for a blank session or a room id of zero or below.
     */
    @Synchronized
    fun ensureCallRoomTimeInitialized() {
        val owner = config ?: return
        val currentCallId = sessionId
        if (currentCallId.isBlank() || roomTimeRequestSession == currentCallId || owner.roomId <= 0) return
        roomTimeRequestSession = currentCallId
        requestScope.launch {
            runCatching { service.requestGetCallRoomTime(owner.roomId.toString()) }
                .onFailure { DemoLog.e(TAG, "call room time request failed session=$currentCallId: ${it.message}") }
        }
    }

    /**
     * Applies a recharge confirmed for the local user. It clears the pending flag and, when the
     * local user is the current payer, ends the low-balance state: the caller (role 2) does so
     * directly and syncs the peer, while the other role resets locally and sends a
     * recharge_confirmed message so the caller can clear its countdown.
     */
    fun confirmRecharge(localUserId: Int, expectedCallId: String = config?.callId.orEmpty()) {
        val admitted = config ?: return
        postToBilling {
            val owner = config ?: return@postToBilling
            // The admitted config must still be current and not ending, the callId and local user
            // must match, and the state guard must accept the confirmation; otherwise nothing
            // changes.
            if (
                owner !== admitted ||
                ending ||
                owner.callId != expectedCallId ||
                localUserId != owner.localUserId ||
                !stateGuard.confirmLocalRecharge(localUserId)
            ) return@postToBilling
            rechargeVerificationPending = false
            // When someone else pays, only the pending flag is cleared and republished; the
            // countdown belongs to the payer.
            if (billingFeeUserId != localUserId) {
                publishState()
                return@postToBilling
            }
            if (owner.callRole == 2) {
                updateBalanceCountdown(active = false, feeUserId = localUserId)
            } else {
                billingFeeUserId = localUserId
                noHaveMinute = false
                endCallSecond = 0
                val syncMessage = CallBillingSyncMessage(
                    kind = "recharge_confirmed",
                    callId = owner.callId,
                    roomId = owner.roomId,
                    sequence = ++billingSyncSequence,
                    feeUserId = localUserId,
                    sentCallSecond = elapsedSeconds,
                    active = false,
                )
                // A failed send, for example while the connection state is not 2, keeps the
                // message for resendBillingSyncState on the next reconnect.
                if (!sendBillingSyncMessage(syncMessage)) {
                    pendingRechargeSyncMessage = syncMessage
                }
                publishState()
            }
        }
    }

    /**
     * Stops the active session and the foreground service if the id matches either the Config
     * callId or the derived session id; blank ids and calls that arrive after the config changed
     * do nothing.
     */
    fun stopForCall(callId: String) {
        if (callId.isBlank()) return
        val owner = config ?: return

        postToBilling {
            val current = config ?: return@postToBilling
            if (current === owner && (current.callId == callId || sessionId == callId)) {
                stopInternal(removeTrtcListener = true, stopForegroundService = true)
            }
        }
    }

    /**
     * Runs on the main thread and re-registers only if this call is still current when the post
     * runs; removing before adding keeps the coordinator registered once.
     */
    private fun ensureListener(call: ITRTCAVCall) {
        mainHandler.post {
            if (trtcCall === call) {
                call.removeListener(this)
                call.addListener(this)
            }
        }
    }

    /**
     * Creates the billing thread on first use and installs a single ticker, first due after one
     * second. The predicate passed to CallBillingTicker is true only while that runnable is still
     * the installed ticker for the same config, session and handler and the call is not ending;
     * the last lambda re-posts the runnable one second later.
     */
    @Synchronized
    private fun ensureTicker() {
        val owner = config ?: return
        val currentSessionId = sessionId
        if (ending || currentSessionId.isBlank()) return
        if (billingThread == null) {
            billingThread = HandlerThread("call-billing-coordinator").also { it.start() }
            billingHandler = Handler(billingThread!!.looper)
        }
        // An existing ticker is kept, so repeated calls from reattach or reconnect never stack
        // several tickers.
        if (ticker != null) return
        val workHandler = billingHandler ?: return
        val nextTicker = CallBillingTicker(
            this,
            { runnable ->
                ticker === runnable &&
                    config === owner &&
                    sessionId == currentSessionId &&
                    billingHandler === workHandler &&
                    !ending
            },
            ::tick,
            { runnable -> workHandler.postDelayed(runnable, 1000) },
        )
        ticker = nextTicker
        workHandler.postDelayed(nextTicker, 1000)
    }

    /**
     * One billing step: it refreshes elapsed seconds, ends the call if the countdown has expired,
     * runs the per-minute billing, the quick check, the free-card heartbeat and the balance
     * refresh in that order, then publishes state.
     */
    private fun tick() {
        val owner = config ?: return
        val call = trtcCall ?: return
        if (ending) return
        elapsedSeconds = currentElapsedSeconds(call)
        if (finishExpiredCountdown(owner)) return
        processCallerBillingIfDue(owner, call)
        processQuickCheckIfDue(owner, call)
        processLegacyFreeCardHeartbeat(owner)
        refreshMaleCalleeBalanceIfDue(owner, call)
        publishState()
    }

    /**
     * Returns true if the call is already ending or the end policy reports the countdown as over,
     * in which case it starts termination. The payer counts as known only if billingFeeUserId is
     * positive and is one of the two participants.
     */
    private fun finishExpiredCountdown(owner: Config): Boolean {
        if (ending) return true
        val feeOwnerIsCurrent = billingFeeUserId > 0 &&
            (billingFeeUserId == owner.localUserId || billingFeeUserId == owner.remoteUserId)
        if (
            !CallBillingEndPolicy.countdownExpired(
                caller = owner.callRole == 2,
                active = noHaveMinute,
                knownPayer = feeOwnerIsCurrent,
                endSecond = endCallSecond,
                elapsedSecond = elapsedSeconds,
            )
        ) return false
        terminate(TerminationReason.BALANCE_COUNTDOWN_EXPIRED, null)
        return true
    }

    /**
     * Prefers the call's current connected timestamp and keeps the last known one when the call
     * reports zero; with no timestamp at all the result is 0, and clock differences never give a
     * negative count.
     */
    private fun currentElapsedSeconds(call: ITRTCAVCall): Int {
        val connectedElapsed = call.callConnectedElapsedRealtime
        if (connectedElapsed > 0L) {
            callStartElapsedRealtime = connectedElapsed
        }
        if (callStartElapsedRealtime <= 0L) return 0
        return (((SystemClock.elapsedRealtime() - callStartElapsedRealtime) / 1000L).toInt()).coerceAtLeast(0)
    }

    /**
     * Only the caller (role 2) bills per minute. Minute n is due from elapsed second 60*(n-1)+1,
     * so seconds 1 to 60 map to minute 1 and second 61 to minute 2.
     */
    private fun processCallerBillingIfDue(currentConfig: Config, call: ITRTCAVCall) {
        if (currentConfig.callRole != 2 || elapsedSeconds < 1) return
        if (finishExpiredCountdown(currentConfig)) return
        val targetMinute = ((elapsedSeconds - 1) / 60) + 1
        if (targetMinute <= lastRequestedBillingMinute) return
        // While disconnected the due minute is only recorded; on reconnect the loop below sends
        // every skipped minute. Example: last requested 2 and target 4 sends minutes 3 and then 4.
        if (call.isLocalConnectionUnavailable || call.callConnectionState != 2) {
            pendingBillingMinute = targetMinute
            return
        }

        for (minute in (lastRequestedBillingMinute + 1)..targetMinute) {
            sendBillingMinute(currentConfig, minute)
        }
        pendingBillingMinute = 0
    }

    /**
     * Records the minute as requested before sending, so a failure does not resend it on the next
     * tick unless deferBillingForReconnect rolls it back. Preferential calls bill through the
     * preferential heartbeat; other calls use the deduct request.
     */
    private fun sendBillingMinute(currentConfig: Config, minute: Int) {
        if (minute <= lastRequestedBillingMinute) return
        lastRequestedBillingMinute = minute
        val requestCallCount = billingCallCountByMinute[minute]
            ?: (++callCount).also { billingCallCountByMinute[minute] = it }
        DemoLog.d(TAG, "billing minute=$minute callCount=$requestCallCount session=${sessionId} preferential=${currentConfig.preferential}")
        if (currentConfig.preferential) {
            requestHeartbeat(
                currentConfig = currentConfig,
                requestCallCount = requestCallCount,
                callType = currentConfig.mediaType,
                preferential = true,
                source = HeartBeatSource.LEGACY,
            )
        } else {
            requestDeduct(currentConfig, requestCallCount)
        }
    }

    /**
     * Sends one check request per minute in room types 1 and 2 while the connection state is 2, at
     * second 5 of the minute for the caller and second 7 otherwise; for example, elapsed 65 for
     * the caller checks minute 1.
     */
    private fun processQuickCheckIfDue(currentConfig: Config, call: ITRTCAVCall) {
        if (currentConfig.roomType != 1 && currentConfig.roomType != 2) return
        if (call.callConnectionState != 2) return
        val targetSecond = if (currentConfig.callRole == 2) 5 else 7
        if (elapsedSeconds % 60 != targetSecond) return

        val minute = elapsedSeconds / 60
        // The minute key stops a second check if the same elapsed second is seen again, such as by
        // a state-change call in the same second.
        if (minute == lastQuickCheckKey) return
        lastQuickCheckKey = minute
        val requestCallCount = callCount + 1
        DemoLog.d(TAG, "check minute=$minute callCount=$requestCallCount session=$sessionId")
        // Check requests share the callCount counter with heartbeats, so the counter grows with
        // every kind of request.
        requestCheckDeduct(currentConfig, ++callCount)
    }

    /**
     * From the first full minute on, sends a heartbeat on each tick while free cards remain. A
     * non-preferential call with mediaType 1 sends call type 2; every other call sends its own
     * mediaType.
     */
    private fun processLegacyFreeCardHeartbeat(currentConfig: Config) {
        if (cardCount <= 0 || elapsedSeconds < 60) return

        val heartbeatType = if (currentConfig.mediaType == 1 && !currentConfig.preferential) {
            2
        } else {
            currentConfig.mediaType
        }
        requestHeartbeat(
            currentConfig = currentConfig,
            requestCallCount = ++callCount,
            callType = heartbeatType,
            preferential = currentConfig.preferential,
            source = HeartBeatSource.LEGACY,
        )
    }
    /**
     * Returns null, and so sends nothing, if the owner is no longer current, the call is ending,
     * or the logged-in user differs from the config's local user; otherwise it captures session,
     * token and a new guard ticket.
     */
    private fun beginRequest(owner: Config, path: String, callCount: Int): BillingRequest? {
        if (config !== owner || ending) return null
        val currentAccount = loginInfo
        if (currentAccount.userId != owner.localUserId) return null
        return BillingRequest(
            owner = owner,
            sessionId = sessionId,
            accountToken = currentAccount.token,
            ticket = stateGuard.request(),
            callCount = callCount,
            path = path,
        )
    }

    /**
     * Checked both before the network call and again on the billing thread when the result
     * arrives; a changed config, session, guard ticket, user or token turns the result into a
     * no-op.
     */
    internal fun ownsRequest(request: BillingRequest): Boolean {
        if (config !== request.owner || sessionId != request.sessionId || ending || !stateGuard.owns(request.ticket)) {
            return false
        }
        val currentAccount = loginInfo
        return currentAccount.userId == request.owner.localUserId &&
            currentAccount.token == request.accountToken
    }

    internal fun traceResult(
        request: BillingRequest,
        code: Int,
        status: Int?,
        message: String?,
    ) = CallTraceLogger.event(
        "billing_response",
        mapOf(
            "session" to request.sessionId,
            "path" to request.path,
            "request" to request.ticket.sequence,
            "callCount" to request.callCount,
            "code" to code,
            "status" to status,
            "error" to message,
        ),
    )

    internal fun traceFailure(request: BillingRequest, error: Exception) = CallTraceLogger.event(
        "billing_request_failed",
        mapOf(
            "session" to request.sessionId,
            "path" to request.path,
            "request" to request.ticket.sequence,
            "callCount" to request.callCount,
            "code" to (error as? HttpException)?.code(),
            "reason" to error::class.java.simpleName,
            "error" to error.message,
        ),
    )

    /**
     * Ends the call and passes the business code through to terminate when the end policy
     * classifies the response code as a restriction; returns false for all other codes so normal
     * handling continues.
     */
    internal fun handleBusinessRestriction(request: BillingRequest, code: Int, message: String?): Boolean {
        if (!CallBillingEndPolicy.isBusinessRestriction(code)) return false
        terminate(TerminationReason.BUSINESS_RESTRICTION, message, request = request, businessCode = code)
        return true
    }

    /**
     * Sends the per-minute deduct request on the IO scope and applies its result as a DEDUCT
     * heartbeat on the billing thread; only code 200 with data is applied, and failures are only
     * traced.
     */
    private fun requestDeduct(currentConfig: Config, requestCallCount: Int) {
        val request = beginRequest(currentConfig, "UserAnchor/DeduckFee", requestCallCount) ?: return
        requestScope.launch {
            try {
                if (!ownsRequest(request)) return@launch
                val response = service.requestDeduckFee(
                    RequestParams(
                        CallHeartBeatParams(
                            currentConfig.roomId,
                            currentConfig.localUserId,
                            currentConfig.remoteUserId,
                            requestCallCount,
                            currentConfig.roomType,
                        ),
                    ),
                )
                postToBilling {
                    if (!ownsRequest(request)) return@postToBilling
                    traceResult(request, response.getCode(), response.getData()?.status, response.getMsg())
                    if (handleBusinessRestriction(request, response.getCode(), response.getMsg())) return@postToBilling
                    if (response.getCode() == 200 && response.getData() != null) {
                        handleHeartbeatResult(request, response.getData()!!, HeartBeatSource.DEDUCT)
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                postToBilling {
                    if (!ownsRequest(request)) return@postToBilling
                    traceFailure(request, error)
                }
            }
        }
    }

    /**
     * Sends either the preferential or the plain heartbeat with the given call type; results are
     * applied with the given source, so the same function serves per-minute preferential billing
     * and free-card heartbeats.
     */
    private fun requestHeartbeat(
        currentConfig: Config,
        requestCallCount: Int,
        callType: Int,
        preferential: Boolean,
        source: HeartBeatSource,
    ) {
        val path = if (preferential) {
            "UserAnchor/CallHeartBeatPreferential"
        } else {
            "UserAnchor/CallHeartBeat"
        }
        val request = beginRequest(currentConfig, path, requestCallCount) ?: return
        requestScope.launch {
            try {
                if (!ownsRequest(request)) return@launch
                val response = if (preferential) {
                    service.requestCallHeartBeatPreferential(
                        RequestParams(
                            CallHeartBeatParams(
                                currentConfig.roomId,
                                currentConfig.localUserId,
                                currentConfig.remoteUserId,
                                requestCallCount,
                                callType,
                            ),
                        ),
                    )
                } else {
                    service.requestCallHeartBeat(
                        RequestParams(
                            CallHeartBeatParams(
                                currentConfig.roomId,
                                currentConfig.localUserId,
                                currentConfig.remoteUserId,
                                requestCallCount,
                                callType,
                            ),
                        ),
                    )
                }
                postToBilling {
                    if (!ownsRequest(request)) return@postToBilling
                    traceResult(request, response.getCode(), response.getData()?.status, response.getMsg())
                    if (handleBusinessRestriction(request, response.getCode(), response.getMsg())) return@postToBilling
                    if (response.getCode() == 200 && response.getData() != null) {
                        handleHeartbeatResult(request, response.getData()!!, source)
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                postToBilling {
                    if (!ownsRequest(request)) return@postToBilling
                    traceFailure(request, error)
                    // A failed preferential heartbeat rolls the billing minute back so it is
                    // requested again after reconnecting, if deferBillingForReconnect finds the
                    // caller disconnected.
                    if (preferential) deferBillingForReconnect()
                }
            }
        }
    }

    /**
     * The check request always sends caller then callee, worked out from the local role: with role
     * 1 the remote user is the caller, otherwise the local user is.
     */
    private fun requestCheckDeduct(currentConfig: Config, requestCallCount: Int) {
        val request = beginRequest(currentConfig, "UserAnchor/CheckDeduckFee", requestCallCount) ?: return
        requestScope.launch {
            try {
                if (!ownsRequest(request)) return@launch
                val callerUserId = if (currentConfig.callRole == 1) {
                    currentConfig.remoteUserId
                } else {
                    currentConfig.localUserId
                }
                val calleeUserId = if (currentConfig.callRole == 1) {
                    currentConfig.localUserId
                } else {
                    currentConfig.remoteUserId
                }
                val response = service.requestCheckDeduckFee(
                    RequestParams(
                        CallHeartBeatParams(
                            currentConfig.roomId,
                            callerUserId,
                            calleeUserId,
                            requestCallCount,
                            currentConfig.mediaType,
                        ),
                    ),
                )
                postToBilling {
                    if (!ownsRequest(request)) return@postToBilling
                    traceResult(request, response.getCode(), response.getData()?.status, response.getMsg())
                    if (handleBusinessRestriction(request, response.getCode(), response.getMsg())) return@postToBilling
                    val data = response.getData()
                    if (response.getCode() != 200 || data == null) return@postToBilling
                    // Status 1 updates the payer and countdown, status 3 ends the call as a
                    // billing error, and any other status is ignored.
                    when (data.status) {
                        1 -> {
                            // A rejected ticket means a newer balance result was already applied,
                            // so only the trace below runs, but state, cp and the video check
                            // callback are still published afterwards.
                            if (stateGuard.applyBalance(request.ticket, data.feeUserId)) {
                                billingFeeUserId = data.feeUserId
                                trtcCall?.let { elapsedSeconds = currentElapsedSeconds(it) }
                                if (data.feeUserId == currentConfig.localUserId && data.sweetCardCount > 0) {
                                    usedSweetCard = true
                                    // The sweet-card end is rounded to whole minutes of the call;
                                    // for example, 3 sweet minutes at elapsed 130 end at (3 + 2) *
                                    // 60 = 300.
                                    sweetCardEndSecond = (data.sweetCardMinute + elapsedSeconds / 60) * 60
                                } else if (data.feeUserId == currentConfig.localUserId) {
                                    sweetCardEndSecond = 0
                                }
                                val remainingMinutes = when (currentConfig.mediaType) {
                                    Constants.mediaTypeVideo -> data.videoCountDown
                                    Constants.mediaTypeAudio -> data.audioCountDown
                                    else -> data.manyCountDown
                                }
                                // Two or fewer minutes left starts the countdown; for example, 2
                                // minutes at elapsed 130 ends at (2 + 2) * 60 = 240. More minutes
                                // clears an active countdown.
                                if (remainingMinutes <= 2) {
                                    updateBalanceCountdown(
                                        active = true,
                                        feeUserId = data.feeUserId,
                                        endCallSecond = (remainingMinutes + elapsedSeconds / 60) * 60,
                                    )
                                } else if (noHaveMinute) {
                                    updateBalanceCountdown(active = false, feeUserId = data.feeUserId)
                                }
                            } else {
                                CallTraceLogger.event(
                                    "billing_stale_balance_ignored",
                                    mapOf("session" to request.sessionId, "request" to request.ticket.sequence, "feeUserId" to data.feeUserId, "callCount" to request.callCount),
                                )
                            }
                            publishState()
                            notifyCpChanged(data.cp)
                            if (currentConfig.roomType == 1) notifyVideoCheckSucceeded()
                        }
                        3 -> terminate(TerminationReason.BILLING_ERROR, "status=${data.status}", request)
                        else -> Unit
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                postToBilling {
                    if (!ownsRequest(request)) return@postToBilling
                    traceFailure(request, error)
                }
            }
        }
    }

    /**
     * Applies a heartbeat or deduct result on the billing thread. It always requests a balance
     * refresh, takes cp only when positive, and ends the call for any status other than 1.
     */
    internal fun handleHeartbeatResult(
        request: BillingRequest,
        result: CallHeartBeatBean,
        source: HeartBeatSource,
    ) {
        val currentConfig = config ?: return
        DemoLog.d(
            TAG,
            "result source=$source status=${result.status} minute=${result.minute} feeUserId=${result.feeUserId} cardCount=$cardCount session=$sessionId",
        )
        notifyBalanceRefreshRequested()
        if (result.cp > 0.0) {
            cp = result.cp
            cpLoaded = true
            notifyCpChanged(result.cp)
        }

        if (result.status != 1) {
            terminate(TerminationReason.BILLING_ERROR, "status=${result.status}", request)
            return
        }

        // The free card count and the sweet-card fields are updated before the stale-ticket check,
        // so they change even when the balance part of the result is ignored.
        if (cardCount > 0) {
            cardCount--
        }
        if (result.feeUserId == currentConfig.localUserId) {
            if (result.sweetCardCount > 0) {
                usedSweetCard = true
                sweetCardEndSecond = (result.sweetCardMinute + elapsedSeconds / 60) * 60
            } else {
                sweetCardEndSecond = 0
            }
        }
        if (!stateGuard.applyBalance(request.ticket, result.feeUserId)) {
            CallTraceLogger.event(
                "billing_stale_balance_ignored",
                mapOf("session" to request.sessionId, "request" to request.ticket.sequence, "feeUserId" to result.feeUserId, "callCount" to request.callCount),
            )
            publishState()
            return
        }
        billingFeeUserId = result.feeUserId

        // Example at elapsed 130: a LEGACY result with minute 1 ends at (1 + 1 + 2) * 60 = 240,
        // and a DEDUCT result with minute 2 also ends at (2 + 2) * 60 = 240. Larger values clear
        // an active countdown.
        if (source == HeartBeatSource.LEGACY) {
            when {
                result.minute <= 1 -> updateBalanceCountdown(
                    active = true,
                    feeUserId = result.feeUserId,
                    endCallSecond = (result.minute + 1 + elapsedSeconds / 60) * 60,
                )
                noHaveMinute -> updateBalanceCountdown(active = false, feeUserId = result.feeUserId)
            }
        } else {
            when {
                result.minute <= 2 -> updateBalanceCountdown(
                    active = true,
                    feeUserId = result.feeUserId,
                    endCallSecond = (result.minute + elapsedSeconds / 60) * 60,
                )
                noHaveMinute -> updateBalanceCountdown(active = false, feeUserId = result.feeUserId)
            }
        }

        publishState()
    }

    /**
     * Single place that sets payer, countdown flag and end second; an inactive countdown always
     * stores 0. Only the caller (role 2) broadcasts the change to the peer.
     */
    private fun updateBalanceCountdown(
        active: Boolean,
        feeUserId: Int,
        endCallSecond: Int = 0,
    ) {
        val currentConfig = config ?: return
        billingFeeUserId = feeUserId
        noHaveMinute = active
        this.endCallSecond = if (active) endCallSecond else 0
        if (currentConfig.callRole == 2) {
            publishBalanceCountdown(active, feeUserId, this.endCallSecond)
        }
        publishState()
    }

    /**
     * Builds a new countdown sync message unless it would repeat the last one in active flag,
     * payer and end second, so per-tick result handling does not flood the peer. The message is
     * stored before sending, so resendBillingSyncState can repeat it even when this send fails.
     */
    private fun publishBalanceCountdown(
        active: Boolean,
        feeUserId: Int,
        endCallSecond: Int,
    ) {
        val owner = config ?: return
        val expectedEndCallSecond = if (active) endCallSecond else 0
        val lastMessage = lastBillingSyncMessage
        if (
            lastMessage?.kind == "balance_countdown" &&
            lastMessage.active == active &&
            lastMessage.feeUserId == feeUserId &&
            lastMessage.endCallSecond == expectedEndCallSecond
        ) {
            return
        }
        val message = CallBillingSyncMessage(
            kind = "balance_countdown",
            callId = owner.callId,
            roomId = owner.roomId,
            sequence = ++billingSyncSequence,
            feeUserId = feeUserId,
            sentCallSecond = elapsedSeconds,
            endCallSecond = expectedEndCallSecond,
            active = active,
        )
        lastBillingSyncMessage = message
        sendBillingSyncMessage(message)
    }

    /**
     * Sends only while the local connection is available and the connection state is 2; the JSON
     * goes as UTF-8 on command id 7, with both the reliable and ordered flags set.
     */
    private fun sendBillingSyncMessage(message: CallBillingSyncMessage): Boolean {
        val call = trtcCall ?: return false
        if (call.isLocalConnectionUnavailable || call.callConnectionState != 2) return false
        return call.trtcCloud.sendCustomCmdMsg(
            7,
            gson.toJson(message).toByteArray(Charsets.UTF_8),
            true,
            true,
        )
    }

    /**
     * After a reconnect the caller repeats the last countdown with the current elapsed second, and
     * any unsent recharge confirmation is tried again.
     */
    private fun resendBillingSyncState() {
        val currentConfig = config ?: return
        if (currentConfig.callRole == 2) {
            lastBillingSyncMessage?.let { message ->
                sendBillingSyncMessage(message.copy(sentCallSecond = elapsedSeconds))
            }
        }
        pendingRechargeSyncMessage?.let { message ->
            if (sendBillingSyncMessage(message.copy(sentCallSecond = elapsedSeconds))) {
                pendingRechargeSyncMessage = null
            }
        }
    }

    /**
     * Accepts sync messages only from the configured remote user, with a non-empty payload that
     * parses as JSON and names the same room, and the same callId when both sides have one.
     * Message handling then moves to the billing thread.
     */
    private fun handleBillingSyncMessage(userId: String?, data: ByteArray?, sequence: Int) {
        val currentConfig = config ?: return
        if (data == null || userId.isNullOrBlank() || userId != currentConfig.remoteUserId.toString() || data.isEmpty()) {
            return
        }
        val message = runCatching {
            gson.fromJson(String(data, Charsets.UTF_8), CallBillingSyncMessage::class.java)
        }.getOrNull() ?: return
        if (message.roomId != currentConfig.roomId) return
        if (message.callId.isNotBlank() && currentConfig.callId.isNotBlank() && message.callId != currentConfig.callId) return
        postToBilling {
            if (config !== currentConfig || ending) return@postToBilling
            when (message.kind) {
                "balance_countdown" -> {
                    // Only role 1 adopts countdowns, and only with a sequence above the last one
                    // accepted, so late or duplicate messages are dropped.
                    if (currentConfig.callRole != 1 || message.sequence <= lastReceivedBillingSyncSequence) {
                        return@postToBilling
                    }
                    lastReceivedBillingSyncSequence = message.sequence
                    billingFeeUserId = message.feeUserId
                    if (message.active) {
                        val call = trtcCall ?: return@postToBilling
                        elapsedSeconds = currentElapsedSeconds(call)
                        // Converts the sender's end second into local elapsed time. Example: end
                        // 240 sent at 130 while the local elapsed is 128 leaves 110 seconds, so
                        // the local end becomes 238.
                        val elapsedAtSend = maxOf(elapsedSeconds, message.sentCallSecond)
                        val remainingSeconds = (message.endCallSecond - elapsedAtSend).coerceAtLeast(0)
                        endCallSecond = elapsedSeconds + remainingSeconds
                        noHaveMinute = true
                    } else {
                        noHaveMinute = false
                        endCallSecond = 0
                    }
                    publishState()
                }
                "recharge_confirmed" -> {
                    // Only the caller (role 2) applies a recharge confirmation, and only if the
                    // sender is itself the positive payer id in the message; the guard also checks
                    // the message and transport sequences.
                    if (currentConfig.callRole != 2 || userId.toIntOrNull() != message.feeUserId || message.feeUserId <= 0) return@postToBilling
                    if (!stateGuard.confirmRemoteRecharge(message.feeUserId, message.sequence, sequence)) return@postToBilling
                    if (billingFeeUserId == message.feeUserId) {
                        updateBalanceCountdown(active = false, feeUserId = message.feeUserId)
                    }
                }
            }
        }
    }
    /**
     * Rolls back one billing minute for a caller that has already billed and is now disconnected,
     * returning whether it did. Example: last requested 3 becomes 2 and the pending minute becomes
     * at least 3.
     */
    internal fun deferBillingForReconnect(): Boolean {
        val currentConfig = config ?: return false
        val call = trtcCall ?: return false
        if (currentConfig.callRole != 2 || lastRequestedBillingMinute <= 0) return false
        if (!call.isLocalConnectionUnavailable && call.callConnectionState == 2) return false

        // Roll back the last requested minute so it is requested again once connected.
        val targetMinute = lastRequestedBillingMinute
        lastRequestedBillingMinute = (lastRequestedBillingMinute - 1).coerceAtLeast(0)
        pendingBillingMinute = maxOf(pendingBillingMinute, targetMinute)
        return true
    }

    /**
     * For role 1 with localSex 1, asks for one balance refresh per minute window offset by 10
     * seconds while connected. Elapsed 10 to 69 is window 1 and 70 is window 2.
     */
    private fun refreshMaleCalleeBalanceIfDue(
        currentConfig: Config,
        call: ITRTCAVCall,
    ) {
        if (
            currentConfig.callRole != 1 ||
            currentConfig.localSex != 1 ||
            elapsedSeconds < 10 ||
            call.isLocalConnectionUnavailable ||
            call.callConnectionState != 2 ||
            SystemClock.elapsedRealtime() < maleCalleeBalanceRefreshNotBeforeElapsed
        ) return

        val targetMinute = ((elapsedSeconds - 10) / 60) + 1
        if (targetMinute <= lastMaleCalleeBalanceRefreshMinute) return
        lastMaleCalleeBalanceRefreshMinute = targetMinute
        notifyBalanceRefreshRequested()
    }
    /**
     * Ends the call once: the first accepted call sets ending, takes an end ticket from the guard
     * and stops the ticker, and later calls are only traced. The hangup runs on the main thread,
     * and only if the same config, session and end ticket are still current when the post runs.
     */
    internal fun terminate(
        reason: TerminationReason,
        message: String?,
        request: BillingRequest? = null,
        businessCode: Int? = null,
    ) {
        CallTraceLogger.event(
            "billing_terminate_requested",
            mapOf(
                "session" to sessionId,
                "reason" to reason,
                "error" to message,
                "result" to if (ending) "duplicate_ignored" else "accepted",
            ),
        )
        if (ending) return
        val currentConfig = config ?: return
        val call = trtcCall ?: return
        val endTicket = stateGuard.beginEnd() ?: return
        DemoLog.d(TAG, "terminate reason=$reason message=$message session=$sessionId")
        ending = true
        val terminatingSessionId = sessionId
        val expectedAccountToken = request?.accountToken ?: loginInfo.token
        ticker?.let { billingHandler?.removeCallbacks(it) }
        mainHandler.post {
            if (config !== currentConfig || sessionId != terminatingSessionId || !stateGuard.owns(endTicket)) return@post
            // If the call object no longer describes this call for the UI, billing is only
            // stopped, with no hangup, listener callbacks or feedback.
            if (!call.isCurrentCallForUi(
                    currentConfig.callId,
                    currentConfig.roomId,
                    currentConfig.remoteUserId.toString(),
                    currentConfig.mediaType,
                    currentConfig.callRole == 2,
                )
            ) {
                synchronized(this@CallBillingCoordinator) {
                    if (config === currentConfig && stateGuard.owns(endTicket)) {
                        stopInternal(removeTrtcListener = true, stopForegroundService = false)
                    }
                }
                return@post
            }
            val runtimeSnapshot = CallRuntimeState.snapshot()
            // Listeners are collected before stopInternal clears config, because notifyListeners
            // would find no owner afterwards.
            val callUi = listeners
                .filter { it.owner === currentConfig }
                .mapNotNull { it.listener.get() }
            runCatching {
                if (currentConfig.callId.isNotBlank()) call.hangup(currentConfig.callId) else call.hangup()
            }.onFailure { CallTraceLogger.failure("billing_hangup", it) }
            val latestSnapshot = CallRuntimeState.snapshot()
            // The session controller is ended only if the runtime state still shows the same
            // active session nonce, room, remote user and callId after hangup, so a newer call
            // that started meanwhile is left alone.
            if (
                latestSnapshot.active &&
                latestSnapshot.sessionNonce == runtimeSnapshot.sessionNonce &&
                latestSnapshot.roomId == currentConfig.roomId &&
                latestSnapshot.remoteUserId == currentConfig.remoteUserId.toString() &&
                (currentConfig.callId.isBlank() || latestSnapshot.callId == currentConfig.callId)
            ) {
                CallSessionController.endSession()
            }
            callUi.forEach { it.onBillingTerminated(terminatingSessionId) }
            synchronized(this@CallBillingCoordinator) {
                if (config === currentConfig && stateGuard.owns(endTicket)) {
                    stopInternal(removeTrtcListener = true, stopForegroundService = false)
                }
            }
            val currentAccount = loginInfo
            // Feedback is shown only while the same user and token are logged in: a fixed toast
            // for billing errors, the business error handler for restrictions, and nothing when
            // the countdown expired.
            if (currentAccount.userId == currentConfig.localUserId && currentAccount.token == expectedAccountToken) when (reason) {
                TerminationReason.BILLING_ERROR -> ToastUtil.show("通话计费异常，已结束")
                TerminationReason.BUSINESS_RESTRICTION -> businessCode?.let {
                    BusinessResponseErrorHandler.handle(it, message, currentConfig.localUserId, expectedAccountToken)
                }
                TerminationReason.BALANCE_COUNTDOWN_EXPIRED -> Unit
            }
        }
    }

    /**
     * Stores the new snapshot right away; the posted delivery reads the field when it runs, so
     * several quick publishes each deliver the latest state.
     */
    private fun publishState() {
        val owner = config
        snapshot = UiState(
            sessionId = sessionId,
            elapsedSeconds = elapsedSeconds,
            cardCount = cardCount,
            noHaveMinute = noHaveMinute,
            endCallSecond = endCallSecond,
            feeUserId = billingFeeUserId,
            usedSweetCard = usedSweetCard,
            sweetCardEndSecond = sweetCardEndSecond,
            cpLoaded = cpLoaded,
            cp = cp,
            rechargeVerificationPending = rechargeVerificationPending,
        )
        mainHandler.post {
            if (owner != null && config === owner && !ending) {
                notifyListeners { it.onBillingStateChanged(snapshot) }
            }
        }
    }

    /**
     * The account is captured now and compared again on the main thread, so a refresh is requested
     * only if the same account for the local user is still current.
     */
    private fun notifyBalanceRefreshRequested() {
        val owner = config ?: return
        val account = GoldBalanceCacheUpdater.currentAccount()
        mainHandler.post {
            if (config === owner && !ending && account.userId == owner.localUserId && account == GoldBalanceCacheUpdater.currentAccount()) {
                GoldBalanceRefreshManager.onCallRefreshRequested(owner.localUserId)
            }
        }
    }

    private fun notifyCpChanged(cp: Double) {
        val owner = config ?: return
        mainHandler.post {
            if (config === owner && !ending) {
                notifyListeners { it.onCpChanged(cp) }
            }
        }
    }

    internal fun notifyVideoCheckSucceeded() {
        val owner = config ?: return
        mainHandler.post {
            if (config === owner && !ending) {
                notifyListeners { it.onVideoCheckSucceeded() }
            }
        }
    }

    /**
     * Prunes cleared weak references, then delivers only to subscriptions owned by the current
     * config.
     */
    private fun notifyListeners(action: (UiListener) -> Unit) {
        val owner = config ?: return
        listeners.removeAll { it.listener.get() == null }
        listeners.forEach { subscription ->
            if (subscription.owner === owner) subscription.listener.get()?.let(action)
        }
    }

    /**
     * Runs the block under the coordinator's monitor, inline when already on the target looper and
     * posted otherwise. Without a billing thread, such as after stopInternal, blocks go to the
     * main thread instead.
     */
    internal fun postToBilling(block: () -> Unit) {
        val handler = billingHandler ?: mainHandler
        Runnable {
            synchronized(this@CallBillingCoordinator) {
                block()
            }
        }.let { runnable ->
            if (Looper.myLooper() == handler.looper) runnable.run() else handler.post(runnable)
        }
    }

    /**
     * Tears down the current session: it posts the sweet-card end event once, stops the ticker and
     * billing thread, and clears config, guard, call, session and cp state. ending is reset to
     * false because config is already null, so no posted work for the old session can pass its
     * owner check.
     */
    @Synchronized
    private fun stopInternal(removeTrtcListener: Boolean, stopForegroundService: Boolean) {
        if (sessionId.isNotBlank()) {
            CallTraceLogger.event(
                "billing_stop",
                mapOf("session" to sessionId, "foreground" to stopForegroundService, "source" to "CallBillingCoordinator"),
            )
        }
        val endedConfig = config
        val endedCall = trtcCall
        if (sessionId.isNotBlank()) {
            DemoLog.d(TAG, "stop session=$sessionId foreground=$stopForegroundService")
        }
        if (usedSweetCard && !sweetCardEndPosted) {
            endedConfig?.let {
                sweetCardEndPosted = true
                // Payload is the remote user id and the sweet card discount joined by a vertical
                // bar.
                LiveEventBus.get("call_end_sweet_card_used", String::class.java).post("${it.remoteUserId}|${it.sweetCardDiscount}")
            }
        }
        ticker?.let { billingHandler?.removeCallbacks(it) }
        ticker = null
        // quitSafely lets messages already due run, but they find config replaced or null and do
        // nothing.
        billingThread?.quitSafely()
        billingThread = null
        billingHandler = null
        if (removeTrtcListener) {
            mainHandler.post { endedCall?.removeListener(this) }
        }
        if (stopForegroundService) {
            CallForegroundService.stopCurrent(appContext)
        }
        config = null
        stateGuard.stop()
        trtcCall = null
        sessionId = ""
        cpLoaded = false
        cp = 0.0
        rechargeVerificationPending = false
        snapshot = UiState()
        roomTimeRequestSession = ""
        ending = false
    }

    /**
     * On every state change it refreshes elapsed time and checks for an expired countdown. On
     * state 2 it also catches up missed billing minutes, resends sync messages and makes sure a
     * ticker exists.
     */
    override fun onCallConnectionStateChanged(state: Int, userId: String?) {
        val capturedConfig = config ?: return
        postToBilling {
            if (config !== capturedConfig || ending) return@postToBilling
            val call = trtcCall ?: return@postToBilling
            elapsedSeconds = currentElapsedSeconds(call)
            if (finishExpiredCountdown(capturedConfig)) return@postToBilling
            if (state == 2) {
                val currentConfig = config
                val hadCompletedPreviousMinute = lastMaleCalleeBalanceRefreshMinute > 0 ||
                    elapsedSeconds > 0
                if (currentConfig != null && hadCompletedPreviousMinute) {
                    // Lets the balance refresh for the current minute window run again after the
                    // three-second delay; for example, elapsed 125 gives connected minute 3, so
                    // the last refreshed minute is capped at 2.
                    val connectedMinute = if (elapsedSeconds > 0) (elapsedSeconds - 1) / 60 + 1 else 0
                    if (connectedMinute > 0) {
                        lastMaleCalleeBalanceRefreshMinute = minOf(
                            lastMaleCalleeBalanceRefreshMinute,
                            connectedMinute - 1,
                        )
                    }
                    maleCalleeBalanceRefreshNotBeforeElapsed = SystemClock.elapsedRealtime() + 3_000L
                }
                if (currentConfig != null) {
                    processCallerBillingIfDue(currentConfig, call)
                }
                resendBillingSyncState()
                ensureTicker()
            }
        }
    }

    override fun onUserEnter(userId: String?) {}
    override fun onUserLeave(userId: String?) {}
    /**
     * Passes the current session id, which stopForCall also matches when the callId is blank and
     * the derived key is in use.
     */
    override fun onCallEnd() {
        stopForCall(sessionId)
    }
    override fun onExitRoom() {
        stopForCall(sessionId)
    }
    override fun onUserVideoAvailable(userId: String?, isVideoAvailable: Boolean) {}
    override fun onUserAudioAvailable(userId: String?, isVideoAvailable: Boolean) {}
    override fun onGroupCallInviteeListUpdate(userIdList: MutableList<String>?) {}
    override fun onInvited(sponsor: String?, userIdList: MutableList<String>?, isFromGroup: Boolean, callType: Int) {}
    override fun onError(code: Int, msg: String?) {
        stopForCall(sessionId)
    }
    override fun onNoResp(userId: String?) {}
    override fun onLineBusy(userId: String?) {}
    override fun onReject(userId: String?) {}
    override fun onCallingCancel() {}
    override fun onCallingTimeout() {}
    override fun onUserNetworkQualityChanged(networkQualityList: MutableList<TUICommonDefine.NetworkQualityInfo>?) {}
    override fun onInviteeAccepted(inviteID: String?, invitee: String?, data: String?) {}
    override fun onUserVoiceVolume(volumeMap: MutableMap<String, Int>?) {}
    /**
     * Only command id 7 carries billing sync messages; seq is the transport sequence that is
     * passed on to the recharge check.
     */
    override fun onRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?) {
        if (cmdID == 7) {
            handleBillingSyncMessage(userId, message, seq)
        }
    }

    companion object {
        private const val TAG = "CallBillingCoordinator"

        /**
         * Whether a background recharge verification sent for this config, runtime call key,
         * billing session and account token still belongs to the coordinator's current call.
         */
        internal fun verifyRechargeWithoutActivePageIsOwned(
            coordinator: CallBillingCoordinator,
            config: Config,
            runtimeSession: String,
            session: String,
            token: String?,
        ): Boolean = coordinator.isOwned(config, runtimeSession, session, token)
    }
}
