/*
 * Guards a single outgoing call preparation from the dial tap until the call page takes it over.
 * begin runs app gates, the call core's admission result and the preparation gate, then shows a
 * loading dialog that cannot be cancelled and arms a 30-second expiry. launch carries the returned
 * ticket through permission requests, the peer profile fetch and routing to the audio or video
 * page. canContinue rechecks login, owner activity and foreground state after each asynchronous
 * step. The ticket is released by consume or validated by validatePageEntry, and every UI field is
 * owned by activeUiId and torn down only by clearUi for that same id.
 */
package com.garberex.common.call

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.bean.AVDialBean
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.ActivityPageManager
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.isForceUpdatePriorityActive
import com.garberex.common.widget.LoadingDialog
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.TRTCAVCallImpl
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference

object CallDialRequestCoordinator {
    /**
     * An unconsumed preparation is cancelled this long after begin succeeds.
     */
    private const val PREPARATION_TIMEOUT_MS = 30_000L

    private val gate = CallDialRequestGate()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Held weakly so a pending preparation does not keep the dialing activity alive;
     * onOwnerDestroyed invalidates when this activity dies.
     */
    private var owner: WeakReference<Activity> = WeakReference(null)
    /**
     * Ticket id that the UI fields below belong to; empty means no preparation UI is showing.
     */
    private var activeUiId: String = ""
    private var loading: LoadingDialog? = null
    private var permissionSubscription: Disposable? = null
    private var permissionRationale: Dialog? = null
    /**
     * Caller work set by bindCancellation, run by clearUi only when runCancel is true.
     */
    private var cancelWork: (() -> Unit)? = null
    private var timeout: Runnable? = null
    /**
     * Token captured at begin; canContinue and consumeOwned reject the ticket if login has changed
     * since.
     */
    private var loginToken: String = ""

    @JvmStatic
    fun epoch(): Long = gate.epoch()

    @JvmStatic
    fun isEpochCurrent(expected: Long): Boolean = gate.epoch() == expected

    @JvmStatic
    fun hasPendingPreparation(): Boolean = gate.pending() != null

