/*
 * Runs the full-screen page of a one-to-one video call. init asks CallPageEntryResolver which call
 * id the page is bound to and closes at once when the entry is rejected. initData then takes one
 * of three paths: the quick-match animation, accepting an incoming invite, or dialling out. After
 * that it binds the page to CallSessionController, prepares billing and starts the foreground
 * service. Callbacks from the call core are moved onto the UI thread. Those that end the call go
 * through finishFromCallCore, which marks that the core ended it, so finish does not hang up a
 * second time. finish either keeps the call for the mini window or another session, or tears down
 * billing, the session, the service and the call. A separate HandlerThread drives the call timer.
 */
package com.garberex.message.ui.call

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.GiftBean
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.call.CallPageEntryResolver
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.showMoney
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.GiftBottomEqualDialog
import com.garberex.message.R
import com.garberex.message.billing.CallBillingCoordinator
import com.garberex.message.databinding.ActivityTrtcVideoBinding
import com.garberex.message.viewModel.MessageViewModel
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.CallForegroundService
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.liteav.model.TRTCAVCallListener
import com.tencent.liteav.ui.CallConnectionPrompt
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker
import com.tencent.qcloud.tuikit.TUICommonDefine
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 视频通话 (1v1): the video counterpart of TRTCAudioCallActivity. Opened by path
 * "/message/TRTCVideoCallActivity" with the same extras as the audio page plus `isClostCamera`
 * and `chatVideo`; local camera in the large view until the peer enters, then the peer's video.
 */
@Route(path = "/message/TRTCVideoCallActivity")
class TRTCVideoCallActivity : BaseActivity<ActivityTrtcVideoBinding>() {

    /**
     * This is assigned first thing in init. finish and onDestroy still check isInitialized before
     * using it.
     */
    lateinit var mITRTCAVCall: ITRTCAVCall
    /**
     * Which extra supplies this depends on the branch taken in initData. prepareBillingSession,
     * currentFullVideoLargeUserId and restoreVideoRenderFromMini check isInitialized first.
     */
    lateinit var mOppositeUserModel: UserModel
    /**
     * The reject, no-response and line-busy callbacks each remove the user and toast only if the
     * user was here, so each user gets at most one such toast.
     */
    val mCallUserModelMap: MutableMap<String, UserModel> = mutableMapOf()
    var roomId = 0
    /**
     * This is the call id the page belongs to. It is saved under "CallInviteId" and compared with
     * the runtime call in ownsVideoSession, bindBillingUi and finish.
     */
    var boundInviteId = ""
    var giftBottomDialog: GiftBottomEqualDialog? = null
    var inviteGiftBean: GiftBean? = null
    var inviteGiftNumber = 0

    val mViewModel by viewModel<MessageViewModel>()
    val mCommonViewModel by viewModel<CommonViewModel>()
    private val mBillingCoordinator: CallBillingCoordinator by inject()
    private val mConnectionPrompt by lazy { CallConnectionPrompt(this) }

    /**
     * A value of 1 takes the accept branch in initData, and any other value takes the dial-out
     * branch unless this is a quick match.
     */
    private var mCallType = 1
    private var tCallType = 3
    private var mIsPreferential = false
    private var cardCount = 0
    private var mCallSweetDiscount = 0
    private var savedCallId = ""
    /**
     * Both fields are filled from the saved state before super.onCreate and passed to
     * CallPageEntryResolver in init.
     */
    private var recreatedEntry = false
    private var callEntryEpoch = 0L
    private var mRestoringActiveCall = false
    /**
     * A non-zero value means this page never started or joined its call. finish then keeps the
     * call state as it is and hangs nothing up.
     */
    private var mBlockedCallStartResult = 0
    /**
     * This is set by finishFromCallCore so that finish does not send a second hangup for a call
     * the core already ended.
     */
    private var mCallEndedByCore = false
    /**
     * This keeps showCallingView to a single run. It also decides whether applyLocalCamera renders
     * into the allocated local view or the outgoing preview.
     */
    private var mCallUiStarted = false
    /**
     * The value is 1 once the peer has entered the room or a connected call was restored, and it
     * stays 0 otherwise.
     */
    private var isRemoteUserEnterRoom = 0
    private var isMuteMic = false
    private var isSpeaker = true
    private var isCameraOn = true
    private var isFrontCamera = true
    private var giftBlacklistCheckInFlight = false
    /**
     * The value stays empty until bindBillingUi accepts a session. Events from the billing
     * coordinator count only when their session id equals it.
     */
    private var mBillingUiSessionId = ""
    private var mCallForegroundServiceStarted = false
    /**
     * This starts out unique to this instance, and startCallForegroundService swaps it for the
     * value from CallSessionController.foregroundOwnerId. The same id is passed to stop the
     * service.
     */
    private var mCallForegroundServiceOwnerId = "${javaClass.name}:${System.identityHashCode(this)}"
    private var mTimeHandlerThread: HandlerThread? = null
    private var mTimeHandler: Handler? = null
    private var mTimeRunnable: Runnable? = null

