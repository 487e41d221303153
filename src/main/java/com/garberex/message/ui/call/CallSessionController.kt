/*
 * Keeps one audio or video call session alive, process-wide, while it moves between full-screen
 * call pages, a floating mini window and hidden background states. Call pages register through the
 * bind methods. Each bind records the page weakly, rebuilds a return intent, starts
 * CallRuntimeState and starts the foreground service. Lifecycle hooks then switch the presentation
 * between fullscreen, mini and hidden, and restoreFullFromMini relaunches the page from that saved
 * intent. The controller also listens to the TRTC call object: it starts billing once the call is
 * connected and runs endSession on every terminal callback. Incoming calls carry a staged state
 * plus gated room-info and eligibility requests, and counters act as tokens so that delayed posts
 * from an older step or session do nothing.
 */
package com.garberex.message.ui.call

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.api.CommonApi
import com.garberex.common.bean.AVCallBean
import com.garberex.common.bean.RoomInfoBean
import com.garberex.common.call.CallBusinessResumeBridge
import com.garberex.common.call.CallIncomingUiRecoveryPolicy
import com.garberex.common.call.CallMiniWindowDisplayPolicy
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.call.CallSecureWindowController
import com.garberex.common.call.CallUiReturnPolicy
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.debug.DebugFloatingButton
import com.garberex.common.network.NetworkResult
import com.garberex.common.network.RetrofitManager
import com.garberex.common.network.http
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.ActivityPageManager
import com.garberex.common.utils.getName
import com.garberex.common.utils.isForceUpdatePriorityActive
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.message.billing.CallBillingCoordinator
import com.garberex.message.billing.CallBillingStartGate
import com.tencent.liteav.AVCallManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.CallForegroundService
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.liteav.model.TRTCAVCallListener
import com.tencent.qcloud.tim.tuikit.live.utils.UIUtil
import com.tencent.qcloud.tuikit.TUICommonDefine
import com.tencent.rtmp.ui.TXCloudVideoView
import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CallSessionController : TRTCAVCallListener, KoinComponent {
    /**
     * Added to elapsedRealtime only the first time quick dating is confirmed. For example, an
     * elapsedRealtime of 100_000 gives a deadline of 115_000, and later updates keep that
     * deadline.
     */
    private const val QUICK_DATING_INCOMING_TIMEOUT_MS = 15_000L
    /**
     * How long markInternalCallNavigation waits before checking whether the navigation left the
     * call page gone with no call UI in front.
     */
    private const val INTERNAL_CALL_NAVIGATION_TIMEOUT_MS = 5_000L

    /**
     * Handler on the main looper, used for every delayed check, for posting from other threads and
     * for the pending-mini-bind runnable.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The single call object this controller is registered on as listener. ensureListener swaps
     * it, endSession clears it, and camera, mic and speaker calls prefer it over the shared
     * instance.
     */
    private var listenerCall: ITRTCAVCall? = null

    /**
     * The currently bound full-screen call page, held weakly so a finished page is not retained.
     * Many checks compare an activity to it by identity.
     */
    internal var fullActivity: WeakReference<Activity> = WeakReference(null)
        private set

    internal val billingCoordinator: CallBillingCoordinator by inject()
    /**
     * Holds a prepared billing config for the current identity until the call is connected and
     * startBillingIfConnected lets it start.
     */
    private val billingStartGate = CallBillingStartGate<CallBillingCoordinator.Config>()
    /**
     * Copy of the bound page's launch intent with explicit component and call id/room extras. It
     * is the return intent for the notification and foreground service, the source for
     * restoreFullFromMini, and the component that controlStateForRestore compares against.
     */
    private var fullIntent: Intent? = null
    /**
     * Application context of the session, kept for work after the page is gone: mini window
     * refreshes, room-info identity checks, cover caching and endSession cleanup.
     */
    private var sessionContext: Context? = null
    /**
     * One-shot marker: the next onUserLeaveHint from this exact activity is swallowed instead of
     * minimizing, because the navigation was started by this controller.
     */
    private var suppressUserLeaveForActivity: WeakReference<Activity> = WeakReference(null)
    /**
     * True during a navigation the call page started itself; resumes of business pages are ignored
     * while it is set.
     */
    private var internalCallNavigationInProgress = false
    /**
     * Incremented on each mark, resume and end, so only the delayed check from the most recent
     * markInternalCallNavigation acts.
     */
    private var internalCallNavigationToken = 0L
    /**
     * Call page that may finish without ending the call; consumed once by
     * consumePreserveCallOnFinish.
     */
    private var preserveCallForActivity: WeakReference<Activity> = WeakReference(null)
    /**
     * Account and session snapshot taken when preservation was requested; the policy compares it
     * with the current owner so a new login or session voids it.
     */
    private var preserveCallOwner: CallUiReturnPolicy.Owner? = null
    /**
     * Outgoing ringback player kept playing after its page closed; the init listener and the
     * connection callback stop it.
     */
    private var preservedOutgoingAlert: MediaPlayer? = null
    /**
     * Session nonce that owns preservedOutgoingAlert; a different nonce in CallRuntimeState stops
     * the player.
     */
    private var preservedOutgoingAlertNonce = 0L
    /**
     * True while a restore intent has been launched; it blocks repeated restores and business-page
     * handling. It is cleared when the page resumes, by an 800 ms fallback, or on launch failure.
     */
    private var restoringFull = false
    /**
     * Control values here and below are replayed to a recreated page through
     * controlStateForRestore and reset to these defaults in endSession.
     */
    private var localCameraEnabled = true
    private var frontCamera = true
    private var micMuted = false
    private var speakerOn = true
    /**
     * Remote user shown large in the full video page, remembered before minimizing so the restored
     * page can show the same layout.
     */
    private var fullVideoLargeUserId = ""
    /**
     * Set when the full video page stops; mini-window video bindings wait for it so that full and
     * mini views do not render the same stream at once.
     */
    private var fullVideoSurfaceReleased = false
    /**
     * Remote profile details, accepted only for the current remote user and replayed on restore.
     */
    private var remoteDetailsLoaded = false
    private var remoteDisplayName = ""
    private var remoteDisplayCity = ""
    private var remoteDisplayAge = 0
    /**
     * Staged state of the current incoming invite; replaced, never mutated, and keyed by callId so
     * stale invites are ignored.
     */
    private var incomingState = IncomingState()
    /**
     * Lazily created view model for the eligibility request, shared across page instances of one
     * invite and cancelled on reset.
     */
    private var incomingEligibilityVm: CommonViewModel? = null
    private val incomingEligibilityGate = CallIncomingEligibilityRequestGate()
    /**
     * Tracks the room-info request for the current incoming identity and its result status;
     * exposed to pages through incomingRoomInfo.
     */
    internal val incomingRoomInfoGate = CallIncomingRoomInfoGate()
    private val incomingRoomInfoUpdates = MutableLiveData(CallIncomingRoomInfoGate.State())
    /**
     * In-flight room-info coroutine; cancelled when the gate binds a new identity or is reset.
     */
    private var incomingRoomInfoJob: Job? = null
    /**
     * SupervisorJob keeps one failed request from cancelling the scope. Main.immediate lets
     * results touch state without a thread hop. Only individual jobs are ever cancelled.
     */
    private val incomingRoomInfoScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate
    )
    /**
     * Session key for which the room-time request already ran; makes markRoomTimeRequestStarted
     * true once per session.
     */
    private var roomTimeRequestedSession = ""
    /**
     * Set when minimizing could not show the mini window; the next full-screen bind or resume
     * shows the overlay permission prompt and clears it.
     */
    private var promptPermissionOnNextFull = false
    /**
     * Whether the last mini attempt failed at window add rather than for lack of permission;
     * passed to the reentry prompt to pick its wording.
     */
    private var overlayWindowAddFailed = false
    /**
     * Suppresses the background auto-minimize while the user is in overlay permission settings.
     */
    private var overlayPermissionSettingsNavigationInProgress = false
    /**
     * Each background check and each render bind takes a new value; a posted task compares its
     * captured token and does nothing if another request came later.
     */
    private var appBackgroundCheckToken = 0L
    private var localVideoRenderToken = 0L
    private var remoteVideoRenderToken = 0L
    /**
     * One-shot flag read and cleared by consumeBalanceRefreshPending.
     */
    private var balanceRefreshPending = false
    /**
     * Guards schedulePendingIncomingRecovery so at most one recovery post is queued.
     */
    private var incomingResumePosted = false
    /**
     * Mini views waiting for the full video surface to be released before they are bound; cleared
     * after one bind attempt.
     */
    private var pendingMiniLocalView: WeakReference<TXCloudVideoView> = WeakReference(null)
    private var pendingMiniRemoteView: WeakReference<TXCloudVideoView> = WeakReference(null)
    private var pendingMiniRemoteUserId = ""
    /**
     * A single runnable instance so removeCallbacks can drop an earlier queued post before a new
     * one is added.
     */
    private val bindPendingMiniVideoRunnable = Runnable { bindPendingMiniVideoOnce() }
    /**
     * Read-only view of room-info gate snapshots, always set on the main thread by
     * publishIncomingRoomInfo.
     */
    val incomingRoomInfo: LiveData<CallIncomingRoomInfoGate.State>
        get() = incomingRoomInfoUpdates
    /**
     * On Android M and later, all four must be granted or prepareIncoming refuses to show the
     * call.
     */
    private val REQUIRED_CALL_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Registered once for the process. It posts to the main thread and stops the preserved
     * ringback when the session ends, a new session nonce appears, or the call connects or is
     * reconnecting.
     */
    init {
        CallRuntimeState.addListener {
            mainHandler.post {
                val state = CallRuntimeState.snapshot()
                if (
                    preservedOutgoingAlert != null &&
                    (
                        !state.active ||
                            state.sessionNonce != preservedOutgoingAlertNonce ||
                            state.phase == CallRuntimeState.Phase.CONNECTED ||
                            state.phase == CallRuntimeState.Phase.RECONNECTING
                        )
                ) {
                    stopPreservedOutgoingAlert()
                }
            }
        }
    }

    /**
     * True only when an active session has this callId and the bound page's simple class name
     * equals pageClass. The page must also be alive and at least STARTED; a page that is not a
     * LifecycleOwner yields false.
     */
    fun hasStartedCallPageForPayment(callId: String, pageClass: String): Boolean {
        val state = CallRuntimeState.snapshot()
        val activity = fullActivity.get() ?: return false
        return state.active &&
            state.callId == callId &&
            activity.javaClass.simpleName == pageClass &&
            !activity.isFinishing &&
            !activity.isDestroyed &&
            (activity as? LifecycleOwner)?.lifecycle?.currentState
                ?.isAtLeast(Lifecycle.State.STARTED) == true
    }

    /**
     * Binds CallActivity for an incoming invite. A changed inviteId first resets the incoming
     * state and its requests through ensureIncomingState.
     */
    fun bindIncomingActivity(
        activity: CallActivity,
        user: UserModel,
        mediaType: Int,
        roomId: Int,
        inviteId: String
    ): IncomingState {
        val state = ensureIncomingState(inviteId)
        // Once accepted, the runtime phase is kept if it is already past ringing, otherwise it is
        // forced to CONNECTING. For example, stage CONNECTING with runtime phase INCOMING binds as
        // CONNECTING; any other stage binds as INCOMING.
        val phase = if (state.stage == IncomingStage.CONNECTING) {
            CallRuntimeState.snapshot().phase.takeIf {
                it == CallRuntimeState.Phase.CONNECTING ||
                    it == CallRuntimeState.Phase.CONNECTED ||
                    it == CallRuntimeState.Phase.RECONNECTING
            } ?: CallRuntimeState.Phase.CONNECTING
        } else {
            CallRuntimeState.Phase.INCOMING
        }
        bindFullActivity(activity, user, mediaType, roomId, inviteId, phase, isOutgoing = false, localPreviewEnabled = false)
        // Binding can happen before the session is active, and requestIncomingRoomInfo returns
        // early unless the identity matches, so calling it on every bind is harmless.
        requestIncomingRoomInfo(activity, inviteId)
        // The ringtone restarts only while still ringing and not silenced by an earlier accept
        // step; otherwise it is stopped for this invite.
        if (state.stage == IncomingStage.RINGING && !state.alertStopped) {
            CallIncomingAlertController.start(activity, inviteId)
        } else {
            CallIncomingAlertController.stop(inviteId)
        }
        return state
    }

    /**
     * Audio pages bind with mediaType 1 and take room and call id from the shared call object. The
     * page is outgoing when its intent's callType extra is 2, with 1 as the default.
     */
    fun bindAudioActivity(activity: TRTCAudioCallActivity, user: UserModel, phase: CallRuntimeState.Phase) {
        val mgr = TRTCAVCallImpl.sharedInstance(activity)
        bindFullActivity(
            activity = activity,
            user = user,
            mediaType = 1,
            roomId = mgr.roomId,
            callId = mgr.callId.orEmpty(),
            phase = phase,
            isOutgoing = activity.intent?.getIntExtra("callType", 1) == 2,
            localPreviewEnabled = false
        )
        // Once a formal audio or video page is bound, the incoming staging no longer applies and
        // is reset.
        incomingState = IncomingState()
        LiveEventBus.get<Boolean>("call_formal_started").post(true)
    }

    /**
     * Same as the audio bind, but with mediaType 2 and a local preview that follows cameraEnabled.
     */
    fun bindVideoActivity(
        activity: TRTCVideoCallActivity,
        user: UserModel,
        phase: CallRuntimeState.Phase,
        cameraEnabled: Boolean,
        useFrontCamera: Boolean
    ) {
        // Stored before bindFullActivity so the values are current by the time the session begins;
        // bindFullActivity sets localCameraEnabled again from the same value.
        localCameraEnabled = cameraEnabled
        frontCamera = useFrontCamera
        val mgr = TRTCAVCallImpl.sharedInstance(activity)
        bindFullActivity(
            activity = activity,
            user = user,
            mediaType = 2,
            roomId = mgr.roomId,
            callId = mgr.callId.orEmpty(),
            phase = phase,
            isOutgoing = activity.intent?.getIntExtra("callType", 1) == 2,
            localPreviewEnabled = cameraEnabled
        )
        incomingState = IncomingState()
        // A blank chatVideo extra is ignored by updateRemoteCoverVideo, so the cover from the call
        // object stays.
        updateRemoteCoverVideo(activity.intent?.getStringExtra("chatVideo").orEmpty())
        LiveEventBus.get<Boolean>("call_formal_started").post(true)
    }

    /**
     * Shared bind path for all call pages: it records the page, rebuilds fullIntent, registers the
     * listener, starts CallRuntimeState, hides the mini window and starts the foreground service.
     * It then shows either a deferred or a first-entry overlay prompt.
     */
    private fun bindFullActivity(
        activity: Activity,
        user: UserModel,
        mediaType: Int,
        roomId: Int,
        callId: String,
        phase: CallRuntimeState.Phase,
        isOutgoing: Boolean,
        localPreviewEnabled: Boolean
    ) {
        // A session that has been in mini before is returning from the floating window, so the
        // page's enter animation is turned off.
        val alreadyHiddenForMini = CallRuntimeState.snapshot().let {
            it.active && it.everEnteredMini
        }
        if (alreadyHiddenForMini) suppressRestoreTransition(activity)
        if (mediaType == 2) {
            localCameraEnabled = localPreviewEnabled
        }
        fullActivity = WeakReference(activity)
        if (mediaType == 2) {
            // A freshly bound video page owns its surface again, so mini bindings must wait for
            // the next stop.
            fullVideoSurfaceReleased = false
        }
        sessionContext = activity.applicationContext
        // Launch flags are cleared so restoreFullFromMini can apply its own flags on a copy. The
        // extras make the restored page rejoin the same call.
        fullIntent = Intent(activity.intent)
            .setComponent(activity.componentName)
            .putExtra("CallInviteId", callId)
            .putExtra("CallRoomID", roomId)
            .apply { flags = 0 }

        val context: Context = activity
        val mgr = TRTCAVCallImpl.sharedInstance(context)
        // The listener is registered before begin so connection callbacks for this call reach the
        // controller from the start.
        ensureListener(mgr)
        // The connected timestamp from the call object keeps the elapsed-time display continuous
        // when a page is recreated mid-call.
        CallRuntimeState.begin(
            callId,
            roomId,
            mediaType,
            user.userId.orEmpty(),
            user.userName.orEmpty(),
            user.userAvatar.orEmpty(),
            phase,
            isOutgoing = isOutgoing,
            connectedElapsedRealtime = mgr.callConnectedElapsedRealtime
        )
        CallTraceLogger.attachActivity(activity)
        CallRuntimeState.showFullscreen()
        updateRemoteCoverVideo(mgr.remoteCoverVideo)
        CallMiniWindowController.hideForFullRestore()
        restoringFull = false
        CallSecureWindowController.applyIfNeeded(activity)
        CallSessionNotification.cancelIncoming(context)
        // The last argument is false only while still ringing, matching the false passed for the
        // background incoming case below.
        CallForegroundService.start(
            context,
            sessionKey(),
            mediaType == 2,
            fullIntent,
            phase != CallRuntimeState.Phase.INCOMING
        )
        // A deferred prompt from a failed mini attempt takes precedence; otherwise the first-entry
        // prompt is shown.
        if (promptPermissionOnNextFull) {
            promptPermissionOnNextFull = false
            CallOverlayPermissionController.promptOnExplicitReentry(activity, sessionKey(), overlayWindowAddFailed)
        } else {
            CallOverlayPermissionController.promptOnFirstEntry(activity, sessionKey())
        }
    }

    /**
     * Accepts a billing config only when every field matches the current session identity, with
     * callRole 2 counted as outgoing; a mismatch is dropped silently. It then tries to start at
     * once in case the call is already connected.
     */
    fun prepareBilling(config: CallBillingCoordinator.Config) {
        val identity = currentBillingIdentity() ?: return
        if (
            config.callId != identity.callId ||
                config.roomId != identity.roomId ||
                config.localUserId != identity.localUserId ||
                config.remoteUserId.toString() != identity.remoteUserId ||
                config.mediaType != identity.mediaType ||
                (config.callRole == 2) != identity.outgoing
        ) {
            return
        }
        billingStartGate.prepare(identity, config)
        startBillingIfConnected()
    }

    /**
     * Null when there is no active session, the call id or remote user is blank, the room is not
     * positive, or no user is logged in. A null token becomes an empty string.
     */
    private fun currentBillingIdentity(): CallBillingStartGate.Identity? {
        val state = CallRuntimeState.snapshot()
        val account = loginInfo
        if (!state.active || state.callId.isBlank() || state.roomId <= 0 ||
            state.remoteUserId.isBlank() || account.userId <= 0
        ) {
            return null
        }
        return CallBillingStartGate.Identity(
            sessionNonce = state.sessionNonce,
            callId = state.callId,
            roomId = state.roomId,
            localUserId = account.userId,
            remoteUserId = state.remoteUserId,
            mediaType = state.mediaType,
            outgoing = state.isOutgoing,
            accountToken = account.token ?: ""
        )
    }

    /**
     * Counted as connected only when the call object reports state 2, has a positive connect time
     * and confirms the call matches this identity. When the gate starts billing, the bound audio
     * or video page binds its billing UI; other pages get nothing.
     */
    private fun startBillingIfConnected() {
        val mgr = listenerCall ?: return
        val identity = currentBillingIdentity() ?: return
        val connected = mgr.callConnectionState == 2 &&
            mgr.callConnectedElapsedRealtime > 0L &&
            mgr.isCurrentCallForUi(
                identity.callId,
                identity.roomId,
                identity.remoteUserId,
                identity.mediaType,
                identity.outgoing
            )
        val started = billingStartGate.startIfConnected(identity, connected) {
            StartBillingIfConnectedAction(mgr)(it)
        }
        if (started) {
            when (val activity = fullActivity.get()) {
                is TRTCAudioCallActivity -> activity.bindBillingUi(identity.callId)
                is TRTCVideoCallActivity -> activity.bindBillingUi(identity.callId)
            }
        }
    }

    /**
     * Returns false with no side effects under teen mode, missing permissions or an active force
     * update. Otherwise it returns true at once, even if the posted runnable later drops the
     * invite as stale or duplicate.
     */
    fun prepareIncoming(context: Context, callBean: AVCallBean): Boolean {
        if (Constants.isTeenOn() || !hasRequiredCallPermissions(context)) return false
        if (isForceUpdatePriorityActive()) return false

        val showIncoming = Runnable {
            sessionContext = context.applicationContext
            val mgr = TRTCAVCallImpl.sharedInstance(context)
            // The invite may have been cancelled or replaced before this runs, especially when it
            // is queued from another thread.
            if (!mgr.isCurrentIncomingCall(
                    callBean.inviteId,
                    callBean.roomID,
                    callBean.userModel.userId
                )
            ) {
                return@Runnable
            }
            val identity = incomingIdentity(callBean)
            // The same invite is already the active incoming session, so a second presentation is
            // skipped.
            if (identity == presentedIncomingIdentity()) return@Runnable
            ensureListener(mgr)
            val intent = Intent(context, CallActivity::class.java).apply {
                putExtra("result", callBean.userModel as Serializable)
                putExtra("type", callBean.callType)
                putExtra("CallRoomID", callBean.roomID)
                putExtra("CallInviteId", callBean.inviteId)
            }
            fullIntent = intent
            val appRunningForeground = UIUtil.isAppRunningForeground(context)
            // A foreground page is used only if the app is in the foreground or that page is the
            // caller's own context, and never the splash page.
            val forcedActivity = ActivityPageManager.getInstance().currentResumedActivity
                ?.takeIf {
                    (appRunningForeground || it == context) &&
                        it.javaClass.simpleName != "SplashActivity"
                }
            CallRuntimeState.begin(
                callBean.inviteId,
                callBean.roomID,
                callBean.callType,
                callBean.userModel.userId.orEmpty(),
                callBean.userModel.userName.orEmpty(),
                callBean.userModel.userAvatar.orEmpty(),
                CallRuntimeState.Phase.INCOMING,
                origin = if (forcedActivity == null) {
                    CallRuntimeState.Origin.BACKGROUND_INCOMING
                } else {
                    CallRuntimeState.Origin.NONE
                }
            )
            ensureIncomingState(callBean.inviteId)
            requestIncomingRoomInfo(context, callBean.inviteId)
            CallIncomingAlertController.start(context, callBean.inviteId)
            updateRemoteCoverVideo(mgr.remoteCoverVideo)
            // A call page in front keeps its own UI. Any other foreground page launches the full
            // call page through restoreFullFromMini, and the notification and mini steps below are
            // skipped.
            if (forcedActivity != null) {
                when (forcedActivity) {
                    is CallActivity,
                    is TRTCAudioCallActivity,
                    is TRTCVideoCallActivity -> Unit

                    else -> {
                        CallRuntimeState.showFullscreen()
                        restoreFullFromMini(forcedActivity)
                    }
                }
                return@Runnable
            }
            // Without overlay permission the call stays hidden, with only the notification. If the
            // mini window add fails, overlayWindowAddFailed is set so the later prompt can say so.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.canDrawOverlays(context)
            ) {
                overlayWindowAddFailed = false
                CallRuntimeState.hideWithoutMini(CallRuntimeState.Origin.BACKGROUND_INCOMING)
            } else {
                CallRuntimeState.showMini(CallRuntimeState.Origin.BACKGROUND_INCOMING, inApp = false)
                if (CallMiniWindowController.show(context)) {
                    overlayWindowAddFailed = false
                    CallSecureWindowController.syncAll()
                } else {
                    overlayWindowAddFailed = true
                    CallRuntimeState.hideWithoutMini(CallRuntimeState.Origin.BACKGROUND_INCOMING)
                }
            }
            // Both the notification and the foreground service return to fullIntent; the service
            // is started as not-yet-connected.
            CallSessionNotification.showIncoming(
                context = context,
                video = callBean.callType == 2,
                callerName = callBean.userModel.userName.orEmpty(),
                returnIntent = fullIntent
            )
            CallForegroundService.start(
                context,
                sessionKey(),
                callBean.callType == 2,
                fullIntent,
                false
            )
        }
        // Posting to the front of the queue lets the invite show before other queued main-thread
        // work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showIncoming.run()
        } else {
            mainHandler.postAtFrontOfQueue(showIncoming)
        }
        return true
    }

    /**
     * Identity used to compare a pending invitation with the one already presented.
     */
    private fun incomingIdentity(call: AVCallBean) = CallIncomingUiRecoveryPolicy.Identity(
        inviteId = call.inviteId,
        roomId = call.roomID,
        peerId = call.userModel.userId.orEmpty(),
        mediaType = call.callType
    )

    /**
     * Null unless an incoming (not outgoing) session is active.
     */
    private fun presentedIncomingIdentity(): CallIncomingUiRecoveryPolicy.Identity? {
        val state = CallRuntimeState.snapshot()
        return if (state.active && !state.isOutgoing) {
            CallIncomingUiRecoveryPolicy.Identity(
                inviteId = state.callId,
                roomId = state.roomId,
                peerId = state.remoteUserId,
                mediaType = state.mediaType
            )
        } else {
            null
        }
    }

    /**
     * Retries a pending incoming call that could not be shown earlier, for example while
     * permissions were missing. It runs once per queued post and on the next resumed business
     * page.
     */
    private fun schedulePendingIncomingRecovery() {
        if (incomingResumePosted || AVCallManager.getInstance().pendingIncomingCall == null) {
            return
        }
        incomingResumePosted = true
        mainHandler.post {
            incomingResumePosted = false
            val activity = ActivityPageManager.getInstance().currentResumedActivity ?: return@post
            // On call pages, the splash page, or during a restore or internal navigation, the
            // pending call is left for a later attempt.
            if (
                activity.javaClass.simpleName == "SplashActivity" ||
                activity is CallActivity ||
                activity is TRTCAudioCallActivity ||
                activity is TRTCVideoCallActivity ||
                restoringFull ||
                internalCallNavigationInProgress
            ) {
                return@post
            }
            val avCallManager = AVCallManager.getInstance()
            val pending = avCallManager.pendingIncomingCall ?: return@post
            val mgr = TRTCAVCallImpl.sharedInstance(activity)
            when (
                CallIncomingUiRecoveryPolicy.decide(
                    invitation = incomingIdentity(pending),
                    isCurrentIncoming = mgr.isCurrentIncomingCall(
                        pending.inviteId,
                        pending.roomID,
                        pending.userModel.userId
                    ),
                    permissionsGranted = hasRequiredCallPermissions(activity),
                    hostResumed = ActivityPageManager.getInstance()
                        .currentResumedActivity === activity,
                    teenMode = Constants.isTeenOn(),
                    presented = presentedIncomingIdentity()
                )
            ) {
                CallIncomingUiRecoveryPolicy.Decision.DROP -> {
                    // Teen mode also rejects the invite at the SDK; in every DROP case the pending
                    // record is cleared.
                    if (Constants.isTeenOn()) {
                        mgr.reject(pending.inviteId)
                    }
                    avCallManager.clearPendingIncomingCall(pending.inviteId)
                }

                CallIncomingUiRecoveryPolicy.Decision.ALREADY_PRESENTED -> {
                    avCallManager.clearPendingIncomingCall(pending.inviteId)
                }

                CallIncomingUiRecoveryPolicy.Decision.PRESENT -> {
                    // When the call dialog must be closed, the invite is rejected instead of
                    // presented.
                    if (Constants.needCloseCallDialog) {
                        mgr.reject(pending.inviteId)
                        avCallManager.clearPendingIncomingCall(pending.inviteId)
                        return@post
                    }
                    CallTraceLogger.mark("incoming_ui_resumed_after_permission", "CallSessionController")
                    // The pending record is cleared only if prepareIncoming accepted it. If force
                    // update blocked it, the invite is reposted on the event bus; other refusals
                    // leave it pending.
                    if (prepareIncoming(activity, pending)) {
                        avCallManager.clearPendingIncomingCall(pending.inviteId)
                    } else if (isForceUpdatePriorityActive()) {
                        LiveEventBus.get("avCallFromAct", AVCallBean::class.java).post(pending)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Explicit minimize from the call page; unlike the implicit path, it asks for overlay
     * permission directly and reveals a business page.
     */
    fun minimizeExplicit(activity: Activity): Boolean {
        CallTraceLogger.mark("mini_requested", "CallSessionController")
        return minimize(activity, CallRuntimeState.Origin.USER_MINIMIZED, explicit = true)
    }

    /**
     * The one-shot suppression is consumed here; without it, the controller's own navigations
     * would minimize the call.
     */
    fun onUserLeaveHint(activity: Activity) {
        if (suppressUserLeaveForActivity.get() === activity) {
            suppressUserLeaveForActivity.clear()
            return
        }
        minimize(activity, CallRuntimeState.Origin.SYSTEM_BACKGROUND, explicit = false)
    }

    /**
     * Waits 180 ms before minimizing so a quick return to the foreground cancels it. The token
     * makes only the latest background event count.
     */
    fun onAppBackgrounded() {
        CallTraceLogger.mark("app_backgrounded", "CallSessionController")
        val token = ++appBackgroundCheckToken
        mainHandler.postDelayed({
            val state = CallRuntimeState.snapshot()
            val activity = fullActivity.get()
            if (
                token != appBackgroundCheckToken ||
                overlayPermissionSettingsNavigationInProgress ||
                state.appForeground ||
                !state.active ||
                state.presentation != CallRuntimeState.Presentation.FULLSCREEN ||
                activity == null ||
                activity.isFinishing ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed)
            ) {
                return@postDelayed
            }
            minimize(activity, CallRuntimeState.Origin.SYSTEM_BACKGROUND, explicit = false)
        }, 180L)
    }

    /**
     * Moves a full-screen call to the mini window. Explicit requests that fail stay in fullscreen
     * with a prompt; implicit ones hide the call and defer the prompt. It returns true only when
     * the mini window is shown and, for explicit requests, a business page was revealed.
     */
    private fun minimize(
        activity: Activity,
        origin: CallRuntimeState.Origin,
        explicit: Boolean
    ): Boolean {
        val state = CallRuntimeState.snapshot()
        if (!state.active || state.presentation != CallRuntimeState.Presentation.FULLSCREEN) {
            return false
        }
        // Implicit paths cannot show UI while leaving, so the prompt is deferred to the next
        // full-screen entry.
        if (!CallOverlayPermissionController.hasPermission(activity)) {
            if (explicit) {
                CallOverlayPermissionController.ensureForMiniAttempt(activity, sessionKey())
            } else {
                promptPermissionOnNextFull = true
                CallRuntimeState.hideWithoutMini(origin)
            }
            return false
        }
        // The large-video user is recorded before the page may be torn down, so a restore shows
        // the same layout.
        if (activity is TRTCVideoCallActivity) {
            updateFullVideoLargeUser(activity.currentFullVideoLargeUserId())
        }
        suppressRestoreTransition(activity)
        // The mini window counts as in-app for explicit requests and for user-initiated origins;
        // system backgrounding is external.
        CallRuntimeState.showMini(origin, inApp = explicit || origin == CallRuntimeState.Origin.USER_MINIMIZED)
        CallSecureWindowController.syncAll()
        if (!CallMiniWindowController.show(activity)) {
            overlayWindowAddFailed = true
            if (explicit) {
                CallRuntimeState.showFullscreen()
                CallOverlayPermissionController.promptAfterWindowAddFailure(activity, sessionKey())
            } else {
                promptPermissionOnNextFull = true
                CallRuntimeState.hideWithoutMini(origin)
            }
            return false
        }
        overlayWindowAddFailed = false
        // If no business page could be brought forward and the session and page are unchanged, the
        // resume path is rerun to return to fullscreen, and a toast is shown.
        if (explicit && !revealBusinessActivity(activity)) {
            if (CallRuntimeState.snapshot().sessionNonce == state.sessionNonce &&
                fullActivity.get() === activity &&
                !activity.isFinishing
            ) {
                onFullActivityResumed(activity)
                Toast.makeText(activity, "暂时无法返回，请重试", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }

    /**
     * Relaunches the saved call page. If the session has ended or the call object no longer knows
     * the call id, it ends the session instead; a blank call id skips that check.
     */
    fun restoreFullFromMini(context: Context) {
        CallTraceLogger.mark("full_restore_requested", "CallSessionController")
        val state = CallRuntimeState.snapshot()
        if (restoringFull || !state.active) {
            return
        }
        val mgr = TRTCAVCallImpl.sharedInstance(context)
        if (
            state.phase == CallRuntimeState.Phase.ENDED ||
            (state.callId.isNotBlank() && !mgr.isCurrentCall(state.callId))
        ) {
            endSession()
            return
        }
        // Without a saved intent there is nothing to relaunch, and restoringFull stays false.
        val intent = fullIntent ?: return
        restoringFull = true
        val result = runCatching {
            val callId = state.callId
            // The restored-call extra carries the call id only if the session was ever in mini;
            // otherwise it is null. The flags reuse an existing page instance instead of stacking
            // a new one.
            val restoreIntent = Intent(intent)
                .putExtra(
                    "CallRestoredUiCallId",
                    callId.takeIf { state.everEnteredMini }
                )
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Launching from another live foreground page keeps the current task without NEW_TASK.
            // Otherwise the application context needs NEW_TASK.
            val foregroundActivity = ActivityPageManager.getInstance().currentResumedActivity
            if (foregroundActivity != null &&
                foregroundActivity !== fullActivity.get() &&
                !foregroundActivity.isFinishing
            ) {
                foregroundActivity.startActivity(
                    restoreIntent,
                    ActivityOptions.makeCustomAnimation(foregroundActivity, 0, 0).toBundle()
                )
            } else {
                restoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.applicationContext.startActivity(
                    restoreIntent,
                    ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle()
                )
            }
        }
        // Fallback in case the restored page never resumes and clears the flag.
        if (result.isSuccess) {
            mainHandler.postDelayed({
                if (restoringFull) restoringFull = false
            }, 800L)
        }
        if (result.isFailure) restoringFull = false
    }

    /**
     * Entry point when a non-call page resumes. Call pages, the splash page and resumes during
     * restore or internal navigation are ignored, so the controller does not react to its own
     * navigations.
     */
    fun onBusinessActivityResumed(activity: Activity) {
        if (
            fullActivity.get() === activity ||
            activity is CallActivity ||
            activity is TRTCAudioCallActivity ||
            activity is TRTCVideoCallActivity ||
            activity.javaClass.simpleName == "SplashActivity" ||
            restoringFull ||
            internalCallNavigationInProgress
        ) return
        // Pending incoming recovery and the mini permission refresh run before any session check,
        // so they happen even with no active call.
        schedulePendingIncomingRecovery()
        CallMiniWindowController.refreshPermissionAndPresentation()
        val state = CallRuntimeState.snapshot()
        if (!state.active || state.phase == CallRuntimeState.Phase.ENDED) return
        // A user-minimized call hidden by the lock screen stays hidden when a page resumes.
        if (
            state.presentation == CallRuntimeState.Presentation.HIDDEN_BY_LOCK &&
            state.origin == CallRuntimeState.Origin.USER_MINIMIZED
        ) {
            return
        }
        when {
            // The session says fullscreen, but its page is missing, finishing or not the resumed
            // page, so it is brought back.
            state.presentation == CallRuntimeState.Presentation.FULLSCREEN -> {
                val full = fullActivity.get()
                if (full == null || full.isFinishing ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && full.isDestroyed) ||
                    ActivityPageManager.getInstance().currentResumedActivity !== full
                ) {
                    restoreFullFromMini(activity)
                }
            }

            // Any presentation that is neither fullscreen nor reported as mini ends here with
            // nothing done.
            !state.isMini -> Unit

            state.presentation == CallRuntimeState.Presentation.HIDDEN_NO_PERMISSION -> {
                promptPermissionOnNextFull = true
                restoreFullFromMini(activity)
            }

            // After background minimizing or a background incoming call, returning to the app
            // brings the full call page back.
            state.origin == CallRuntimeState.Origin.SYSTEM_BACKGROUND ||
                state.origin == CallRuntimeState.Origin.BACKGROUND_INCOMING ->
                restoreFullFromMini(activity)

            // For a user-minimized call the mini window is shown again. If the display policy says
            // the failure should be recovered for this session, the call falls back to fullscreen
            // with a deferred permission prompt.
            state.origin == CallRuntimeState.Origin.USER_MINIMIZED -> {
                val display = CallMiniWindowController.showWithResult(activity)
                if (CallMiniWindowDisplayPolicy.shouldRecoverFailure(
                        result = display,
                        expectedSessionNonce = state.sessionNonce,
                        current = CallRuntimeState.snapshot()
                    )
                ) {
                    overlayWindowAddFailed =
                        display == CallMiniWindowDisplayPolicy.Result.WINDOW_ADD_FAILED
                    promptPermissionOnNextFull = true
                    CallRuntimeState.hideWithoutMini(state.origin)
                    restoreFullFromMini(activity)
                }
            }
        }
    }

    /**
     * Runs only for the bound page of an active session. It clears navigation flags and bumps the
     * navigation token so a pending 5 s check does nothing.
     */
    fun onFullActivityResumed(activity: Activity) {
        var state = CallRuntimeState.snapshot()
        if (!state.active || fullActivity.get() !== activity) return
        overlayPermissionSettingsNavigationInProgress = false
        internalCallNavigationInProgress = false
        internalCallNavigationToken += 1
        if (state.everEnteredMini) suppressRestoreTransition(activity)
        fullVideoSurfaceReleased = false
        // The full page owns its video views again, so queued mini bindings are dropped.
        clearPendingMiniVideoBinding()
        restoringFull = false
        CallRuntimeState.showFullscreen()
        CallSecureWindowController.applyIfNeeded(activity)
        DebugFloatingButton.ensureVisible(activity)
        DebugFloatingButton.setCallUiActive(true)
        if (promptPermissionOnNextFull) {
            promptPermissionOnNextFull = false
            CallOverlayPermissionController.promptOnExplicitReentry(activity, sessionKey(), overlayWindowAddFailed)
        }
        // Mic and speaker are reapplied to the call object because a recreated page would
        // otherwise start from defaults. The video cover is refreshed only after the mini window
        // hides, and only if this page is still bound.
        when (activity) {
            is TRTCVideoCallActivity -> {
                listenerCall?.setMicMute(micMuted)
                listenerCall?.setHandsFree(speakerOn)
                CallMiniWindowController.hideForFullRestore {
                    state = CallRuntimeState.snapshot()
                    if (state.active && fullActivity.get() === activity) {
                        updateRemoteCoverVideo(TRTCAVCallImpl.sharedInstance(activity).remoteCoverVideo)
                    }
                }
            }

            is TRTCAudioCallActivity -> {
                listenerCall?.setMicMute(micMuted)
                listenerCall?.setHandsFree(speakerOn)
                CallMiniWindowController.hideForFullRestore()
            }

            else -> CallMiniWindowController.hideForFullRestore()
        }
    }

    /**
     * Marks a navigation started by the call page. After 5 s, if no resume cleared it, the check
     * restores fullscreen only when the call page is gone and a non-call page is in front while
     * the session still says fullscreen.
     */
    fun markInternalCallNavigation(activity: Activity) {
        suppressUserLeaveForActivity = WeakReference(activity)
        internalCallNavigationInProgress = true
        val token = ++internalCallNavigationToken
        mainHandler.postDelayed({
            if (
                token != internalCallNavigationToken ||
                !internalCallNavigationInProgress
            ) {
                return@postDelayed
            }
            internalCallNavigationInProgress = false
            val state = CallRuntimeState.snapshot()
            val sourceActivity = fullActivity.get()
            val foregroundActivity = ActivityPageManager.getInstance().currentResumedActivity
            val sourceIsGone = sourceActivity == null ||
                sourceActivity.isFinishing ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                    sourceActivity.isDestroyed)
            if (
                state.active &&
                state.presentation == CallRuntimeState.Presentation.FULLSCREEN &&
                sourceIsGone &&
                foregroundActivity != null &&
                foregroundActivity !== sourceActivity &&
                foregroundActivity !is CallActivity &&
                foregroundActivity !is TRTCAudioCallActivity &&
                foregroundActivity !is TRTCVideoCallActivity
            ) {
                restoreFullFromMini(foregroundActivity)
            }
        }, INTERNAL_CALL_NAVIGATION_TIMEOUT_MS)
    }

    /**
     * One-shot check for a finishing page. True means the call should survive the finish because
     * the owner is unchanged and the call is active in mini; the page is then unbound so it is not
     * treated as the live full page.
     */
    fun consumePreserveCallOnFinish(activity: Activity): Boolean {
        if (preserveCallForActivity.get() !== activity) return false
        val state = CallRuntimeState.snapshot()
        val preserve = CallUiReturnPolicy.shouldPreserve(
            expected = preserveCallOwner,
            current = currentUiReturnOwner(),
            active = state.active,
            mini = state.isMini
        )
        preserveCallForActivity.clear()
        preserveCallOwner = null
        if (preserve && fullActivity.get() === activity) {
            fullActivity.clear()
        }
        return preserve
    }

    /**
     * Including the session nonce makes a preservation taken in one session invalid in the next.
     */
    private fun currentUiReturnOwner(): CallUiReturnPolicy.Owner {
        val account = loginInfo
        return CallUiReturnPolicy.Owner(
            userId = account.userId,
            loginToken = account.token ?: "",
            sessionNonce = CallRuntimeState.snapshot().sessionNonce
        )
    }

    /**
     * Records the page and current owner; only one page is remembered at a time.
     */
    private fun preserveCallUiFor(activity: Activity) {
        preserveCallForActivity = WeakReference(activity)
        preserveCallOwner = currentUiReturnOwner()
    }

    /**
     * Undoes preservation only if it still belongs to this page.
     */
    private fun clearUiReturnFor(activity: Activity) {
        if (preserveCallForActivity.get() === activity) {
            preserveCallForActivity.clear()
            preserveCallOwner = null
        }
    }

    /**
     * Takes over a ringback player when its page closes. It needs a non-null player that is still
     * playing (an exception while checking counts as not playing) and a policy that allows
     * retaining it for this call. A different player already held is stopped first.
     */
    fun retainOutgoingAlertForUiClose(
        player: MediaPlayer?,
        expectedCallId: String
    ): Boolean {
        if (
            player == null ||
            !CallUiReturnPolicy.shouldRetainOutgoingAlert(
                expectedCallId = expectedCallId,
                state = CallRuntimeState.snapshot()
            ) ||
            !runCatching { player.isPlaying }.getOrDefault(false)
        ) {
            return false
        }
        if (preservedOutgoingAlert !== player) {
            stopPreservedOutgoingAlert()
            preservedOutgoingAlertNonce = CallRuntimeState.snapshot().sessionNonce
            preservedOutgoingAlert = player
        }
        return true
    }

    /**
     * The field is cleared before release, so repeated calls do nothing.
     */
    private fun stopPreservedOutgoingAlert() {
        val player = preservedOutgoingAlert ?: return
        preservedOutgoingAlert = null
        preservedOutgoingAlertNonce = 0L
        val release = Runnable {
            runCatching { player.stop() }
            runCatching { player.release() }
        }
        // Stop and release the player on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            release.run()
        } else {
            mainHandler.post(release)
        }
    }

    /**
     * Leaving the call for chat keeps the bound page preserved. From fullscreen it minimizes
     * without an explicit prompt; from any other state it shows the in-app mini window directly
     * and defers the prompt if that fails.
     */
    fun onExplicitChatNavigation() {
        val state = CallRuntimeState.snapshot()
        if (!state.active) return
        val activity = fullActivity.get()?.takeIf {
            !it.isFinishing &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !it.isDestroyed)
        }
        val currentActivity = activity ?: ActivityPageManager.getInstance().currentResumedActivity
        if (activity != null) preserveCallUiFor(activity)
        if (
            state.presentation == CallRuntimeState.Presentation.FULLSCREEN &&
            currentActivity != null
        ) {
            minimize(currentActivity, CallRuntimeState.Origin.USER_MINIMIZED, explicit = false)
            return
        }
        // Falls back to the session context when no page is available; with neither, nothing is
        // shown.
        val context = currentActivity ?: sessionContext ?: return
        CallRuntimeState.showMini(CallRuntimeState.Origin.USER_MINIMIZED, inApp = true)
        if (!CallMiniWindowController.show(context)) {
            promptPermissionOnNextFull = true
            CallRuntimeState.hideWithoutMini(CallRuntimeState.Origin.USER_MINIMIZED)
        }
    }

    /**
     * Stores the new camera state for the mini window and for restores.
     */
    fun updateVideoControls(cameraEnabled: Boolean, useFrontCamera: Boolean) {
        CallTraceLogger.event(
            "video_controls",
            mapOf(
                "enabled" to cameraEnabled,
                "camera" to if (useFrontCamera) "front" else "back"
            )
        )
        localCameraEnabled = cameraEnabled
        frontCamera = useFrontCamera
        // Refresh the mini window with the new camera state.
        if (CallMiniWindowController.isShowing()) {
            fullActivity.get()?.let { activity ->
                CallMiniWindowController.show(activity)
            }
        }
    }

    /**
     * A mini local view waits until the full surface is released; a full-screen view binds on its
     * next frame.
     */
    fun rebindLocalVideo(view: TXCloudVideoView, forMini: Boolean) {
        CallTraceLogger.event(
            "local_render_bind_requested",
            mapOf("source" to if (forMini) "mini" else "full")
        )
        if (forMini) {
            pendingMiniLocalView = WeakReference(view)
            schedulePendingMiniVideoBindingIfReady()
        } else {
            bindLocalVideoOnce(view, forMini = false)
        }
    }

    /**
     * A blank user id is logged and ignored; otherwise the flow matches rebindLocalVideo.
     */
    fun rebindRemoteVideo(userId: String, view: TXCloudVideoView, forMini: Boolean) {
        CallTraceLogger.event(
            "remote_render_bind_requested",
            mapOf("reportedPeer" to userId, "source" to if (forMini) "mini" else "full")
        )
        if (userId.isBlank()) return
        if (forMini) {
            pendingMiniRemoteUserId = userId
            pendingMiniRemoteView = WeakReference(view)
            schedulePendingMiniVideoBindingIfReady()
        } else {
            bindRemoteVideoOnce(userId, view, forMini = false)
        }
    }

    /**
     * Marks the full video surface released and flushes pending mini bindings now if the call is
     * in mini.
     */
    fun onFullVideoActivityStopped() {
        if (!CallRuntimeState.snapshot().active) return
        fullVideoSurfaceReleased = true
        if (CallRuntimeState.snapshot().isMini) {
            mainHandler.removeCallbacks(bindPendingMiniVideoRunnable)
            mainHandler.post(bindPendingMiniVideoRunnable)
        }
    }

    /**
     * Blank URLs are ignored; remote URLs are replaced by a cached local file when one exists.
     */
    fun updateRemoteCoverVideo(url: String) {
        if (url.isBlank()) return
        CallRuntimeState.updateRemoteCoverVideo(resolveCachedCover(url))
    }

    /**
     * Does nothing only when both parts are missing; each valid part is written to the runtime
     * state and the saved intent separately.
     */
    fun updateCallIdentity(callId: String, roomId: Int) {
        if (callId.isBlank() && roomId <= 0) return
        CallRuntimeState.updateCallIdentity(callId, roomId)
        if (callId.isNotBlank()) fullIntent?.putExtra("CallInviteId", callId)
        if (roomId > 0) fullIntent?.putExtra("CallRoomID", roomId)
    }

    /**
     * Stored values are replayed to the call object when a full page resumes.
     */
    fun updateAudioControls(muted: Boolean, speaker: Boolean) {
        CallTraceLogger.event("audio_controls", mapOf("muted" to muted, "speaker" to speaker))
        micMuted = muted
        speakerOn = speaker
    }

    /**
     * Accepts only a non-blank id during an active session.
     */
    fun updateFullVideoLargeUser(userId: String) {
        if (!userId.isNullOrBlank() && CallRuntimeState.snapshot().active) {
            fullVideoLargeUserId = userId
        }
    }

    /**
     * Details for any user other than the current remote user are discarded.
     */
    fun updateRemoteDisplayInfo(
        remoteUserId: String,
        name: String,
        city: String,
        age: Int
    ) {
        val state = CallRuntimeState.snapshot()
        if (!state.active || remoteUserId != state.remoteUserId) return
        remoteDetailsLoaded = true
        remoteDisplayName = name
        remoteDisplayCity = city
        remoteDisplayAge = age
    }

    /**
     * Null for a blank id or for an invite that is not the current one.
     */
    @Synchronized
    fun incomingState(callId: String): IncomingState? {
        return incomingState.takeIf { callId.isNotBlank() && it.callId == callId }
    }

    /**
     * Confirms that a room-info identity still describes the live incoming call. All session and
     * account fields must match and the call object must agree. The invite must also be accepting
     * or still have time left, so an expired invite makes pending results stale.
     */
    internal fun isCurrentRoomInfoIdentity(
        identity: CallIncomingRoomInfoGate.Identity
    ): Boolean {
        val context = sessionContext ?: return false
        val state = CallRuntimeState.snapshot()
        val account = loginInfo
        if (
            !state.active ||
            state.isOutgoing ||
            state.callId != identity.callId ||
            state.roomId != identity.roomId ||
            state.remoteUserId != identity.peerId ||
            state.mediaType != identity.mediaType ||
            account.userId != identity.selfUserId ||
            account.token != identity.loginToken
        ) {
            return false
        }
        val manager = TRTCAVCallImpl.sharedInstance(context)
        return manager.isCurrentIncomingCall(
            identity.callId,
            identity.roomId,
            identity.peerId
        ) && manager.isCurrentCallForUi(
            identity.callId,
            identity.roomId,
            identity.peerId,
            identity.mediaType,
            false
        ) && (
            incomingState.stage == IncomingStage.CONNECTING ||
                manager.getIncomingInviteRemainingMillis(identity.callId) > 0L
        )
    }

    /**
     * An incoming action is allowed only from the bound, alive page whose room-info identity is
     * for this call and still current.
     */
    fun canHandleIncomingAction(activity: Activity, callId: String): Boolean {
        val identity = incomingRoomInfoGate.snapshot().identity ?: return false
        return fullActivity.get() === activity &&
            !activity.isFinishing &&
            !activity.isDestroyed &&
            identity.callId == callId &&
            isCurrentRoomInfoIdentity(identity)
    }

    /**
     * Returns the room type only after the gate reached READY for this call and the identity is
     * still current; null means unknown.
     */
    fun resolvedIncomingRoomType(callId: String): Int? {
        val state = incomingRoomInfoGate.snapshot()
        val identity = state.identity ?: return null
        return state.roomType.takeIf {
            state.status == CallIncomingRoomInfoGate.Status.READY &&
                identity.callId == callId &&
                isCurrentRoomInfoIdentity(identity)
        }
    }

    /**
     * Starts the room-type lookup for the current incoming call. The identity is built from the
     * session and login, then validated. Binding a new identity cancels the previous job, and
     * tryStart yields null when no new request should run.
     */
    fun requestIncomingRoomInfo(
        context: Context,
        callId: String,
        retryFailed: Boolean = false
    ) {
        val state = CallRuntimeState.snapshot()
        val account = loginInfo
        if (
            callId.isBlank() ||
            state.callId != callId ||
            account.userId <= 0 ||
            state.roomId <= 0
        ) {
            return
        }
        val identity = CallIncomingRoomInfoGate.Identity(
            selfUserId = account.userId,
            loginToken = account.token,
            callId = callId,
            roomId = state.roomId,
            peerId = state.remoteUserId,
            mediaType = state.mediaType
        )
        if (!isCurrentRoomInfoIdentity(identity)) {
            return
        }
        if (incomingRoomInfoGate.bind(identity)) {
            incomingRoomInfoJob?.cancel()
            incomingRoomInfoJob = null
        }
        val request = incomingRoomInfoGate.tryStart(
            identity = identity,
            retryFailed = retryFailed
        ) ?: return
        val applicationContext = context.applicationContext
        val traceToken = CallTraceLogger.capture()
        CallTraceLogger.event(
            "incoming_room_query",
            fields = mapOf(
                "room" to identity.roomId,
                "request" to request.generation
            ),
            context = traceToken
        )
        // Started lazily because Main.immediate could run the body at once on the main thread. The
        // job is assigned and the pending state published first, then it is started.
        val job = incomingRoomInfoScope.launch(start = CoroutineStart.LAZY) {
            CallTraceLogger.withToken(traceToken) {
                when (
                    val result = http<RoomInfoBean> {
                        RetrofitManager.getService(CommonApi::class.java)
                            .roomCheck_VM(request.identity.roomId)
                    }
                ) {
                    is NetworkResult.Success -> completeIncomingRoomInfo(
                        request = request,
                        roomType = result.data.type
                    )
                    is NetworkResult.Error -> {
                        // A failure is published only if the gate accepted it and the call is
                        // still the same; stale failures change nothing visible.
                        if (
                            incomingRoomInfoGate.fail(
                                request = request,
                                code = result.code,
                                message = result.message
                            ) &&
                            isCurrentRoomInfoIdentity(request.identity)
                        ) {
                            incomingRoomInfoJob = null
                            publishIncomingRoomInfo()
                        }
                    }
                }
            }
        }
        incomingRoomInfoJob = job
        publishIncomingRoomInfo()
        job.start()
    }

    /**
     * Applies a room-info result to the incoming state, ignoring it if the identity is stale or
     * the gate rejects the request.
     */
    internal fun completeIncomingRoomInfo(
        request: CallIncomingRoomInfoGate.Request,
        roomType: Int?
    ) {
        if (
            !isCurrentRoomInfoIdentity(request.identity) ||
            !incomingRoomInfoGate.complete(request, roomType)
        ) {
            return
        }
        incomingRoomInfoJob = null
        val current = incomingState.takeIf { it.callId == request.identity.callId }
            ?: return
        // Types 1 and 2 get a tip whose text depends on myInfo.sex == 1; any other type gets an
        // empty tip.
        val roomTip = when (roomType) {
            1 -> if (myInfo.sex == 1) {
                "语音邀请来自: 语音速配，快来听听小姐姐的性感声音"
            } else {
                "语音邀请来自:语音速配"
            }

            2 -> if (myInfo.sex == 1) {
                "视频邀请来自:视频速配，快来看看小姐姐的美貌容颜"
            } else {
                "视频邀请来自:视频速配"
            }

            else -> ""
        }
        // A null type stores 0 and leaves quick dating unknown. For example, 3 gives known, not
        // quick dating, with an empty tip, and 2 gives quick dating.
        incomingState = current.copy(
            roomType = roomType ?: 0,
            quickDatingKnown = roomType != null,
            quickDating = roomType == 1 || roomType == 2,
            quickDatingTip = roomTip
        )
        publishIncomingRoomInfo()
    }

    /**
     * LiveData.value must be set on the main thread, so calls from other threads are posted.
     */
    private fun publishIncomingRoomInfo() {
        val publish = Runnable {
            incomingRoomInfoUpdates.value = incomingRoomInfoGate.snapshot()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            publish.run()
        } else {
            mainHandler.post(publish)
        }
    }

    /**
     * Drops the gate state and any request in flight, then publishes the empty state.
     */
    private fun clearIncomingRoomInfoRequest() {
        incomingRoomInfoGate.reset()
        incomingRoomInfoJob?.cancel()
        incomingRoomInfoJob = null
        publishIncomingRoomInfo()
    }

    /**
     * Only a ringing invite can enter the room-info check. Entering it silences the alert and
     * stores the accept parameters for after the query.
     */
    @Synchronized
    fun markIncomingRoomInfoChecking(
        callId: String,
        closeCamera: Boolean,
        navigateAfterQuery: Boolean = false,
        price: String = ""
    ) {
        val current = incomingState.takeIf { it.callId == callId } ?: return
        if (current.stage != IncomingStage.RINGING) return
        incomingState = current.copy(
            stage = IncomingStage.ROOM_INFO_CHECKING,
            closeCameraOnAccept = closeCamera,
            pendingAcceptPrice = price,
            navigateAfterRoomInfo = navigateAfterQuery,
            alertStopped = true
        )
    }

    /**
     * Requires a resolved room type. The deadline is zero when not quick dating; it is set once
     * from QUICK_DATING_INCOMING_TIMEOUT_MS and then kept across updates.
     */
    @Synchronized
    fun updateIncomingQuickDating(
        callId: String,
        quickDating: Boolean,
        tip: String
    ): IncomingState? {
        val current = incomingState.takeIf { it.callId == callId } ?: return null
        if (resolvedIncomingRoomType(callId) == null) return null
        val deadline = if (!quickDating) {
            0L
        } else if (current.quickDatingDeadlineElapsedRealtime > 0L) {
            current.quickDatingDeadlineElapsedRealtime
        } else {
            SystemClock.elapsedRealtime() + QUICK_DATING_INCOMING_TIMEOUT_MS
        }
        incomingState = current.copy(
            quickDatingKnown = true,
            quickDating = quickDating,
            quickDatingTip = tip,
            quickDatingDeadlineElapsedRealtime = deadline
        )
        return incomingState
    }

    /**
     * Returns null unless this is the active incoming call. The view model is created once and
     * shared until the eligibility state is cleared.
     */
    fun incomingEligibilityViewModel(callId: String): CommonViewModel? {
        val state = CallRuntimeState.snapshot()
        if (
            callId.isBlank() ||
            !state.active ||
            state.callId != callId ||
            state.isOutgoing
        ) {
            return null
        }
        incomingEligibilityGate.bind(callId)
        return incomingEligibilityVm
            ?: CommonViewModel(RetrofitManager.getService(CommonApi::class.java))
                .also { incomingEligibilityVm = it }
    }

    /**
     * Sends the eligibility request only from the bound page, for the current peer and media type.
     * The gate lets at most one request start per call.
     */
    fun requestIncomingEligibility(
        activity: Activity,
        callId: String,
        peerId: Int,
        mediaType: Int
    ) {
        val state = CallRuntimeState.snapshot()
        if (
            fullActivity.get() !== activity ||
            state.remoteUserId != peerId.toString() ||
            state.mediaType != mediaType
        ) {
            return
        }
        val viewModel = incomingEligibilityViewModel(callId) ?: return
        if (incomingEligibilityGate.tryStart(callId)) {
            viewModel.requestAVDialC2C_VM2(peerId, mediaType, false)
        }
    }

    /**
     * True only when the bound page receives a response the gate accepts for the active incoming
     * call; otherwise the caller should ignore it.
     */
    fun consumeIncomingEligibilityResult(
        activity: Activity,
        callId: String,
        response: Any
    ): Boolean {
        val state = CallRuntimeState.snapshot()
        return fullActivity.get() === activity &&
            state.active &&
            state.callId == callId &&
            !state.isOutgoing &&
            incomingEligibilityGate.consume(callId, response)
    }

    /**
     * Cancelling the view model scope stops a request in flight, so its result cannot reach a
     * later invite.
     */
    private fun clearIncomingEligibilityRequest() {
        incomingEligibilityVm?.viewModelScope?.cancel()
        incomingEligibilityVm = null
        incomingEligibilityGate.reset()
    }

    /**
     * Moves to the eligibility check from any stage and silences the alert.
     */
    @Synchronized
    fun markIncomingEligibilityChecking(callId: String, closeCamera: Boolean) {
        val current = incomingState.takeIf { it.callId == callId } ?: return
        incomingState = current.copy(
            stage = IncomingStage.ELIGIBILITY_CHECKING,
            closeCameraOnAccept = closeCamera,
            alertStopped = true
        )
    }

    /**
     * Only the two check stages return to ringing; a call already accepting stays CONNECTING.
     */
    @Synchronized
    fun markIncomingRinging(callId: String) {
        val current = incomingState.takeIf { it.callId == callId } ?: return
        if (
            current.stage == IncomingStage.ELIGIBILITY_CHECKING ||
            current.stage == IncomingStage.ROOM_INFO_CHECKING
        ) {
            incomingState = current.copy(stage = IncomingStage.RINGING)
        }
    }

    /**
     * Forces ringing from any stage and clears the pending price, but keeps the alert silenced.
     */
    @Synchronized
    fun resetIncomingToRinging(callId: String) {
        val current = incomingState.takeIf { it.callId == callId } ?: return
        incomingState = current.copy(
            stage = IncomingStage.RINGING,
            pendingAcceptPrice = "",
            alertStopped = true
        )
    }

    /**
     * Records acceptance; bindIncomingActivity uses this stage to keep the connecting phase.
     */
    @Synchronized
    fun markIncomingConnecting(
        callId: String,
        closeCamera: Boolean,
        price: String
    ) {
        val current = incomingState.takeIf { it.callId == callId } ?: return
        incomingState = current.copy(
            stage = IncomingStage.CONNECTING,
            closeCameraOnAccept = closeCamera,
            pendingAcceptPrice = price,
            alertStopped = true
        )
    }

    /**
     * A non-blank, different id resets the state and both request gates. For example, switching
     * from invite A to B discards A's room info; a blank id never resets.
     */
    @Synchronized
    private fun ensureIncomingState(callId: String): IncomingState {
        if (callId.isNotBlank() && incomingState.callId != callId) {
            clearIncomingEligibilityRequest()
            clearIncomingRoomInfoRequest()
            incomingState = IncomingState(callId = callId)
        }
        return incomingState
    }

    /**
     * Offered only to the page whose component matches the saved intent during an active session,
     * so another page cannot inherit these controls.
     */
    fun controlStateForRestore(activity: Activity): ControlState? {
        val state = CallRuntimeState.snapshot()
        if (!state.active || fullIntent?.component != activity.componentName) return null
        return ControlState(
            cameraEnabled = localCameraEnabled,
            useFrontCamera = frontCamera,
            micMuted = micMuted,
            speakerOn = speakerOn,
            fullVideoLargeUserId = fullVideoLargeUserId,
            remoteDetailsLoaded = remoteDetailsLoaded,
            remoteDisplayName = remoteDisplayName,
            remoteDisplayCity = remoteDisplayCity,
            remoteDisplayAge = remoteDisplayAge
        )
    }

    fun isLocalCameraEnabled(): Boolean = localCameraEnabled

    fun isRemoteVideoAvailable(userId: String): Boolean {
        return listenerCall?.isRemoteVideoAvailable(userId) == true
    }

    fun isFrontCamera(): Boolean = frontCamera

    fun isMicMuted(): Boolean = micMuted

    fun isSpeakerOn(): Boolean = speakerOn

    /**
     * True once per session key; a blank key or a repeat returns false.
     */
    fun markRoomTimeRequestStarted(): Boolean {
        val key = sessionKey()
        if (key.isBlank() || roomTimeRequestedSession == key) {
            return false
        }
        roomTimeRequestedSession = key
        return true
    }

    fun currentSessionKey(): String = sessionKey()

    /**
     * Uses the session key when there is one, otherwise the caller's fallback.
     */
    fun foregroundOwnerId(fallback: String): String {
        return sessionKey().takeIf { it.isNotBlank() } ?: fallback
    }

    fun markBalanceRefreshPending() {
        balanceRefreshPending = true
    }

    /**
     * Read-and-clear: true at most once per mark.
     */
    fun consumeBalanceRefreshPending(): Boolean {
        return balanceRefreshPending.also { balanceRefreshPending = false }
    }

    /**
     * Hides the call without a mini window. If the app is in the foreground, it immediately
     * restores the bound page when one exists.
     */
    fun onOverlayPermissionRevoked(windowAddFailed: Boolean = false) {
        CallTraceLogger.mark("overlay_permission_revoked", "CallSessionController")
        val state = CallRuntimeState.snapshot()
        if (!state.active) return
        overlayWindowAddFailed = windowAddFailed
        CallRuntimeState.hideWithoutMini(state.origin)
        if (state.appForeground) {
            fullActivity.get()?.let(::restoreFullFromMini)
        }
    }

    fun promptOverlayPermissionOnReentry(activity: Activity) {
        CallOverlayPermissionController.promptOnExplicitReentry(
            activity,
            sessionKey(),
            overlayWindowAddFailed
        )
    }

    /**
     * Settings navigation must not count as leaving the call, so both the background minimize and
     * the user-leave hint are suppressed.
     */
    fun markOverlayPermissionSettingsNavigation(activity: Activity) {
        overlayPermissionSettingsNavigationInProgress = true
        suppressUserLeaveForActivity = WeakReference(activity)
    }

    fun cancelOverlayPermissionSettingsNavigation(activity: Activity) {
        if (suppressUserLeaveForActivity.get() === activity) suppressUserLeaveForActivity.clear()
        overlayPermissionSettingsNavigationInProgress = false
    }

    /**
     * Used before showing mandatory UI. A bound call page is forced to fullscreen and false is
     * returned; from mini, a restore is attempted and the result tells whether a restore is now in
     * progress.
     */
    fun requestCallLayerForMandatoryUi(activity: Activity): Boolean {
        val state = CallRuntimeState.snapshot()
        if (
            state.active &&
            fullActivity.get() === activity &&
            (
                activity is CallActivity ||
                    activity is TRTCAudioCallActivity ||
                    activity is TRTCVideoCallActivity
                )
        ) {
            CallRuntimeState.showFullscreen()
            CallMiniWindowController.hideForFullRestore()
            restoringFull = false
            return false
        }
        if (state.active && state.isMini && fullIntent != null) {
            restoreFullFromMini(activity)
            return restoringFull
        }
        return false
    }

    /**
     * Tears the session down. Billing, alerts and requests stop first, and the session key and
     * context are read before fields are cleared. Tokens are bumped so posted work does nothing,
     * then defaults are restored and CallRuntimeState ends.
     */
    fun endSession() {
        CallTraceLogger.mark("session_end_requested", "CallSessionController")
        billingStartGate.clear()
        stopPreservedOutgoingAlert()
        clearIncomingEligibilityRequest()
        clearIncomingRoomInfoRequest()
        val key = sessionKey()
        val context = fullActivity.get()?.applicationContext ?: sessionContext
        CallIncomingAlertController.stop(key)
        CallMiniWindowController.hide()
        context?.let { CallSessionNotification.cancelIncoming(it) }
        context?.let { CallForegroundService.stopCurrent(it) }
        DebugFloatingButton.setCallUiActive(false)
        listenerCall?.removeListener(this)
        listenerCall = null
        fullActivity.clear()
        fullIntent = null
        sessionContext = null
        preserveCallForActivity.clear()
        preserveCallOwner = null
        restoringFull = false
        internalCallNavigationInProgress = false
        internalCallNavigationToken += 1
        appBackgroundCheckToken += 1
        localVideoRenderToken += 1
        remoteVideoRenderToken += 1
        fullVideoSurfaceReleased = false
        clearPendingMiniVideoBinding()
        localCameraEnabled = true
        frontCamera = true
        micMuted = false
        speakerOn = true
        fullVideoLargeUserId = ""
        remoteDetailsLoaded = false
        remoteDisplayName = ""
        remoteDisplayCity = ""
        remoteDisplayAge = 0
        incomingState = IncomingState()
        roomTimeRequestedSession = ""
        balanceRefreshPending = false
        promptPermissionOnNextFull = false
        overlayWindowAddFailed = false
        overlayPermissionSettingsNavigationInProgress = false
        CallRuntimeState.end()
        CallTraceLogger.mark("session_cleanup_complete", "CallSessionController")
        CallOverlayPermissionController.reset()
    }

    /**
     * Ends the session only if it is the expected one; returns whether it did.
     */
    fun endSessionIfMatches(expectedCallId: String): Boolean {
        if (!CallRuntimeState.isCurrentSession(expectedCallId)) return false
        endSession()
        return true
    }

    /**
     * True when the call object holds a different call that it still treats as current.
     */
    fun hasDifferentCoreSession(context: Context, expectedCallId: String): Boolean {
        val manager = TRTCAVCallImpl.sharedInstance(context)
        val currentCallId = manager.callId.orEmpty()
        return currentCallId.isNotBlank() &&
            currentCallId != expectedCallId &&
            manager.isCurrentCall(currentCallId)
    }

    /**
     * Keeps exactly one registration: the previous object stops sending callbacks before the new
     * one is added.
     */
    private fun ensureListener(call: ITRTCAVCall) {
        if (listenerCall === call) return
        listenerCall?.removeListener(this)
        listenerCall = call
        call.addListener(this)
    }

    /**
     * After minimizing, shows a non-call page instead of the call page. It picks the most recent
     * live page in the same task, or uses the policy's home or finish route when none qualifies.
     * It marks suppression and preservation first so the finish keeps the call; a failed route
     * undoes both.
     */
    private fun revealBusinessActivity(callActivity: Activity): Boolean {
        val task = ActivityPageManager.getInstance().mActivityStack
        val target = task.asReversed().firstOrNull { candidate ->
            candidate !== callActivity &&
                candidate.taskId == callActivity.taskId &&
                !candidate.isFinishing &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !candidate.isDestroyed) &&
                candidate !is CallActivity &&
                candidate !is TRTCAudioCallActivity &&
                candidate !is TRTCVideoCallActivity
        }
        suppressUserLeaveForActivity = WeakReference(callActivity)
        preserveCallUiFor(callActivity)
        val destination = CallUiReturnPolicy.destination(
            hasLivePage = target != null,
            isTaskRoot = callActivity.isTaskRoot
        )
        if (destination != CallUiReturnPolicy.Destination.LIVE_PAGE) {
            CallTraceLogger.event(
                "business_ui_return",
                mapOf("reason" to destination.name)
            )
            val result = runCatching {
                // HOME finishes the call page only if opening home succeeded; the other route
                // finishes it directly.
                val opened = if (destination ==
                    CallUiReturnPolicy.Destination.HOME
                ) {
                    CallBusinessResumeBridge.openHomeInCurrentTask(callActivity)
                } else {
                    true
                }
                opened.also {
                    if (it) {
                        callActivity.finish()
                        callActivity.overridePendingTransition(0, 0)
                    }
                }
            }.getOrDefault(false)
            if (!result) {
                suppressUserLeaveForActivity.clear()
                clearUiReturnFor(callActivity)
            }
            return result
        }
        target ?: return false
        // Bring the existing business page to the front.
        val intent = Intent(target.intent)
            .setComponent(target.componentName)
            .putExtra("call_business_ui_return", true)
            .addFlags(
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        // The existing business page is brought forward with the return extra.
        val result = runCatching { callActivity.startActivity(intent) }
        if (result.isFailure) {
            suppressUserLeaveForActivity.clear()
            clearUiReturnFor(callActivity)
        }
        if (result.isSuccess) {
            // If the call page is still not finishing 500 ms later, preservation is dropped so a
            // later finish ends the call normally.
            mainHandler.postDelayed({
                if (preserveCallForActivity.get() === callActivity && !callActivity.isFinishing) {
                    clearUiReturnFor(callActivity)
                }
            }, 500L)
        }
        return result.isSuccess
    }

    /**
     * Key of the current runtime session, blank when none; used for services, prompts and render
     * tokens.
     */
    private fun sessionKey(): String = CallRuntimeState.snapshot().sessionKey

    /**
     * Runtime permissions apply only from M; earlier versions pass.
     */
    private fun hasRequiredCallPermissions(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        return REQUIRED_CALL_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Mini bindings need one of the two mini presentations; full bindings need fullscreen.
     */
    private fun isExpectedPresentation(
        state: CallRuntimeState.Snapshot,
        forMini: Boolean
    ): Boolean {
        return state.active && (
            if (forMini) {
                state.presentation == CallRuntimeState.Presentation.MINI_IN_APP ||
                    state.presentation == CallRuntimeState.Presentation.MINI_EXTERNAL
            } else {
                state.presentation == CallRuntimeState.Presentation.FULLSCREEN
            }
            )
    }

    /**
     * Does nothing until the full surface is released; otherwise queues a single bind.
     */
    private fun schedulePendingMiniVideoBindingIfReady() {
        if (!fullVideoSurfaceReleased) return
        mainHandler.removeCallbacks(bindPendingMiniVideoRunnable)
        mainHandler.post(bindPendingMiniVideoRunnable)
    }

    /**
     * The pending views are consumed once: remote is bound first, then local, and both are cleared
     * whether or not they bind.
     */
    private fun bindPendingMiniVideoOnce() {
        if (!fullVideoSurfaceReleased) return
        val state = CallRuntimeState.snapshot()
        if (
            !state.active ||
            state.presentation != CallRuntimeState.Presentation.MINI_IN_APP &&
            state.presentation != CallRuntimeState.Presentation.MINI_EXTERNAL
        ) {
            return
        }
        val local = pendingMiniLocalView.get()
        val remote = pendingMiniRemoteView.get()
        val remoteUserId = pendingMiniRemoteUserId
        pendingMiniLocalView.clear()
        pendingMiniRemoteView.clear()
        pendingMiniRemoteUserId = ""

        if (remote != null && remoteUserId.isNotBlank()) {
            bindRemoteVideoOnce(remoteUserId, remote, forMini = true)
        }
        if (local != null) bindLocalVideoOnce(local, forMini = true)
    }

    /**
     * Binds on the view's next frame. It is skipped if a newer local bind came, the session
     * changed, the presentation no longer fits, the camera is off, the call is not video, or the
     * view is detached.
     */
    private fun bindLocalVideoOnce(view: TXCloudVideoView, forMini: Boolean) {
        val token = ++localVideoRenderToken
        val sessionKey = sessionKey()
        view.post {
            val state = CallRuntimeState.snapshot()
            if (
                token != localVideoRenderToken ||
                state.sessionKey != sessionKey ||
                !isExpectedPresentation(state, forMini) ||
                !localCameraEnabled ||
                state.mediaType != 2 ||
                !view.isAttachedToWindow
            ) {
                return@post
            }
            (listenerCall ?: TRTCAVCallImpl.sharedInstance(view.context))
                .openCamera(frontCamera, view)
        }
    }

    /**
     * Same guards as the local bind without camera and media checks; the remote stream starts only
     * if the peer currently sends video.
     */
    private fun bindRemoteVideoOnce(userId: String, view: TXCloudVideoView, forMini: Boolean) {
        val token = ++remoteVideoRenderToken
        val sessionKey = sessionKey()
        view.post {
            val state = CallRuntimeState.snapshot()
            if (
                token != remoteVideoRenderToken ||
                state.sessionKey != sessionKey ||
                !isExpectedPresentation(state, forMini) ||
                !view.isAttachedToWindow
            ) {
                return@post
            }
            val mgr = listenerCall ?: TRTCAVCallImpl.sharedInstance(view.context)
            if (mgr.isRemoteVideoAvailable(userId)) {
                mgr.startRemoteView(userId, view)
            }
        }
    }

    /**
     * Drops the queued runnable and the waiting views.
     */
    private fun clearPendingMiniVideoBinding() {
        mainHandler.removeCallbacks(bindPendingMiniVideoRunnable)
        pendingMiniLocalView.clear()
        pendingMiniRemoteView.clear()
        pendingMiniRemoteUserId = ""
    }

    /**
     * Disables both the legacy pending transition and window transitions, so moving between mini
     * and full has no animation.
     */
    private fun suppressRestoreTransition(activity: Activity) {
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.enterTransition = null
            activity.window.exitTransition = null
            activity.window.reenterTransition = null
            activity.window.returnTransition = null
        }
    }

    /**
     * Local paths pass through. For http(s) URLs it looks for a non-empty file named by getName in
     * the external files download directory, falling back to the URL when anything is missing.
     */
    private fun resolveCachedCover(source: String): String {
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            return source
        }
        val context = sessionContext ?: return source
        val name = getName(source, ".mp4")?.takeIf { it.isNotBlank() } ?: return source
        val cached = File(File(context.getExternalFilesDir(null) ?: return source, "download"), name)
        return cached.takeIf { it.isFile && it.length() > 0L }?.absolutePath ?: source
    }

    /**
     * Maps SDK states: 0 and 5 end the session, 1 is connecting, 2 is connected, and 3 and 4 are
     * reconnecting; other values are ignored. Non-terminal updates stop a retained ringback once
     * connected, then retry billing.
     */
    override fun onCallConnectionStateChanged(state: Int, userId: String?) {
        CallTraceLogger.sdk("connection_state", state, userId)
        val mgr = listenerCall
        val phase = when (state) {
            0 -> CallRuntimeState.Phase.ENDED
            1 -> CallRuntimeState.Phase.CONNECTING
            2 -> CallRuntimeState.Phase.CONNECTED
            3,
            4 -> CallRuntimeState.Phase.RECONNECTING
            5 -> CallRuntimeState.Phase.ENDED
            else -> return
        }
        if (phase == CallRuntimeState.Phase.ENDED) {
            endSession()
        } else {
            if (
                phase == CallRuntimeState.Phase.CONNECTED ||
                phase == CallRuntimeState.Phase.RECONNECTING
            ) {
                stopPreservedOutgoingAlert()
            }
            CallRuntimeState.updatePhase(phase, mgr?.callConnectedElapsedRealtime ?: 0L)
            startBillingIfConnected()
        }
    }

    /**
     * Only events for the current remote user update the mini window, which is redrawn if showing.
     */
    override fun onUserVideoAvailable(userId: String?, isVideoAvailable: Boolean) {
        CallTraceLogger.event(
            "peer_video_available",
            mapOf("reportedPeer" to userId, "enabled" to isVideoAvailable)
        )
        if (userId == CallRuntimeState.snapshot().remoteUserId) {
            CallMiniWindowController.onRemoteVideoAvailabilityChanged(
                userId.orEmpty(),
                isVideoAvailable
            )
            if (CallMiniWindowController.isShowing()) {
                sessionContext?.let { CallMiniWindowController.show(it) }
            }
        }
    }

    /**
     * Forwards the first frame of the current remote user to the mini window.
     */
    override fun onFirstVideoFrame(userId: String?, width: Int, height: Int) {
        CallTraceLogger.event(
            "first_video_frame",
            mapOf("reportedPeer" to userId, "width" to width, "height" to height)
        )
        if (userId == CallRuntimeState.snapshot().remoteUserId) {
            CallMiniWindowController.onRemoteFirstVideoFrame(userId.orEmpty())
        }
    }

    /**
     * Each terminal SDK callback here and below is logged and then ends the whole session.
     */
    override fun onCallEnd() {
        CallTraceLogger.mark("terminal_callback", "onCallEnd")
        endSession()
    }

    override fun onExitRoom() {
        CallTraceLogger.mark("terminal_callback", "onExitRoom")
        endSession()
    }

    override fun onCallingCancel() {
        CallTraceLogger.mark("terminal_callback", "onCallingCancel")
        endSession()
    }

    override fun onCallingTimeout() {
        CallTraceLogger.mark("terminal_callback", "onCallingTimeout")
        endSession()
    }

    override fun onReject(userId: String?) {
        CallTraceLogger.mark("terminal_callback", "onReject")
        endSession()
    }

    override fun onNoResp(userId: String?) {
        CallTraceLogger.mark("terminal_callback", "onNoResp")
        endSession()
    }

    override fun onLineBusy(userId: String?) {
        CallTraceLogger.mark("terminal_callback", "onLineBusy")
        endSession()
    }

    override fun onError(code: Int, msg: String?) {
        CallTraceLogger.sdkError("call_error", code, msg)
        endSession()
    }

    /**
     * Callbacks below are not used by this controller.
     */
    override fun onInvited(sponsor: String?, userIdList: MutableList<String>?, isFromGroup: Boolean, callType: Int) = Unit

    override fun onRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?) = Unit

    override fun onUserAudioAvailable(userId: String?, isVideoAvailable: Boolean) = Unit

    override fun onUserEnter(userId: String?) = Unit

    override fun onUserVoiceVolume(volumeMap: MutableMap<String, Int>?) = Unit

    override fun onUserLeave(userId: String?) = Unit

    override fun onUserNetworkQualityChanged(networkQualityList: MutableList<TUICommonDefine.NetworkQualityInfo>?) = Unit

    override fun onGroupCallInviteeListUpdate(userIdList: MutableList<String>?) = Unit

    override fun onInviteeAccepted(inviteID: String?, invitee: String?, data: String?) = Unit

    /**
     * RINGING can move to either check stage or to CONNECTING; markIncomingRinging returns only
     * the check stages to RINGING.
     */
    enum class IncomingStage {
        RINGING,
        ROOM_INFO_CHECKING,
        ELIGIBILITY_CHECKING,
        CONNECTING
    }

    /**
     * Defaults describe no invite: empty callId, ringing, and no room or quick-dating data.
     */
    data class IncomingState(
        val callId: String = "",
        val stage: IncomingStage = IncomingStage.RINGING,
        val closeCameraOnAccept: Boolean = false,
        val pendingAcceptPrice: String = "",
        val navigateAfterRoomInfo: Boolean = false,
        val roomType: Int = 0,
        val alertStopped: Boolean = false,
        val quickDatingKnown: Boolean = false,
        val quickDating: Boolean = false,
        val quickDatingTip: String = "",
        val quickDatingDeadlineElapsedRealtime: Long = 0L
    )

    /**
     * Snapshot of controls and remote details that a recreated call page reads once from
     * controlStateForRestore.
     */
    data class ControlState(
        val cameraEnabled: Boolean,
        val useFrontCamera: Boolean,
        val micMuted: Boolean,
        val speakerOn: Boolean,
        val fullVideoLargeUserId: String,
        val remoteDetailsLoaded: Boolean,
        val remoteDisplayName: String,
        val remoteDisplayCity: String,
        val remoteDisplayAge: Int
    )
}