    /**
     * Returns a ticket only when every check passes; on each early return the trace attempt is
     * ended only if this call opened it.
     */
    fun begin(
        targetUserId: Int,
        mediaType: Int,
        preferential: Boolean,
        replacePending: Boolean = false
    ): CallDialRequestGate.Ticket? {
        val existing = CallTraceLogger.capture()
        // Fresh means no trace attempt is already active or pending, so a trace is opened here to
        // record failures before a ticket id exists.
        val fresh = !existing.active && !existing.pending
        if (fresh) {
            CallTraceLogger.beginAttempt(null, targetUserId.toString(), mediaType)
        }
        val trace = CallTraceLogger.capture()
        CallTraceLogger.event(
            "dial_requested",
            mapOf("reportedPeer" to targetUserId, "media" to mediaType, "preferential" to preferential),
            trace
        )
        if (!outgoingAllowed()) {
            if (fresh) CallTraceLogger.endAttempt(trace, "app_gate")
            return null
        }
        val activity = ActivityPageManager.getInstance().currentResumedActivity
            ?: run {
                if (fresh) CallTraceLogger.endAttempt(trace, "no_resumed_activity")
                return null
            }
        if (activity.isFinishing || activity.isDestroyed) {
            if (fresh) CallTraceLogger.endAttempt(trace, "owner_unavailable")
            return null
        }
        val core = TRTCAVCallImpl.sharedInstance(activity)
        // A replacement checks the core's replacement result instead of the start result; any
        // nonzero value blocks and is shown through showBlocked.
        val admission = if (replacePending) {
            core.outgoingReplacementResult
        } else {
            core.outgoingCallStartResult
        }
        if (admission != 0) {
            showBlocked(admission)
            if (fresh) CallTraceLogger.endAttempt(trace, "core_admission_blocked")
            return null
        }
        // An active call blocks a normal dial with result 2, but a replacement is allowed through.
        if (CallRuntimeState.snapshot().active && !replacePending) {
            showBlocked(2)
            if (fresh) CallTraceLogger.endAttempt(trace, "already_active")
            return null
        }
        val info = loginInfo
        val ticket = gate.begin(
            selfUserId = info.userId,
            targetUserId = targetUserId,
            mediaType = mediaType,
            preferential = preferential,
            replacePending = replacePending
        )
        if (ticket == null) {
            if (fresh) CallTraceLogger.endAttempt(trace, "preparation_gate_blocked")
            // A null ticket during an incoming dispatch shows the incoming-call message (result
            // 1); otherwise the toast depends on whether another preparation is still pending.
            if (gate.hasIncomingDispatch()) {
                showBlocked(1)
            } else {
                ToastUtil.show(if (gate.pending() != null) "正在准备通话，请稍候" else "通话对象信息异常")
            }
            return null
        }
        if (!replacePending) CallQuickMatchCoordinator.onSessionChanged()
        // Tears down any earlier preparation's UI and runs its cancel action before this ticket's
        // UI is installed.
        clearUi(activeUiId, runCancel = true)
        CallTraceLogger.beginAttempt(
            attempt = ticket.id,
            peer = ticket.targetUserId.toString(),
            media = ticket.mediaType
        )
        activeUiId = ticket.id
        owner = WeakReference(activity)
        loginToken = info.token
        val progress = LoadingDialog(activity, false, "加载中")
        progress.setCancelable(false)
        progress.setCanceledOnTouchOutside(false)
        loading = progress
        // If showing the dialog throws or the ticket was superseded meanwhile, the preparation is
        // abandoned; the explicit clearUi covers the case where cancel finds nothing to cancel in
        // the gate.
        if (runCatching { loading?.show() }.isFailure || !gate.isCurrent(ticket)) {
            cancel(ticket)
            clearUi(ticket.id, runCancel = true)
            return null
        }
        // Gives up the preparation if it has not been consumed in time.
        val expire = Runnable {
            // A timer for a ticket that is no longer current does nothing.
            if (!gate.isCurrent(ticket)) return@Runnable
            cancel(ticket)
            // The timeout toast is shown only when the user could see it and outgoing calls are
            // still allowed.
            if (!activity.isFinishing && !activity.isDestroyed &&
                CallRuntimeState.snapshot().appForeground && outgoingAllowed()
            ) {
                ToastUtil.show("通话准备超时，请重新发起")
            }
        }
        mainHandler.postDelayed(expire, PREPARATION_TIMEOUT_MS)
        timeout = expire
        return ticket
    }

    /**
     * If the ticket is already stale the action runs at once, so caller work is never left
     * waiting; otherwise it replaces any previously bound action.
     */
    fun bindCancellation(ticket: CallDialRequestGate.Ticket, action: () -> Unit) {
        if (!gate.isCurrent(ticket)) {
            action()
            return
        }
        cancelWork = action
    }

    /**
     * Any failed recheck cancels the ticket before returning false, so callers only need to stop.
     */
    fun canContinue(ticket: CallDialRequestGate.Ticket): Boolean {
        if (!gate.isCurrent(ticket)) return false
        val info = loginInfo
        val activity = owner.get()
        val current = ActivityPageManager.getInstance().currentResumedActivity
        val stillValid = outgoingAllowed() &&
            info.userId == ticket.selfUserId && info.token == loginToken &&
            activity != null && !activity.isFinishing && !activity.isDestroyed &&
            CallRuntimeState.snapshot().appForeground &&
            (current == null || current === activity)
        if (!stillValid) {
            cancel(ticket)
            return false
        }
        // Admission is rechecked because the core's state may have changed since begin.
        val core = TRTCAVCallImpl.sharedInstance(activity)
        val admission = if (ticket.replacePending) {
            core.outgoingReplacementResult
        } else {
            core.outgoingCallStartResult
        }
        if (admission != 0) {
            cancel(ticket)
            showBlocked(admission)
            return false
        }
        return true
    }