    /**
     * The listener is attached in bindBillingUi and detached in onDestroy.
     */
    private val mBillingUiListener = object : CallBillingCoordinator.UiListener {
        override fun onBillingStateChanged(state: CallBillingCoordinator.UiState) {
            if (state.sessionId != mBillingUiSessionId) return
            cardCount = state.cardCount
        }

        override fun onBillingTerminated(expectedSessionId: String) {
            // Termination of another session, or one that arrives while the page is already
            // closing, is ignored.
            if (isFinishing || isDestroyed || expectedSessionId != mBillingUiSessionId) return
            finishFromCallCore()
        }
    }

    private val mTRTCVideoCallListener = object : TRTCAVCallListener {
        override fun onInvited(sponsor: String, userIdList: List<String>, isFromGroup: Boolean, callType: Int) {}
        override fun onGroupCallInviteeListUpdate(userIdList: List<String>) {}
        override fun onUserEnter(userId: String) {
            // Callbacks that touch views or page state go through runOnUiThread, which runs at
            // once on the main thread and posts otherwise.
            runOnUiThread { dealOnUserEnterRoom(userId) }
        }

        override fun onUserLeave(userId: String) {}
        override fun onReject(userId: String) {
            runOnUiThread {
                mCallUserModelMap.remove(userId)?.let { showToast("${it.userName}${getString(R.string.reject_call)}") }
            }
        }

        override fun onNoResp(userId: String) {
            runOnUiThread {
                mCallUserModelMap.remove(userId)?.let { showToast("${it.userName}${getString(R.string.no_response)}") }
            }
        }

        override fun onLineBusy(userId: String) {
            runOnUiThread {
                mCallUserModelMap.remove(userId)?.let { showToast("${it.userName}${getString(R.string.line_busy)}") }
            }
        }

        override fun onCallingCancel() {
            runOnUiThread {
                showToast(mOppositeUserModel.userName + getString(R.string.cancel_calling))
                finishFromCallCore()
            }
        }

        override fun onCallingTimeout() {
            runOnUiThread {
                showToast(mOppositeUserModel.userName + getString(R.string.call_time_out))
                finishFromCallCore()
            }
        }

        override fun onCallEnd() {
            runOnUiThread { finishFromCallCore() }
        }

        override fun onError(code: Int, msg: String) {
            runOnUiThread {
                showToast("${getString(R.string.error)}[$code]:$msg")
                finishFromCallCore()
            }
        }

        // Only a failed room entry is handled; success has nothing to do here.
        override fun onEnterRoomResult(success: Boolean, errorCode: Int) {
            if (!success) {
                runOnUiThread {
                    showToast("连接失败[$errorCode]")
                    finishFromCallCore()
                }
            }
        }

        override fun onExitRoom() {
            runOnUiThread { finishFromCallCore() }
        }

        override fun onCallConnectionStateChanged(state: Int, userId: String?) {
            runOnUiThread {
                // Most states show or hide the connection prompt. For example, when the peer
                // enters while the state is still 1, dealOnUserEnterRoom skips the calling view. A
                // later state 2 then opens it, because isRemoteUserEnterRoom is already 1.
                when (state) {
                    1 -> mConnectionPrompt.show("正在连接…")
                    2 -> {
                        mConnectionPrompt.hide()
                        if (!mCallUiStarted && isRemoteUserEnterRoom == 1) showCallingView()
                    }
                    3 -> mConnectionPrompt.show("网络异常，正在重连…")
                    4 -> mConnectionPrompt.show("对方网络异常，正在重连…")
                    5 -> mConnectionPrompt.hide()
                }
            }
        }

        override fun onUserVideoAvailable(userId: String, isVideoAvailable: Boolean) {
            runOnUiThread {
                CallMiniWindowController.onRemoteVideoAvailabilityChanged(userId, isVideoAvailable)
                // The remote render is started only while this page owns the bound call, so a
                // stale page cannot take over the render. The mini window's flags are updated in
                // either case.
                if (isVideoAvailable && ownsVideoSession()) {
                    mBinding?.tXCloudVideoView?.let { mITRTCAVCall.startRemoteView(userId, it) }
                }
            }
        }

        override fun onUserAudioAvailable(userId: String, isVideoAvailable: Boolean) {}
        override fun onUserVoiceVolume(volumeMap: MutableMap<String, Int>) {}
        override fun onUserNetworkQualityChanged(networkQualityList: MutableList<TUICommonDefine.NetworkQualityInfo>?) {}
        override fun onInviteeAccepted(inviteID: String?, invitee: String?, data: String?) {}
        override fun onRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A saved bundle tells the resolver that the page was recreated and not freshly opened.
        recreatedEntry = savedInstanceState != null
        savedCallId = savedInstanceState?.getString("CallInviteId") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The bound call id survives recreation and comes back through savedCallId.
        outState.putString("CallInviteId", boundInviteId)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int = R.layout.activity_trtc_video

    override fun init() {
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(mContext)
        // The resolver decides, from the intent, the saved id and the call core, which call this
        // page belongs to and whether the page is restoring one or must refuse.
        val entry = CallPageEntryResolver.resolve(
            intent = intent,
            savedCallId = savedCallId,
            recreated = recreatedEntry,
            mediaType = 2,
            call = mITRTCAVCall
        )
        boundInviteId = entry.callId
        // On a refused entry, the dial request is cancelled and the reason shown. Setting
        // mBlockedCallStartResult first makes finish keep whatever call is active.
        if (entry.rejection != 0) {
            mBlockedCallStartResult = entry.rejection
            CallDialRequestCoordinator.cancelRequest(intent?.getStringExtra("CallDialRequestId").orEmpty())
            CallDialRequestCoordinator.showBlocked(entry.rejection)
            finish()
            return
        }
        mRestoringActiveCall = entry.restoring
        // The dial epoch is captured here and passed to call() in startOutgoingCall.
        callEntryEpoch = CallDialRequestCoordinator.epoch()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // FLAG_SECURE keeps the call screen out of screenshots and recordings, and
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping during the call.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        initImmersionBar(false)
        ImmersionBar.with(this).apply {
            mBinding?.let { titleBar(it.toolbar) }
            init()
        }
    }

    override fun initView() {
        // init may already have called finish, so both initView and initData return early in that
        // case.
        if (isFinishing) return
        mBinding?.apply {
            activity = this@TRTCVideoCallActivity
            toolbar.setNavigationIcon(R.drawable.ic_call_narrow)
            toolbar.setNavigationOnClickListener { CallSessionController.minimizeExplicit(this@TRTCVideoCallActivity) }
            loadImage(mContext, ivMyHead, loginInfo.headPortrait, R.drawable.ic_head_default)
        }
    }

    override fun initData() {
        if (isFinishing) return
        val bin = mBinding ?: return
        val extras = intent?.extras
        mCallType = extras?.getInt("callType", 1) ?: 1
        tCallType = extras?.getInt("CALL_ROOM_TYPE", 3) ?: 3
        mIsPreferential = extras?.getBoolean("is_preferential", false) ?: false
        cardCount = extras?.getInt("cardCount", 0) ?: 0
        mCallSweetDiscount = extras?.getInt("sweetCardDiscount", 0) ?: 0
        // The extra names the camera being closed, so its value is inverted.
        isCameraOn = !(extras?.getBoolean("isClostCamera", false) ?: false)
        isFrontCamera = true
        // A restored page takes its camera, mic and speaker state from the session controller. It
        // reapplies mic and speaker to the core so the page and the call agree.
        if (mRestoringActiveCall) {
            isCameraOn = CallSessionController.isLocalCameraEnabled()
            isFrontCamera = CallSessionController.isFrontCamera()
            isMuteMic = CallSessionController.isMicMuted()
            isSpeaker = CallSessionController.isSpeakerOn()
            mITRTCAVCall.setMicMute(isMuteMic)
            mITRTCAVCall.setHandsFree(isSpeaker)
        }
        mITRTCAVCall.addListener(mTRTCVideoCallListener)

        // The call timer ticks on this background thread and posts only the text update back to
        // the UI.
        val handlerThread = HandlerThread("time-count-thread")
        mTimeHandlerThread = handlerThread
        handlerThread.start()
        mTimeHandler = Handler(handlerThread.looper)

        val isQuickMating = extras?.getBoolean("avCallMatching", false) ?: false
        // A restored call counts as connected only while the runtime phase is CONNECTED or
        // RECONNECTING. Only then does the page go straight to the calling view.
        val restoredActiveConnection = mRestoringActiveCall &&
            CallRuntimeState.snapshot().phase in setOf(CallRuntimeState.Phase.CONNECTED, CallRuntimeState.Phase.RECONNECTING)
        if (isQuickMating) {
            // The quick-match path takes the peer from "callQuickMatingUserBean" and skips both
            // accept and dial. When it is not restoring, it starts the matching animation chain.
            mOppositeUserModel = extras?.getSerializable("callQuickMatingUserBean") as UserModel
            mCallUserModelMap[mOppositeUserModel.userId] = mOppositeUserModel
            bin.tvName.text = mOppositeUserModel.userName
            if (mRestoringActiveCall) {
                bin.clMatching.visibility = View.GONE
                if (restoredActiveConnection) {
                    isRemoteUserEnterRoom = 1
                    showCallingView()
                }
            } else {
                r1Animation()
            }
        } else {
            bin.clMatching.visibility = View.GONE
            if (mCallType == 1) {
                mOppositeUserModel = extras?.getSerializable("beingcall_user_model") as UserModel
                mCallUserModelMap[mOppositeUserModel.userId] = mOppositeUserModel
                if (mRestoringActiveCall) {
                    if (restoredActiveConnection) {
                        isRemoteUserEnterRoom = 1
                        showCallingView()
                    }
                } else if (mITRTCAVCall.accept(boundInviteId)) {
                    mConnectionPrompt.show("正在连接…")
                } else {
                    mBlockedCallStartResult = 1
                    showToast("本次通话邀请已结束")
                    finish()
                    return
                }
            } else {
                // A blank price becomes "0.0". The label is shown only when the price parses to
                // more than zero and loginInfo.sex is 1. For example, "12.5" shows it, while "abc"
                // parses to 0.0 and hides it.
                val price = extras?.getString("price", "0.0").orEmpty().ifBlank { "0.0" }
                bin.tvPrice.text = showMoney(price) + "金币/分钟"
                bin.tvPrice.visibility =
                    if ((price.toDoubleOrNull() ?: 0.0) > 0 && loginInfo.sex == 1) View.VISIBLE else View.GONE
                mOppositeUserModel = extras?.getSerializable("user_model") as UserModel
                mCallUserModelMap[mOppositeUserModel.userId] = mOppositeUserModel
                if (mRestoringActiveCall) {
                    if (restoredActiveConnection) {
                        isRemoteUserEnterRoom = 1
                        showCallingView()
                    }
                } else {
                    val oppositeUserId = mOppositeUserModel.userId ?: ""
                    // startOutgoingCall has already shown a toast and finished the page on
                    // failure, so this branch stops here.
                    if (!startOutgoingCall(oppositeUserId)) return
                    bin.clCall.visibility = View.VISIBLE
                    showOutgoingPreview()
                    // The room id is read after a successful dial and sent along with the
                    // create-room request.
                    roomId = mITRTCAVCall.roomId
                    dealCreatRoomRequest(oppositeUserId)
                }
            }
            loadImage(mContext, bin.ivCover, mOppositeUserModel.userAvatar, R.drawable.ic_head_default)
            bin.tvName.text = mOppositeUserModel.userName
        }

        val activePhase = CallRuntimeState.snapshot().phase
        // A restored call keeps its live phase unless that phase is IDLE or ENDED. Otherwise the
        // accept path starts at CONNECTING, and quick match and dial-out start at OUTGOING.
        val initialPhase = when {
            mRestoringActiveCall && activePhase !in setOf(CallRuntimeState.Phase.IDLE, CallRuntimeState.Phase.ENDED) -> activePhase
            mCallType == 1 -> CallRuntimeState.Phase.CONNECTING
            else -> CallRuntimeState.Phase.OUTGOING
        }
        CallSessionController.bindVideoActivity(this, mOppositeUserModel, initialPhase, isCameraOn, isFrontCamera)
        // For dial-out this is the second call, since startOutgoingCall already prepared billing
        // once the call id existed.
        prepareBillingSession()
        startCallForegroundService()
        Constants.setCurrentAVCallUserID(mOppositeUserModel.userId ?: "")
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the page may require a revoked overlay permission to take the mini window
        // down.
        CallSessionController.onFullActivityResumed(this)
        CallMiniWindowController.refreshPermissionAndPresentation()
    }

    override fun onStop() {
        super.onStop()
        CallSessionController.onFullVideoActivityStopped()
    }

    override fun click(view: View) {
        val bin = mBinding ?: return
        when (view) {
            bin.tvHangup, bin.ivHangup -> {
                // This hangs up at once and posts FinishActivityRunnable 500 ms later, instead of
                // finishing in the same step.
                mITRTCAVCall.hangup()
                Handler(mainLooper).postDelayed(FinishActivityRunnable(this), 500)
            }
            bin.tvMic -> {
                isMuteMic = !isMuteMic
                mITRTCAVCall.setMicMute(isMuteMic)
                // The session controller is kept in step so a restored page or the mini window
                // shows the same mic and speaker state.
                CallSessionController.updateAudioControls(isMuteMic, isSpeaker)
                showToast(getString(if (isMuteMic) R.string.open_silent else R.string.close_silent))
            }
            bin.tvSpeaker -> {
                isSpeaker = !isSpeaker
                mITRTCAVCall.setHandsFree(isSpeaker)
                CallSessionController.updateAudioControls(isMuteMic, isSpeaker)
                showToast(getString(if (isSpeaker) R.string.use_speakers else R.string.use_handset))
            }
            // Both camera buttons flip the same flag. applyLocalCamera applies the flag and pushes
            // it to the session controller.
            bin.tvCamera, bin.tvCloseCamera -> {
                isCameraOn = !isCameraOn
                applyLocalCamera()
            }
            bin.tvSwitchCamera -> {
                isFrontCamera = !isFrontCamera
                applyLocalCamera()
            }
            bin.tvBeauty, bin.tvBeautyMatching -> {
                // This button toggles the beauty panel between visible and gone.
                bin.tormeRiaBeautyControl.visibility =
                    if (bin.tormeRiaBeautyControl.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            bin.tvRecharge, bin.tvRecharge1 -> mCommonViewModel.requestGoldQueryList(1)
            bin.tvGift -> openSendGiftDialog()
        }
    }

    /** True while this page is the bound full page of the call it was opened for. */
    fun ownsVideoSession(): Boolean {
        val state = CallRuntimeState.snapshot()
        // All of these must hold: the page is alive, the runtime call is active and matches
        // boundInviteId, and the session controller's full page is this exact instance.
        return !isFinishing && !isDestroyed && state.active &&
            CallSessionController.fullActivity.get() === this &&
            boundInviteId.isNotBlank() && state.callId == boundInviteId
    }

    /** The user whose video fills the large view: the peer once in the room, else this user. */
    fun currentFullVideoLargeUserId(): String =
        if (isRemoteUserEnterRoom == 1 && ::mOppositeUserModel.isInitialized) {
            mOppositeUserModel.userId.orEmpty()
        } else {
            loginInfo.userId.toString()
        }

    /** Puts the local and remote renders back into this page after the mini window had them. */
    fun restoreVideoRenderFromMini() {
        val bin = mBinding ?: return
        if (!ownsVideoSession()) return
        // After the peer entered, the remote video goes back into the large view and the local
        // video into its allocated cell. Before that, only the local video returns, into the
        // outgoing preview.
        if (isRemoteUserEnterRoom == 1 && ::mOppositeUserModel.isInitialized) {
            CallSessionController.rebindRemoteVideo(mOppositeUserModel.userId.orEmpty(), bin.tXCloudVideoView, false)
            bin.tRTCVideoLayoutManager.findCloudViewView(loginInfo.userId.toString())?.let {
                CallSessionController.rebindLocalVideo(it.videoView, false)
            }
        } else {
            CallSessionController.rebindLocalVideo(bin.outgoingPreviewView, false)
        }
    }

    fun showOutgoingPreview() {
        val bin = mBinding ?: return
        bin.outgoingPreviewView.visibility = View.VISIBLE
        // With the camera off, the preview view is shown but nothing renders into it.
        if (isCameraOn) mITRTCAVCall.openCamera(isFrontCamera, bin.outgoingPreviewView)
    }

    fun startOutgoingCall(targetUserId: String): Boolean {
        // The dial-request id from the intent and the epoch from init go with the call, so the
        // core can match this attempt to its request.
        val errCode = mITRTCAVCall.call(
            targetUserId,
            2,
            intent?.getStringExtra("CallDialRequestId").orEmpty(),
            callEntryEpoch
        )
        if (errCode == 0) {
            // A successful dial binds the page to the new call id. It also copies the id into the
            // intent extras and updates the session controller, and only then prepares billing.
            boundInviteId = mITRTCAVCall.callId.orEmpty()
            intent?.putExtra("CallInviteId", boundInviteId)
            CallSessionController.updateCallIdentity(boundInviteId, mITRTCAVCall.roomId)
            prepareBillingSession()
            return true
        }
        mBlockedCallStartResult = errCode
        // A failed dial cancels its request, shows a toast for the result code, and closes the
        // page. mBlockedCallStartResult keeps finish from touching other call state.
        CallDialRequestCoordinator.cancelRequest(intent?.getStringExtra("CallDialRequestId").orEmpty())
        when (errCode) {
            1 -> showToast("你有新的来电，请先处理后再拨打")
            2 -> showToast("当前已有通话进行中")
            5 -> showToast("本次拨打已取消，请重新发起")
            else -> showToast("暂时无法发起通话，请稍后重试")
        }
        finish()
        return false
    }

    fun dealCreatRoomRequest(targetUserId: String) {
        // A target id that is not numeric skips the create-room request.
        val targetUserIdInt = targetUserId.toIntOrNull() ?: return
        // The preferential flag from the intent selects which create-room request is sent; both
        // carry the same arguments.
        if (mIsPreferential) {
            mViewModel.requestCreateRoomEventPreferential(loginInfo.userId, cardCount, tCallType, targetUserIdInt, roomId)
        } else {
            mViewModel.requestCreateRoomEvent(loginInfo.userId, cardCount, tCallType, targetUserIdInt, roomId)
        }
    }

    fun bindBillingUi(expectedCallId: String) {
        // All three checks must pass: the page is alive, the id is this page's call, and that call
        // is the billing coordinator's current session.
        if (isFinishing || isDestroyed) return
        if (expectedCallId.isBlank() || expectedCallId != boundInviteId) return
        if (expectedCallId != mBillingCoordinator.currentState().sessionId) return
        mBillingUiSessionId = expectedCallId
        mBillingCoordinator.attach(mBillingUiListener)
    }

    fun runAfterGiftBlacklistCheck(onPass: () -> Unit) {
        // Only one blacklist check may be in flight at a time. A second request while one is
        // pending gets a toast and is dropped.
        if (giftBlacklistCheckInFlight) {
            showToast("正在校验拉黑状态，请稍候")
            return
        }
        val targetUserId = mOppositeUserModel.userId.orEmpty()
        if (targetUserId.isBlank()) {
            showToast("拉黑状态校验失败，请稍后重试")
            return
        }
        giftBlacklistCheckInFlight = true
        // The result code comes back off the UI thread. A code of 0 runs onPass, codes 1 and 2
        // each get a specific refusal toast, and any other code gets a generic retry toast.
        BlacklistInteractionChecker.checkBothDirectionsBeforeSensitiveAction(targetUserId) { code, _, _ ->
            runOnUiThread {
                giftBlacklistCheckInFlight = false
                when (code) {
                    0 -> onPass()
                    1 -> showToast("发送失败，您已将对方拉黑")
                    2 -> showToast("发送失败，对方已经将您拉黑")
                    else -> showToast("拉黑状态校验失败，请稍后重试")
                }
            }
        }
    }

    /**
     * This is the first step of the matching animation. Per the lambdas below, r2 hides itself and
     * starts r3, and r3 hides itself and starts the peer-head animation.
     */
    internal fun r1Animation() = scaleIn(mBinding?.r1) { binding -> R1AnimationEndListener(binding, this) }

    internal fun r2Animation() = scaleIn(mBinding?.r2) { binding ->
        endListener { binding.r2.visibility = View.GONE; r3Animation() }
    }

    private fun r3Animation() = scaleIn(mBinding?.r3) { binding ->
        endListener { binding.r3.visibility = View.GONE; otherAnimation() }
    }

    private fun otherAnimation() = scaleIn(mBinding?.ivOtherHead) { binding -> OtherAnimationEndListener(binding, this) }

    private fun scaleIn(view: View?, listener: (ActivityTrtcVideoBinding) -> Animation.AnimationListener) {
        val binding = mBinding ?: return
        val target = view ?: return
        // The view grows from zero to full size around its centre over 400 ms. It is made visible
        // just before the animation starts.
        val animation = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 400
            setAnimationListener(listener(binding))
        }
        target.visibility = View.VISIBLE
        target.startAnimation(animation)
    }

    private fun endListener(onEnd: () -> Unit) = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) = onEnd()
        override fun onAnimationRepeat(animation: Animation) {}
    }