    fun ready(ticket: CallDialRequestGate.Ticket): Boolean =
        canContinue(ticket) && gate.ready(ticket)

    fun cancel(ticket: CallDialRequestGate.Ticket?) {
        ticket ?: return
        // UI is cleared only when the gate actually removed this ticket.
        if (gate.cancel(ticket.id) != null) {
            CallTraceLogger.cancelAttempt(ticket.id, "coordinator_cancel")
            onMain { clearUi(ticket.id, runCancel = true) }
        }
    }

    fun cancelRequest(id: String) {
        // A stale or mismatched id finds no pending ticket and cancel(null) returns without
        // effect.
        cancel(gate.pending()?.takeIf { it.id == id })
    }

    @JvmStatic
    fun onIncomingCall() {
        invalidate()
        CallQuickMatchCoordinator.onPreparingInterrupted()
    }

    @JvmStatic
    fun beginIncomingDispatch() {
        // Any preparation cancelled by the gate has its UI cleared on the main thread, with its
        // cancel action run.
        val cancelled = gate.beginIncomingDispatch()
        CallQuickMatchCoordinator.onPreparingInterrupted()
        if (cancelled != null) mainHandler.post { clearUi(cancelled.id, runCancel = true) }
    }

    @JvmStatic
    fun endIncomingDispatch() = gate.endIncomingDispatch()

    @JvmStatic
    fun hasIncomingDispatch(): Boolean = gate.hasIncomingDispatch()

    @JvmStatic
    fun onSessionChanged() = onSessionChanged("")

    @JvmStatic
    fun onSessionChanged(quickMatchRequestId: String) {
        invalidate()
        CallQuickMatchCoordinator.onSessionChanged(quickMatchRequestId)
    }

    @JvmStatic
    fun onAppBackgrounded() {
        // Backgrounding invalidates whenever a preparation is pending, and also when no call is
        // active.
        if (gate.pending() != null || !CallRuntimeState.snapshot().active) invalidate()
    }

    fun onConversationChanged() = invalidate()

    fun onOwnerDestroyed(activity: Activity) {
        if (owner.get() === activity) invalidate()
    }

    private fun invalidate() {
        // Nothing pending means nothing to trace or clear.
        val cancelled = gate.invalidate() ?: return
        CallTraceLogger.cancelAttempt(cancelled.id, "coordinator_invalidated")
        mainHandler.post { clearUi(cancelled.id, runCancel = true) }
    }

    @JvmStatic
    fun consume(
        id: String,
        selfUserId: String,
        targetUserId: String,
        mediaType: Int
    ): Boolean = consumeOwned(id, selfUserId, targetUserId, mediaType, replacePending = false)

    @JvmStatic
    fun consumeReplacement(
        id: String,
        selfUserId: String,
        targetUserId: String,
        mediaType: Int
    ): Boolean = consumeOwned(id, selfUserId, targetUserId, mediaType, replacePending = true)

    /**
     * Both entry points fail unless outgoing calls are allowed, the logged-in user matches
     * selfUserId as a string and the token is unchanged; an unparsable target becomes 0.
     */
    private fun consumeOwned(
        id: String,
        selfUserId: String,
        targetUserId: String,
        mediaType: Int,
        replacePending: Boolean
    ): Boolean {
        if (!outgoingAllowed()) return false
        val info = loginInfo
        if (info.userId.toString() != selfUserId || info.token != loginToken) return false
        val ticket = gate.consume(
            id, info.userId, targetUserId.toIntOrNull() ?: 0, mediaType, replacePending
        ) ?: return false
        // runCancel is false so the bound cancel action is not run when the gate hands the ticket
        // over.
        mainHandler.post { clearUi(ticket.id, runCancel = false) }
        return true
    }

    /**
     * Matches id, target and media against the pending ticket, requires the launching state set in
     * launch, and through canContinue may cancel the ticket.
     */
    fun validateLaunch(id: String, targetUserId: String, mediaType: Int): Boolean {
        val ticket = gate.pending() ?: return false
        return ticket.id == id && ticket.targetUserId.toString() == targetUserId &&
            ticket.mediaType == mediaType && gate.isLaunching(ticket) && canContinue(ticket)
    }

    /**
     * Unlike validateLaunch, it skips the owner-activity and foreground checks and never cancels.
     */
    fun validatePageEntry(id: String, targetUserId: String, mediaType: Int): Boolean {
        if (!outgoingAllowed()) return false
        val ticket = gate.pending() ?: return false
        val info = loginInfo
        return ticket.id == id && ticket.targetUserId.toString() == targetUserId &&
            ticket.mediaType == mediaType && gate.isLaunching(ticket) &&
            ticket.selfUserId == info.userId && info.token == loginToken
    }

    @JvmStatic
    fun commitDirect(expectedEpoch: Long): Boolean =
        outgoingAllowed() && gate.commitDirect(expectedEpoch)

    fun outgoingAllowed(): Boolean =
        !Constants.isTeenOn() && !isForceUpdatePriorityActive()

    /**
     * The ticket rides on the bean; a replacement without onProfileReady is cancelled, because the
     * default route only starts a new call.
     */
    fun launch(
        bean: AVDialBean,
        includeSweetCard: Boolean = false,
        onProfileReady: ((UserModel, CallDialRequestGate.Ticket) -> Unit)? = null
    ) {
        val ticket = bean.dialRequest ?: return
        if (ticket.replacePending && onProfileReady == null) {
            cancel(ticket)
            return
        }
        // beginLaunch moves the gate into the launching state that validateLaunch and
        // validatePageEntry require.
        if (!canContinue(ticket) || !gate.beginLaunch(ticket)) return
        val activity = owner.get() as? FragmentActivity ?: run {
            cancel(ticket)
            return
        }
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        // The rationale dialog is kept so the permission result or clearUi can dismiss it.
        permissionRationale = PermissionUtils.checkPermissionWithDialog(
            activity,
            permissions,
            "存储权限:用于数据缓存和聊天数据的缓存；\n相机权限:用于聊天时拍照和视频通话；\n音频权限:用于聊天时发送语音消息和音视频通话时使用"
        )
        val subscription = RxPermissions(activity).request(*permissions).subscribe({ granted ->
            if (activeUiId == ticket.id) {
                permissionRationale?.dismiss()
                permissionRationale = null
            }
            // canContinue has already cancelled the ticket when it fails.
            if (!canContinue(ticket)) return@subscribe
            CallTraceLogger.event("call_permissions", mapOf("attempt" to ticket.id, "granted" to granted))
            if (!granted) {
                cancel(ticket)
                // After a denial the ticket is cancelled first; choosing option 2 in this dialog
                // opens the app settings.
                OpenPermissionDialog(
                    activity,
                    "音视频通话需要读取储存卡、相机、录音权限"
                ) { which ->
                    if (which == 2) AppUtil.toSettings(activity)
                }.show()
                return@subscribe
            }
            ProfileManager.getInstance().getUserInfoByUserId(
                ticket.targetUserId.toString(),
                object : ProfileManager.GetUserInfoCallback {
                    override fun onSuccess(model: UserModel) {
                        // The profile callback may arrive off the main thread, and UI and gate
                        // checks are run there.
                        onMain {
                            if (!canContinue(ticket)) return@onMain
                            // A profile for a different user than the ticket's target aborts the
                            // dial.
                            if (model.userId != ticket.targetUserId.toString()) {
                                cancel(ticket)
                                ToastUtil.show("通话对象信息异常，请重试")
                                return@onMain
                            }
                            // The supplied callback takes over, and the default routing below is
                            // skipped.
                            onProfileReady?.let {
                                it(model, ticket)
                                return@onMain
                            }
                            (TRTCAVCallImpl.sharedInstance(activity) as TRTCAVCallImpl)
                                .setWaitingLastActivityFinished(false)
                            // mediaType 1 selects the audio page and voicePrice; any other value
                            // selects the video page and videoPrice.
                            val route = if (ticket.mediaType == 1) {
                                "/message/TRTCAudioCallActivity"
                            } else {
                                "/message/TRTCVideoCallActivity"
                            }
                            val price = if (ticket.mediaType == 1) {
                                bean.voicePrice
                            } else {
                                bean.videoPrice
                            }
                            // The ticket id is passed as CallDialRequestId, the id that
                            // validateLaunch, validatePageEntry and consume match against.
                            ARouter.getInstance()
                                .build(route)
                                .withString("CallDialRequestId", ticket.id)
                                .withString("price", price.toString())
                                .withInt("cardCount", bean.cardCount)
                                .withInt("callType", 2)
                                .withSerializable("user_model", model)
                                .withString("chatVideo", bean.chatVideo)
                                .withBoolean("avCallMatching", false)
                                .withBoolean("is_preferential", ticket.preferential)
                                .withInt("sweetCardCount", if (includeSweetCard) bean.sweetCardCount else 0)
                                .withInt("sweetCardDiscount", if (includeSweetCard) bean.sweetCardDiscount else 0)
                                .navigation(activity, object : NavigationCallback {
                                    override fun onFound(postcard: Postcard?) {}
                                    override fun onLost(postcard: Postcard?) { cancel(ticket) }
                                    override fun onArrival(postcard: Postcard?) {}
                                    override fun onInterrupt(postcard: Postcard?) { cancel(ticket) }
                                })
                        }
                    }

                    override fun onFailed(code: Int, msg: String?) {
                        onMain {
                            if (!canContinue(ticket)) return@onMain
                            cancel(ticket)
                            ToastUtil.show(msg.orEmpty().ifBlank { "获取通话对象失败，请重试" })
                        }
                    }
                }
            )
        }, {
            // A permission stream error cancels and shows a toast only if the ticket is still
            // current.
            if (gate.isCurrent(ticket)) {
                cancel(ticket)
                ToastUtil.show("通话权限校验失败，请重试")
            }
        })
        // If the ticket lost the UI while subscribe ran, the subscription is disposed instead of
        // being stored.
        if (activeUiId == ticket.id) permissionSubscription = subscription else subscription.dispose()
    }