    internal fun finishActivity() {
        (TRTCAVCallImpl.sharedInstance(mContext) as TRTCAVCallImpl).setWaitingLastActivityFinished(true)
        finish()
    }

    override fun onBackPressed() {
        // Back minimizes the call through the session controller and does not end it.
        CallSessionController.minimizeExplicit(this)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        CallSessionController.onUserLeaveHint(this)
    }

    override fun finish() {
        CallTraceLogger.finishRequested(this, "TRTCVideoCallActivity.finish")
        // The call is kept if any of these holds: the session controller asked for it, another
        // session is active, the core runs a different call, or this page never started its call.
        val preserveCall = CallSessionController.consumePreserveCallOnFinish(this) ||
            CallRuntimeState.hasDifferentActiveSession(boundInviteId) ||
            CallSessionController.hasDifferentCoreSession(this, boundInviteId) ||
            mBlockedCallStartResult != 0
        CallTraceLogger.finishDecision(this, preserveCall, boundInviteId)
        if (!preserveCall) {
            // When the call is not kept, billing is stopped for its current session and the
            // session is ended before the foreground service and the call itself.
            mBillingCoordinator.currentState().sessionId
                .takeIf { it.isNotBlank() }
                ?.let { mBillingCoordinator.stopForCall(it) }
            CallSessionController.endSession()
        }
        if (!preserveCall && mCallForegroundServiceStarted) {
            mCallForegroundServiceStarted = false
            CallForegroundService.stop(this, mCallForegroundServiceOwnerId)
        }
        // The timer stops and the connection prompt is released in either case.
        stopTimeCount()
        mConnectionPrompt.release()
        if (::mITRTCAVCall.isInitialized) {
            try {
                // Hangup is sent only when the call is not kept and the core has not already ended
                // it; errors are logged, not thrown.
                if (!preserveCall && !mCallEndedByCore) mITRTCAVCall.hangup(boundInviteId)
                mITRTCAVCall.removeListener(mTRTCVideoCallListener)
            } catch (e: Exception) {
                CallTraceLogger.pageFailure(this, e)
            }
        }
        super.finish()
        // The current call user id and the exitIMRoom event apply only to a real end. A balance
        // refresh is posted in either case.
        if (!preserveCall) Constants.setCurrentAVCallUserID("")
        mTimeHandlerThread?.quit()
        LiveEventBus.get<Any?>("refreshBalance").post(null)
        if (!preserveCall) LiveEventBus.get<Int>("exitIMRoom").post(roomId)
    }