    @JvmStatic
    fun showBlocked(result: Int) {
        CallTraceLogger.event("dial_blocked", mapOf("result" to result))
        // Results 1, 2 and 5 have their own messages, and every other code falls back to a generic
        // retry toast.
        ToastUtil.show(when (result) {
            1 -> "你有新的来电，请先处理后再拨打"
            2 -> "当前已有通话进行中"
            5 -> "本次拨打已取消，请重新发起"
            else -> "暂时无法发起通话，请稍后重试"
        })
    }

    private fun clearUi(id: String, runCancel: Boolean) {
        // A mismatched id is ignored so that a late cleanup cannot tear down a newer preparation.
        if (activeUiId != id) return
        // The cancel action is taken and nulled first, then invoked last after all state is reset,
        // so work it starts sees no leftover UI.
        val cancel = cancelWork
        cancelWork = null
        permissionSubscription?.dispose()
        permissionSubscription = null
        runCatching { permissionRationale?.dismiss() }
        permissionRationale = null
        timeout?.let(mainHandler::removeCallbacks)
        timeout = null
        runCatching { loading?.dismiss() }
        loading = null
        owner.clear()
        activeUiId = ""
        loginToken = ""
        if (runCancel) cancel?.invoke()
    }

    private fun onMain(action: () -> Unit) {
        // Runs inline on the main thread, and otherwise posts to it.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }
}