    override fun onDestroy() {
        // The billing listener is detached and the timer stopped again. The core listener is
        // removed only if the core was set up.
        mBillingCoordinator.detach(mBillingUiListener)
        stopTimeCount()
        if (::mITRTCAVCall.isInitialized) mITRTCAVCall.removeListener(mTRTCVideoCallListener)
        mTimeHandlerThread?.quitSafely()
        super.onDestroy()
    }

    private fun finishFromCallCore() {
        CallTraceLogger.finishRequested(this, "TRTCVideoCallActivity.finishFromCallCore")
        // The flag is set before anything closes, so finish knows not to hang up again. The
        // session ends only if it is still this call.
        mCallEndedByCore = true
        CallSessionController.endSessionIfMatches(boundInviteId)
        if (!isFinishing) finishActivity()
    }

    private fun dealOnUserEnterRoom(userId: String) {
        // A user not yet known gets a placeholder model named by its id, while ProfileManager
        // loads the real profile.
        isRemoteUserEnterRoom = 1
        val bin = mBinding ?: return
        if (!mCallUserModelMap.containsKey(userId)) {
            mCallUserModelMap[userId] = UserModel().apply { this.userId = userId; userName = userId }
        }
        bin.tRTCVideoLayoutManager.allocCloudVideoView(userId)
        mITRTCAVCall.startRemoteView(userId, bin.tXCloudVideoView)
        // The calling view opens only when the connection state is already 2; otherwise
        // onCallConnectionStateChanged opens it later.
        if (mITRTCAVCall.callConnectionState == 2) showCallingView()
        ProfileManager.getInstance().getUserInfoByUserId(userId, DealOnUserEnterCallback(this, boundInviteId, userId))
    }

    private fun showCallingView() {
        // This runs once per page. It hides the dial, matching and preview layers, shows the video
        // layer and the balance, opens the local camera in its cell, binds billing and starts the
        // timer.
        if (mCallUiStarted) return
        mCallUiStarted = true
        mConnectionPrompt.hide()
        val bin = mBinding ?: return
        bin.clCall.visibility = View.GONE
        bin.clMatching.visibility = View.GONE
        bin.outgoingPreviewView.visibility = View.GONE
        bin.clVideo.visibility = View.VISIBLE
        bin.tvBalance.visibility = View.VISIBLE
        bin.tvBalance.text = "金币余额：" + showMoney(loginInfo.goldBalance.toString())
        // The room id is read again here, so the accept and quick-match paths also get one.
        roomId = mITRTCAVCall.roomId
        val local = bin.tRTCVideoLayoutManager.allocCloudVideoView(loginInfo.userId.toString())
        if (isCameraOn) mITRTCAVCall.openCamera(isFrontCamera, local.videoView)
        bindBillingUi(boundInviteId)
        showTimeCount()
    }

    private fun applyLocalCamera() {
        val bin = mBinding ?: return
        CallSessionController.updateVideoControls(isCameraOn, isFrontCamera)
        // Turning the camera off only closes it, and no target view is needed.
        if (!isCameraOn) {
            mITRTCAVCall.closeCamera()
            return
        }
        // Once the calling view is up, the local video goes to its allocated cell; before that, it
        // goes to the outgoing preview. Without a cell the camera is not opened.
        val view = if (mCallUiStarted) {
            bin.tRTCVideoLayoutManager.findCloudViewView(loginInfo.userId.toString())?.videoView
        } else {
            bin.outgoingPreviewView
        } ?: return
        mITRTCAVCall.openCamera(isFrontCamera, view)
    }

    private fun openSendGiftDialog() {
        // The dialog gets the current balance, a config request and a selection handler. Its
        // recharge action runs the same gold-list request as the recharge buttons.
        giftBottomDialog = GiftBottomEqualDialog(
            mContext,
            loginInfo.goldBalance.toString(),
            false,
            GiftConfigRequest(this),
            GiftSelectionHandler(this),
            { mCommonViewModel.requestGoldQueryList(1) },
            {},
            {},
            {},
        )
        giftBottomDialog?.show()
    }

    private fun prepareBillingSession() {
        if (isFinishing || isDestroyed || !::mOppositeUserModel.isInitialized) return
        // Billing is prepared only for a numeric peer id. The config pairs the core's call id and
        // room with both users, this page's call types and the discount extras.
        val remoteUserId = mOppositeUserModel.userId?.toIntOrNull() ?: return
        CallSessionController.prepareBilling(
            CallBillingCoordinator.Config(
                mITRTCAVCall.callId.orEmpty(),
                mITRTCAVCall.roomId,
                loginInfo.userId,
                remoteUserId,
                myInfo.sex,
                mCallType,
                tCallType,
                2,
                mIsPreferential,
                cardCount,
                mCallSweetDiscount
            )
        )
    }

    private fun startCallForegroundService() {
        // The service starts at most once per page, and never while the page is closing.
        if (!mCallForegroundServiceStarted && !isFinishing && !isDestroyed) {
            mCallForegroundServiceOwnerId = CallSessionController.foregroundOwnerId(mCallForegroundServiceOwnerId)
            mCallForegroundServiceStarted = true
            CallForegroundService.start(this, mCallForegroundServiceOwnerId, true, intent)
        }
    }

    private fun showTimeCount() {
        if (mTimeRunnable != null) return
        // The timer counts from the core's connect time when there is one, so a restored page
        // keeps the real duration. Otherwise it counts from now.
        val start = mITRTCAVCall.callConnectedElapsedRealtime.takeIf { it > 0L } ?: SystemClock.elapsedRealtime()
        val runnable = object : Runnable {
            override fun run() {
                // Whole seconds, never negative, shown as minutes and seconds with no cap on
                // minutes. For example, 75 s shows "01:15" and 3725 s shows "62:05".
                val seconds = ((SystemClock.elapsedRealtime() - start) / 1000L).toInt().coerceAtLeast(0)
                runOnUiThread {
                    // A tick that arrives after the page is destroyed does not touch the view.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        mBinding?.tvTime?.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
                    }
                }
                mTimeHandler?.postDelayed(this, 1000)
            }
        }
        mTimeRunnable = runnable
        mTimeHandler?.post(runnable)
    }

    private fun stopTimeCount() {
        // Removing the runnable and clearing the field lets a later showTimeCount start a new
        // timer.
        mTimeRunnable?.let { mTimeHandler?.removeCallbacks(it) }
        mTimeRunnable = null
    }
}
