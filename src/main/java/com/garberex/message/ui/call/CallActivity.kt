/*
 * Runs the incoming voice or video call screen for one invitation, identified by inviteId, roomID
 * and the caller's UserModel read from the launch intent, and carries it from ringing to either
 * handing off to the in-call screen or closing. Accepting goes through stages kept in
 * CallSessionController: a room-info check, then an eligibility request, then accept() on the
 * TRTCAVCallImpl core, then a wait for connection state 2 before navigating. Local flags mirror
 * those stages and are rebuilt from the controller when the activity is recreated. Core listener
 * callbacks, event-bus posts and LiveData results all end in finish(), which decides whether the
 * call is hung up or left running. When the eligibility result reports status 2, the invite is
 * ended and a recharge flow takes over.
 */
package com.garberex.message.ui.call

import android.content.Intent
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import coil.load
import coil.transform.BlurTransformation
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.CancelQuickDatingBean
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.navigation.navigateReplacing
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.params.SubPayParams
import com.garberex.common.player.NativeVideoPlayer
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.support.WechatPay
import com.garberex.common.utils.Constents
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.DownloadUtil
import com.garberex.common.utils.getName
import com.garberex.common.utils.IMTipSender
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.LocalLogUtil
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.common.widget.dialog.TaskCardPromptDialog
import com.garberex.message.R
import com.garberex.message.databinding.ActivityCallBinding
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.liteav.model.TRTCAVCallListener
import com.tencent.liteav.ui.CallConnectionPrompt
import com.tencent.liteav.ui.CallErrorPrompt
import com.tencent.qcloud.tuikit.TUICommonDefine
import java.io.File
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallActivity : BaseActivity<ActivityCallBinding>() {

    /**
     * Filled from the "result" extra in initData; being lateinit, any read before that throws,
     * which is why the download callback checks isInitialized first.
     */
    internal lateinit var userModel: UserModel

    /**
     * 2 selects the video branch everywhere (cover video, close-camera button,
     * TRTCVideoCallActivity) and 1 selects the audio screen; it falls back to 1 when the extra is
     * missing.
     */
    private var callType: Int = 1
    /**
     * 通话房间号
     */
    private var roomID = -1

    /**
     * Key for every CallSessionController and core call on this screen. A blank value makes
     * isCurrentInvitation false, so initData closes at once, and finish then skips the hangup.
     */
    internal var inviteId = ""
    /**
     * Local copy of the controller's state for this invite, replaced by bindIncomingActivity,
     * updateIncomingQuickDating, the room-info observer and restoreIncomingActionState.
     */
    private var incomingSessionState: CallSessionController.IncomingState = CallSessionController.IncomingState()
    /**
     * Shared by the aVDialData and getUserVideoUrlCData observers: when not auto-accepting,
     * whichever success arrives first only clears this flag, and only later successes reach
     * dialing().
     */
    private var isFirst = true
    /**
     * Set as soon as a cover-video download starts, so the three result observers that carry a
     * video URL download it only once.
     */
    private var isPlay = false

    /**
     * 视频播放对象
     */
    private var mVodPlayer: NativeVideoPlayer? = null

    // 倒计时
    private var mCountDownTimer: CountDownTimer? = null
    // 倒计时
    private var mCountDownTimer2: CountDownTimer? = null

    /**
     * 金币余额不足，弹出充值框
     */
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null
    /**
     * 支付参数
     */
    internal lateinit var subPayParams: SubPayParams

    /**
     * Set when the call ends while payment is open, so a later paySuccess closes the screen
     * instead of retrying the accept.
     */
    internal var isCancelCall = false
    /**
     * Cleared by the paySuccess and payFail observers; while it is true, the core end callbacks
     * set isCancelCall instead of finishing, keeping the screen up for the payment result.
     */
    internal var isOpenPay = false
    var isFromQuickDating = false

    private var isAutoAccept = false
    private var isCloseCamera = false

    /**
     * Blocks repeated accept taps while a room-info or eligibility check runs;
     * updateIncomingLoadingState recomputes it from the controller stage.
     */
    private var isAcceptCheckPending = false
    private var isInvitationEndedForInsufficientBalance = false
    private var isUserBackHandled = false

    /**
     * True from a successful accept() until connection, error or failure. While it is set, hang-up
     * calls hangup instead of reject, and only then does onCallConnectionStateChanged act.
     */
    private var isWaitingForFirstHeartbeat = false
    /**
     * Once true, finish() neither hangs up nor ends the session, because the call goes on in the
     * next screen.
     */
    private var isNavigatingToCall = false
    /**
     * Prevents onCallEnd from showing a second connection-failure toast after onError,
     * onEnterRoomResult or state 5 has already handled the failure.
     */
    private var connectionFailureNotified = false
    /**
     * Price kept between accept and connection, so dialing() can pass it to the in-call screen
     * when state 2 arrives.
     */
    private var pendingAcceptPrice = ""

    /**
     * Created on first use; finish and onDestroy both call release on it.
     */
    private val mConnectionPrompt by lazy { CallConnectionPrompt(this) }

    val mCommonViewModel by viewModel<CommonViewModel>()

    override fun getLayoutId(): Int = R.layout.activity_call

    override fun init() {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and
        // FLAG_KEEP_SCREEN_ON stops the screen dimming while the call rings.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SECURE
        )
        initImmersionBar(false)
        // Lays the toolbar out under the status bar and hides its divider line.
        ImmersionBar.with(this)
            .apply {
                mBinding?.toolbarLayout?.apply {
                    toolbarLine.visibility = View.GONE
                    titleBar(
                        this.clToolbar,
                    )
                }
            }
            .init()
    }

    override fun initView() {
        mBinding?.run {
            this.activity = this@CallActivity
            val bottomRightMargin = resources.getDimensionPixelSize(R.dimen.dp_8)
            // Pushes the minimize button below the status bar. For example, a 72 px status bar
            // with dp_8 resolving to 24 px gives a top margin of 96 px. requestApplyInsets makes
            // the listener run even if insets were already dispatched.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                ivMinimizeCall.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = statusBarInsets.top + bottomRightMargin
                }
                insets
            }
            ViewCompat.requestApplyInsets(root)
            // The player stays muted and its view stays hidden until a downloaded cover video
            // starts playing in downChatVideoMp4.
            mVodPlayer = NativeVideoPlayer(mContext).apply {
                scaleMode = NativeVideoPlayer.ScaleMode.CENTER_CROP
            }
            //设置渲染画面
            mVodPlayer?.setPlayerView(tXCloudVideoView)
            //静音
            mVodPlayer?.setMute(true)
            mVodPlayer?.setListener(CallVideoCompletionListener())
            tXCloudVideoView.visibility = View.GONE
        }
    }

    override fun initListener() {
        // Removed again in `finish()` and in `onDestroy`.
        TRTCAVCallImpl.sharedInstance(mContext).addListener(mTRTCAVCallListener)
    }

    override fun initData() {
        mBinding?.run {
            // The cast is non-null, so a missing "result" extra throws here before any other
            // setup.
            userModel = intent?.extras?.getSerializable("result") as UserModel
            callType = intent?.extras?.getInt("type", 1) ?: 1
            roomID = intent?.extras?.getInt("CallRoomID", -1) ?: -1
            inviteId = intent?.extras?.getString("CallInviteId").orEmpty()

            // A stale or mismatched invite is rejected before it is bound to the controller, so no
            // session state is created for it.
            if (!isCurrentInvitation()) {
                showToast("本次通话邀请已结束")
                finish()
                return@run
            }
            // Binds this activity to the controller's incoming session and gets back its current
            // stage; a recreated screen can therefore get a stage past RINGING here.
            incomingSessionState = CallSessionController.bindIncomingActivity(
                activity = this@CallActivity,
                user = userModel,
                mediaType = callType,
                roomId = roomID,
                inviteId = inviteId
            )

            //速配 接单方id
            val quickDating_WINNER_Id = NetWorkConstants.quickDating_WINNER_Id
            val quickId = quickDating_WINNER_Id.toString()
            val userInfoId = userModel.userId
            //通话类型
            val roomType = NetWorkConstants.quickDating_WINNER_RoomType
            val quickMatingFinish = NetWorkConstants.QUICK_DATING_WATING_TAG
            //是否自动接听
            isAutoAccept = quickId == userInfoId &&
                    callType == roomType && quickMatingFinish != "0"

            DemoLog.d("xxlfc", "\n 222 速配 接单方id ${NetWorkConstants.quickDating_WINNER_Id} 通话类型 ${NetWorkConstants.quickDating_WINNER_RoomType} QUICK_DATING_WATING_TAG: ${NetWorkConstants.QUICK_DATING_WATING_TAG} isAutoAccept: $isAutoAccept callType: $callType roomID: $roomID")
            LocalLogUtil.writerlog(" CallActivity  222 速配 接单方id ${NetWorkConstants.quickDating_WINNER_Id} 通话类型 ${NetWorkConstants.quickDating_WINNER_RoomType} QUICK_DATING_WATING_TAG: ${NetWorkConstants.QUICK_DATING_WATING_TAG} isAutoAccept: $isAutoAccept callType: $callType roomID: $roomID")

            (TRTCAVCallImpl.sharedInstance(mContext) as TRTCAVCallImpl)
                .setWaitingLastActivityFinished(false)
            isCloseCamera = incomingSessionState.closeCameraOnAccept

            //自动接听
            if (myInfo.sex == 1 && isAutoAccept) {
                // Maps callType 1 and 2 to the request codes 11 and 12, and anything else to 0.
                val avDialType = when (callType) {
                    1 -> 11
                    2 -> 12
                    else -> 0
                }
                mCommonViewModel.requestAVDial(avDialType)
                //速配已成功，通知结束匹配
                val quickDatingFinishbean = CancelQuickDatingBean(
                    callType,
                    "2"
                )
                LiveEventBus.get<CancelQuickDatingBean>("QuickMating_FINISH").post(
                    quickDatingFinishbean
                )
                NetWorkConstants.QUICK_DATING_WATING_TAG = "0"//速配
            } else {
                llCloseCameraDialing.isVisible = callType == 2 && loginInfo.sex == 1
                ivDefault.load(userModel.userAvatar) {
                    transformations(BlurTransformation(mContext))
                    placeholder(R.drawable.ic_default)
                    error(R.drawable.ic_default)
                }
                loadImage(mContext, ivCover, userModel.userAvatar, R.drawable.ic_head_default)
                // The video URL and price lookups run only while RINGING, so a screen recreated
                // during a later stage does not start them again.
                if (incomingSessionState.stage == CallSessionController.IncomingStage.RINGING) {
                    if (callType == 2) {
                        mCommonViewModel.getChatVideoUrl(userModel.userId.toInt(), false)
                    }
                    mCommonViewModel.requestAVDialC2C(
                        userModel.userId.toInt(),
                        callType,
                        false,
                        false
                    )
                }
                // A positive sweet-card count on the core switches the prompt text to the
                // sweet-card wording.
                val isSweetCardCalling =
                    (TRTCAVCallImpl.sharedInstance(mContext) as? TRTCAVCallImpl)
                        ?.mSweetCardCount?.let { it > 0 } ?: false
                val type = if (callType == 2) "视频" else "语音"
                tvTip.text = when {
                    isSweetCardCalling -> "对方正在使用甜蜜卡对您发起${type}请求"
                    else -> "${userModel.userName}邀请你进行${type}通话"
                }
                // The countdown uses the time the core says is left, so a recreated screen keeps
                // the same deadline: 12 000 ms left starts a 12 s timer. At zero or less, the
                // invite is expired locally and setup returns before the restore step and the
                // event-bus observers below are registered.
                if (incomingSessionState.stage != CallSessionController.IncomingStage.CONNECTING) {
                    val core = TRTCAVCallImpl.sharedInstance(mContext)
                    val remainingMs = core.getIncomingInviteRemainingMillis(inviteId)
                    if (remainingMs <= 0L) {
                        core.expireIncomingCallLocally(inviteId)
                        return@run
                    }
                    mCountDownTimer = CallInviteCountDownTimer(remainingMs, mBinding!!, isSweetCardCalling, type, this@CallActivity)
                        .apply { start() }
                }
                // Posted to the main loop, so restoring the stage runs after the current setup
                // pass has finished.
                root.post { restoreIncomingActionState() }

                //支付成功
                LiveEventBus.get<Any>("paySuccess").observe(this@CallActivity) {
                    if (Constants.wechatPay == WechatPay.CallActivity) {
                        isOpenPay = false
                        if (isCancelCall) {
                            Log.e(
                                LogTag,
                                "CallActivity --PAY_SUCCESS  isCancelCall ",
                            )
                            finish()
                        } else {
                            if (isInvitationEndedForInsufficientBalance) {
                                showToast("充值成功，请等待对方重新拨打")
                                finish()
                            } else {
                                checkBalanceBeforeAccept()
                            }
                        }
                    }
                }
                //支付失败
                LiveEventBus.get<Any>("payFail").observe(this@CallActivity) {
                    if (Constants.wechatPay == WechatPay.CallActivity) {
                        isOpenPay = false
                    }
                }

                //取消当前语音或视频通话
                LiveEventBus.get<Any>("avCallCancel").observe(this@CallActivity) {
                    // The bus value is compared as a string with the caller's id, so cancels meant
                    // for other callers are ignored.
                    if (it.toString() == userModel.userId.toString()) {
                        isCancelCall = true
                        markCallEndedByCore()
                        Log.e(
                            LogTag,
                            "CallActivity --onCallingCancel 2 ",
                        )
                        finish()
                    }
                }
            }
        }
        mCommonViewModel.apply {
            // Results of the auto-accept requestAVDial. Status 2 shows a low-balance toast and
            // loads the gold packages, which opens the recharge dialogs; any other status goes on
            // to dialing with the voice price.
            aVDialData.observe(this@CallActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let { result ->
                        if (callType == 2 && isPlay.not()) {
                            val chatVideo = result.chatVideo
                            if (!chatVideo.isNullOrEmpty()) {
                                isPlay = true
                                //下载视频
                                downChatVideoMp4(chatVideo)
                            }
                        }
                        if (isFirst && !isAutoAccept) {
                            isFirst = false
                        } else {
                            val status = result.status
                            if (myInfo.sex == 1) {
                                if (status == 2) {
                                    showToast("金币余额不足")
                                    this@CallActivity.mCommonViewModel.requestGoldQueryList(1)
                                } else {
                                    dialing(result.voicePrice.toString())
                                }
                            } else {
                                dialing(result.voicePrice.toString())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the quick-dating tip with a deadline the controller holds. It returns early when the
     * controller returns no state or the connection wait is already running.
     */
    private fun showTip2(strTip: String) {
        if (!CallSessionController.canHandleIncomingAction(this, inviteId) || isWaitingForFirstHeartbeat) return
        mBinding?.tvTip?.visibility = View.INVISIBLE
        incomingSessionState = CallSessionController.updateIncomingQuickDating(
            callId = inviteId,
            quickDating = true,
            tip = strTip
        ) ?: return
        // elapsedRealtime is monotonic, so wall-clock changes cannot shift the deadline. A
        // deadline of 50 000 with now at 42 000 gives an 8 000 ms timer; a deadline already passed
        // rejects the invite and closes.
        val remainingMs = (incomingSessionState.quickDatingDeadlineElapsedRealtime -
                SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        if (remainingMs <= 0L) {
            TRTCAVCallImpl.sharedInstance(mContext).reject(inviteId)
            if (!isFinishing) finish()
            return
        }
        // 取消之前的倒计时，重新创建一个新的倒计时器
        mCountDownTimer2?.cancel()

        // 每次都重新创建新的倒计时器
        mCountDownTimer2 = CallTip2CountDownTimer(remainingMs, this, strTip)

        mCountDownTimer2?.start()

    }

    override fun click(view: View) {
        mBinding?.run {
            //视频最小化
            if (view == ivMinimizeCall) {
                CallSessionController.minimizeExplicit(this@CallActivity)
            } else if (view == llHangup) {
                // Hang-up has three paths: an invite already ended for balance just closes; during
                // the connection wait the accepted call is hung up; otherwise the invite is
                // rejected. A true result from reject sends the missed-call tip, which also
                // closes.
                if (isInvitationEndedForInsufficientBalance) {
                    finish()
                } else if (isWaitingForFirstHeartbeat) {
                    TRTCAVCallImpl.sharedInstance(mContext).hangup(inviteId)
                    finish()
                } else {
                    val hasContact = TRTCAVCallImpl.sharedInstance(mContext).reject(inviteId)
                    if (hasContact) {
                        sendChatTip()
                    } else finish()
                }
            } else if (view == llCloseCameraDialing) {//关闭摄像头接听
                // The camera choice is recorded before the check, so it is stored with the
                // room-info stage and used when the call screen opens.
                isCloseCamera = true
                checkBalanceBeforeAccept()
            } else if (view == llDialing) {//接听
                isCloseCamera = false
                checkBalanceBeforeAccept()
            }
            // Any button other than minimize stops the ringing alert for this invite.
            if (view != ivMinimizeCall) CallIncomingAlertController.stop(inviteId)
        }
    }

    /**
     * Starts the accept flow. The guards run in order: stale invite, invite ended for balance,
     * then any check, connection or navigation already running.
     */
    private fun checkBalanceBeforeAccept() {
        if (!isCurrentInvitation()) {
            showToast("本次通话邀请已结束")
            finish()
            return
        }
        if (isInvitationEndedForInsufficientBalance) {
            showToast("本次来电已结束，请等待对方重新拨打")
            return
        }
        if (!CallSessionController.canHandleIncomingAction(this, inviteId) ||
            isAcceptCheckPending ||
            isWaitingForFirstHeartbeat ||
            isNavigatingToCall
        ) return
        isAcceptCheckPending = true
        // Moves the controller into the room-info stage with the camera choice, then requests room
        // info. continueAfterRoomInfo runs right away in case a READY or FAILED result is already
        // cached; otherwise the incomingRoomInfo observer resumes the flow.
        CallSessionController.markIncomingRoomInfoChecking(
            callId = inviteId,
            closeCamera = isCloseCamera
        )
        CallSessionController.requestIncomingRoomInfo(
            this,
            inviteId,
            true
        )
        continueAfterRoomInfo()
        updateIncomingLoadingState()
    }

    /**
     * Acts only while the controller stage is ROOM_INFO_CHECKING. READY either finishes a
     * dialing() call that was waiting for the room type or starts the eligibility request. FAILED
     * returns to ringing so the user can tap accept again. Any other status waits for the next
     * room-info update.
     */
    private fun continueAfterRoomInfo() {
        if (!CallSessionController.canHandleIncomingAction(this, inviteId)) return
        val state = CallSessionController.incomingState(inviteId) ?: return
        if (state.stage != CallSessionController.IncomingStage.ROOM_INFO_CHECKING) return
        when (CallSessionController.incomingRoomInfo.value?.status) {
            CallIncomingRoomInfoGate.Status.READY -> {
                // A READY status without a resolved room type leaves the stage unchanged, and the
                // flow waits for the next update.
                CallSessionController.resolvedIncomingRoomType(inviteId) ?: return
                isCloseCamera = state.closeCameraOnAccept
                // Set through dialing() when the room type was unknown. The stored price is passed
                // back to dialing(), which now finds the room type and navigates.
                if (state.navigateAfterRoomInfo) {
                    CallSessionController.markIncomingRinging(inviteId)
                    isAcceptCheckPending = false
                    dialing(state.pendingAcceptPrice)
                } else {
                    CallSessionController.markIncomingEligibilityChecking(
                        inviteId,
                        isCloseCamera
                    )
                    CallSessionController.requestIncomingEligibility(
                        this,
                        inviteId,
                        userModel.userId.toInt(),
                        callType
                    )
                }
            }
            CallIncomingRoomInfoGate.Status.FAILED -> {
                CallSessionController.markIncomingRinging(inviteId)
                isAcceptCheckPending = false
                updateIncomingLoadingState()
                showToast("房间信息获取失败，请点击接听重试")
            }
            else -> Unit
        }
    }

    /**
     * Requires a resolved room type and no connection wait already running. Before accept(), it
     * records the connecting stage and price, stops both timers and the alert, and disables both
     * answer buttons, so nothing can re-enter while the core connects.
     */
    private fun acceptAndWaitConnection(price: String) {
        if (isWaitingForFirstHeartbeat ||
            !CallSessionController.canHandleIncomingAction(this, inviteId) ||
            CallSessionController.resolvedIncomingRoomType(inviteId) == null
        ) return
        isWaitingForFirstHeartbeat = true
        pendingAcceptPrice = price
        CallSessionController.markIncomingConnecting(
            inviteId,
            isCloseCamera,
            price
        )
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        mCountDownTimer2?.cancel()
        mCountDownTimer2 = null
        CallIncomingAlertController.stop(inviteId)
        mBinding?.llDialing?.isEnabled = false
        mBinding?.llCloseCameraDialing?.isEnabled = false
        mConnectionPrompt.show("正在连接…")

        // accept() only starts the connection. A true result leaves the screen waiting for
        // onCallConnectionStateChanged. A false result puts the controller back to ringing and
        // closes the screen.
        val accepted = TRTCAVCallImpl.sharedInstance(mContext).accept(inviteId)
        if (!accepted) {
            isWaitingForFirstHeartbeat = false
            CallSessionController.resetIncomingToRinging(inviteId)
            mConnectionPrompt.hide()
            showToast("本次通话邀请已结束")
            finish()
        }
    }

    /**
     * Runs only once per screen; a stale invite just closes. Otherwise the core rejects the invite
     * for balance, the timers and alert stop, and the tip shows the balance message with both
     * answer buttons disabled. Hang-up, paySuccess and the task-card dialog then only close the
     * screen.
     */
    private fun endInvitationForInsufficientBalance() {
        if (isInvitationEndedForInsufficientBalance) return
        if (!isCurrentInvitation()) {
            finish()
            return
        }
        isInvitationEndedForInsufficientBalance = true
        isAcceptCheckPending = false
        TRTCAVCallImpl.sharedInstance(mContext).rejectForInsufficientBalance()
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        mCountDownTimer2?.cancel()
        mCountDownTimer2 = null
        CallIncomingAlertController.stop(inviteId)
        mBinding?.apply {
            tvTip.visibility = View.VISIBLE
            tvTip.text = "金币余额不足，本次通话已结束"
            tvTip2.visibility = View.GONE
            llDialing.isEnabled = false
            llCloseCameraDialing.isEnabled = false
        }
    }

    override fun initViewModel() {
        // Ignores updates for other invites or when this screen may not act. Each update refreshes
        // the local state, re-arms the quick-dating tip unless connecting, and moves the accept
        // flow forward.
        CallSessionController.incomingRoomInfo.observe(this@CallActivity) { state ->
            if (state.identity?.callId != inviteId ||
                !CallSessionController.canHandleIncomingAction(this@CallActivity, inviteId)
            ) return@observe
            val nextState = CallSessionController.incomingState(inviteId) ?: return@observe
            incomingSessionState = nextState
            isFromQuickDating = nextState.quickDating
            if (nextState.quickDating &&
                nextState.stage != CallSessionController.IncomingStage.CONNECTING
            ) {
                showTip2(nextState.quickDatingTip)
            }
            if (!isFinishing) {
                continueAfterRoomInfo()
                updateIncomingLoadingState()
            }
        }
        // Both loading sources feed the same spinner through updateIncomingLoadingState.
        CallSessionController.incomingEligibilityViewModel(inviteId)
            ?.loadingLiveData
            ?.observe(this@CallActivity) { updateIncomingLoadingState() }
        mBinding?.run {
            mCommonViewModel.loadingLiveData.observe(this@CallActivity) { updateIncomingLoadingState() }
            // Result of getChatVideoUrl from initData. It may start the cover video, and after the
            // isFirst skip it calls dialing() with no price.
            mCommonViewModel.getUserVideoUrlCData.observe(this@CallActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let { urlResult ->
                        if (callType == 2 && isPlay.not()) {
                            urlResult.data?.let { url ->
                                if (url.isNotEmpty()) {
                                    isPlay = true
                                    //下载视频
                                    downChatVideoMp4(url)
                                }
                            }
                        }
                        if (isFirst && !isAutoAccept) {
                            isFirst = false
                        } else {
                            dialing()
                        }
                    }
                }
            }
            // Shows the per-minute charge for the current media type. A videoPrice of 30.0 shows
            // "（需扣除您 30金币/分钟）", and toInt truncates, so 29.9 shows 29. Zero or negative prices
            // leave the label hidden.
            mCommonViewModel.aVDialC2CData.observe(this@CallActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let { result ->
                        if (callType == 2 && isPlay.not()) {
                            val chatVideo = result.chatVideo
                            if (!chatVideo.isNullOrEmpty()) {
                                isPlay = true
                                //下载视频
                                downChatVideoMp4(chatVideo)
                            }
                        }
                        val videoPrice = if (callType == 2) {
                            result.videoPrice
                        } else {
                            result.voicePrice
                        }
                        //显示每分钟扣除的金币
                        if (videoPrice > 0.0 && myInfo.sex == 1) {
                            tvPrice.text = "（需扣除您 ${videoPrice.toInt()}金币/分钟）"
                            tvPrice.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // Eligibility result for the accept flow. Responses the controller does not consume
            // for this invite are dropped. Consumed ones first return the stage to RINGING, so a
            // low-balance result leaves no check running.
            CallSessionController.incomingEligibilityViewModel(inviteId)
                ?.aVDialC2CData2
                ?.observe(this@CallActivity) { response ->
                    if (!CallSessionController.canHandleIncomingAction(this@CallActivity, inviteId) ||
                        !CallSessionController.consumeIncomingEligibilityResult(this@CallActivity, inviteId, response)
                    ) return@observe
                    isAcceptCheckPending = false
                    CallSessionController.markIncomingRinging(inviteId)
                    updateIncomingLoadingState()
                    if (!isCurrentInvitation()) {
                        mCommonViewModel.showToast("本次通话邀请已结束")
                        finish()
                        return@observe
                    }
                    if (response.dataState == DataState.STATE_SUCCESS) {
                        response.result?.let { resultEntity ->
                            if (myInfo.sex == 1 &&
                                resultEntity.status == 2
                            ) {
                                endInvitationForInsufficientBalance()
                                mCommonViewModel.showToast("金币余额不足")
                                startActivity(
                                    Intent(
                                        this@CallActivity,
                                        CallInsufficientBalanceRechargeActivity::class.java
                                    ).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                )
                                overridePendingTransition(0, 0)
                                finish()
                            } else {
                                acceptAndWaitConnection(
                                    if (callType == 2) {
                                        resultEntity.videoPrice.toString()
                                    } else {
                                        resultEntity.voicePrice.toString()
                                    }
                                )
                            }
                        }
                    }
                }
            // The package list requested after a low-balance result opens the first-recharge
            // dialog or the package list.
            mCommonViewModel.goldQueryListData.observe(this@CallActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let { result ->
                        showFirstRechargeDialog(result)
                    }
                }
            }
            // The order number is written into subPayParams, which must already have been set when
            // a package was picked, before the payment parameters are requested.
            mCommonViewModel.walletCreateOrderData.observe(this@CallActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let { result ->
                        subPayParams.merchantOrderNo = result.data
                        mCommonViewModel.requestSubPay(subPayParams)
                    }
                }
            }
            mCommonViewModel.subPayData.observe(this@CallActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let { result ->
                        //调起支付
                        Constants.wechatPay = WechatPay.CallActivity//用于区分
                        when (subPayParams.payType) {
                            1 -> {//微信支付
                                wxPay(
                                    mContext,
                                    result.partnerid,
                                    result.prepayid,
                                    result.noncestr,
                                    result.timestamp,
                                    result.sign
                                )
                            }

                            2 -> {//支付宝支付
                                alipayPay(
                                    this@CallActivity,
                                    result.body
                                )
                            }
                        }
                    }
                }
            }
            //检查金币余额
            mCommonViewModel.checkBalanceGoldData.observe(this@CallActivity) {
                // The balance request comes from showRechargeDialog, and the dialog shows the
                // balance from loginInfo rather than from this response.
                if (it.dataState == DataState.STATE_SUCCESS) {
                    rechargeBeanBottomDialog?.setBalance(
                        loginInfo.goldBalance.toString()
                    )
                }
            }
        }
    }

    /**
     * Keeps isAcceptCheckPending equal to "stage is ROOM_INFO_CHECKING or ELIGIBILITY_CHECKING".
     * The spinner shows during the room-info stage, or while either view model reports loading
     * with needLoading set. When this screen may not act, the spinner is hidden and the flag is
     * left unchanged.
     */
    private fun updateIncomingLoadingState() {
        val canHandle = CallSessionController.canHandleIncomingAction(this@CallActivity, inviteId)
        if (!canHandle) {
            showLoading(false)
            return
        }
        val roomLoading = mCommonViewModel.loadingLiveData.value
        val eligibilityLoading = CallSessionController.incomingEligibilityViewModel(inviteId)
            ?.loadingLiveData?.value
        val stage = CallSessionController.incomingState(inviteId)?.stage
        isAcceptCheckPending =
            stage == CallSessionController.IncomingStage.ROOM_INFO_CHECKING ||
                stage == CallSessionController.IncomingStage.ELIGIBILITY_CHECKING
        showLoading(
            stage == CallSessionController.IncomingStage.ROOM_INFO_CHECKING ||
                roomLoading?.needLoading == true && roomLoading.loading == true ||
                eligibilityLoading?.needLoading == true && eligibilityLoading.loading == true
        )
    }

    /**
     * Resumes an accept flow that was running before the activity was recreated. Room-info
     * checking continues from the cached result, eligibility checking sends the request again, and
     * connecting restores the wait UI.
     */
    private fun restoreIncomingActionState() {
        val sessionState = CallSessionController.incomingState(inviteId) ?: return
        incomingSessionState = sessionState
        isFromQuickDating = sessionState.quickDating
        isCloseCamera = sessionState.closeCameraOnAccept
        when (sessionState.stage) {
            CallSessionController.IncomingStage.ROOM_INFO_CHECKING -> {
                isAcceptCheckPending = true
                continueAfterRoomInfo()
                updateIncomingLoadingState()
            }
            CallSessionController.IncomingStage.ELIGIBILITY_CHECKING -> {
                isAcceptCheckPending = true
                CallSessionController.requestIncomingEligibility(
                    this,
                    inviteId,
                    userModel.userId.toInt(),
                    callType
                )
                updateIncomingLoadingState()
            }
            CallSessionController.IncomingStage.CONNECTING -> {
                isWaitingForFirstHeartbeat = true
                pendingAcceptPrice = sessionState.pendingAcceptPrice
                mCountDownTimer?.cancel()
                mCountDownTimer = null
                mCountDownTimer2?.cancel()
                mCountDownTimer2 = null
                CallIncomingAlertController.stop(inviteId)
                mBinding?.llDialing?.isEnabled = false
                mBinding?.llCloseCameraDialing?.isEnabled = false
                mConnectionPrompt.show("正在连接…")
                val core = TRTCAVCallImpl.sharedInstance(mContext)
                // 2：已接通
                if (core.callConnectionState == 2) {
                    isNavigatingToCall = true
                    mConnectionPrompt.hide()
                    dialing(pendingAcceptPrice)
                }
            }
            else -> Unit
        }
    }

    /**
     * 跳转到通话页面，房间类型未知时先获取房间信息
     */
    private fun dialing(strVoicePrice: String = "") {
        // With no resolved room type, the stage goes back to room-info checking with the navigate
        // flag and price. continueAfterRoomInfo then calls this method again with that price once
        // room info is READY.
        if (!CallSessionController.canHandleIncomingAction(this, inviteId)) return
        val roomType = CallSessionController.resolvedIncomingRoomType(inviteId)
        if (roomType == null) {
            CallSessionController.markIncomingRoomInfoChecking(
                inviteId,
                isCloseCamera,
                true,
                strVoicePrice
            )
            continueAfterRoomInfo()
            updateIncomingLoadingState()
            return
        }
        // Marking navigation as internal and setting isNavigatingToCall before routing makes the
        // finish() triggered by the replacing navigation keep the call alive. Both screens get
        // callType 1 and the resolved room type, and only the video screen gets the camera flag.
        CallSessionController.markInternalCallNavigation(this)
        isNavigatingToCall = true
        val user = userModel
        if (callType == 2) {
            ARouter.getInstance()
                .build("/message/TRTCVideoCallActivity")
                .withString("price", strVoicePrice)
                .withInt("callType", 1)
                .withBoolean("isClostCamera", isCloseCamera)
                .withSerializable("beingcall_user_model", user as Serializable)
                .withString("CallInviteId", inviteId)
                //通话类型参数
                .withInt("CALL_ROOM_TYPE", roomType)
                .navigateReplacing(this, true)
        } else if (callType == 1) {
            ARouter.getInstance()
                .build("/message/TRTCAudioCallActivity")
                .withString("price", strVoicePrice)
                .withInt("callType", 1)
                .withSerializable("beingcall_user_model", user as Serializable)
                .withString("CallInviteId", inviteId)
                //通话类型参数
                .withInt("CALL_ROOM_TYPE", roomType)
                .navigateReplacing(this, true)
        }
        Log.e(
            LogTag,
            "CallActivity --CountDownTimer  dialing ",
        )
    }

    private fun isCurrentInvitation(): Boolean {
        // A blank id short-circuits before the core is asked, so the core only compares real
        // invite ids, room ids and caller ids.
        return inviteId.isNotBlank() &&
            TRTCAVCallImpl.sharedInstance(mContext)
                .isCurrentIncomingCall(inviteId, roomID, userModel.userId)
    }

    /**
     * 显示首充弹窗
     */
    private fun showFirstRechargeDialog(goldList: List<GoldSetMealItemBean>) {
        // Takes the last package with saleType 3 and isShowSale 1. From [A(3,1), B(1,1), C(3,1)]
        // it picks C; with no match it goes straight to the package list.
        val firstGoldSetMeal =
            goldList.filter { it.saleType == 3 && it.isShowSale == 1 }.lastOrNull()
        if (firstGoldSetMeal != null) {
            // 有首充套餐，弹出首充弹窗
            FirstRechargeDialog(
                mContext,
                firstGoldSetMeal
            ) { dialog, action ->
                when (action) {
                    // Action 1 pays for the first-recharge package through a WeChat/Alipay
                    // chooser; action 2 opens the full package list.
                    1 -> {
                        // 立即购买，直接弹出支付方式选择页面
                        PayBottomDialog(
                            mContext,
                            firstGoldSetMeal.price.toString(),
                            arrayListOf(
                                DialogPayBean(
                                    "微信支付",
                                    R.drawable.ic_pay_wechat,
                                    1,
                                    true
                                ),
                                DialogPayBean(
                                    "支付宝",
                                    R.drawable.ic_pay_alipay,
                                    2,
                                    false
                                )
                            ),
                            FirstRechargePayListener(
                                dialog,
                                this,
                                firstGoldSetMeal
                            )
                        ).show()
                    }
                    // 去充值按钮被点击，这时去显示充值套餐列表
                    2 -> showRechargeDialog(goldList)
                }

            }.show()
        } else {
            // 没有首充套餐，直接去显示充值弹窗
            showRechargeDialog(goldList)
        }
    }

    /**
     * 显示充值弹窗
     */
    private fun showRechargeDialog(goldList: List<GoldSetMealItemBean>) {
        // Picking a package stores subPayParams before the order is requested, because the
        // walletCreateOrder observer completes it. The balance request goes out as the dialog is
        // built, and its result updates the dialog through checkBalanceGoldData.
        rechargeBeanBottomDialog =
            RechargeBeanBottomDialog(
                mContext,
                goldList,
                { goldItem, index ->
                    subPayParams = SubPayParams(
                        loginInfo.userId,
                        goldItem.price,
                        1,
                        "",
                        index
                    )
                    mCommonViewModel.requestWalletCreateOrder(goldItem.id, index)
                },
                {
                    // 点击了任务卡，显示任务卡提示弹窗
                    showTaskCardPromptDialog()
                }).apply {
                mCommonViewModel.requestCheckBalanceGold()
            }
        rechargeBeanBottomDialog?.show()
    }
    /**
     * 显示任务卡提示弹窗
     */
    private fun showTaskCardPromptDialog() {
        // If the invite has already ended for balance, viewing tasks replaces this screen and
        // cancelling closes it. Otherwise the task center opens on top, and cancel does nothing.
        TaskCardPromptDialog(mContext) { action ->
            when (action) {
                1 -> {//查看任务卡
                    ARouter.getInstance()
                        .build("/mine/TaskCenterActivity")
                        .apply {
                            if (isInvitationEndedForInsufficientBalance) {
                                navigateReplacing(this@CallActivity)
                            } else {
                                navigation(this@CallActivity)
                            }
                        }
                }
                else -> {//取消
                    if (isInvitationEndedForInsufficientBalance) {
                        this@CallActivity.finish()
                    }
                }
            }
        }.show()

    }

    override fun onBackPressed() {
        // Back minimizes the call instead of closing, so back never rejects or hangs up the
        // invite.
        CallSessionController.minimizeExplicit(this)
    }

    @Suppress("DEPRECATION")
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        CallSessionController.onUserLeaveHint(this)
    }

    /**
     * Tells the controller the full screen is visible, refreshes the mini-window presentation, and
     * resumes the cover video.
     */
    override fun onResume() {
        super.onResume()
        CallSessionController.onFullActivityResumed(this)
        CallMiniWindowController.refreshPermissionAndPresentation()
        mVodPlayer?.resume()
    }

    override fun onStop() {
        // The cover video pauses only when the runtime state is minimized.
        if (CallRuntimeState.snapshot().isMini) {
            mVodPlayer?.pause()
        }
        super.onStop()
    }

    /**
     * Decides whether closing ends the call. It is preserved when the controller asks for it or
     * another session is active. Otherwise the core hangs up only if the call was not already
     * ended by the core, navigation is not running, the id is not blank, and the core still treats
     * this invite as current.
     */
    override fun finish() {
        showLoading(false)
        CallTraceLogger.finishRequested(this, "CallActivity.finish")
        // preserve 为 true 时只关闭页面，不结束当前通话
        val preserve = CallSessionController.consumePreserveCallOnFinish(this) ||
            CallRuntimeState.hasDifferentActiveSession(inviteId) ||
            CallSessionController.hasDifferentCoreSession(this, inviteId)
        CallTraceLogger.finishDecision(this, preserve, inviteId)
        val core = TRTCAVCallImpl.sharedInstance(mContext)
        if (!preserve && !callEndedByCore && !isNavigatingToCall && inviteId.isNotBlank()) {
            if (core.isCurrentCall(inviteId)) {
                core.hangup(inviteId)
            }
        }
        // The session ends only when not preserved and not handing off, so the in-call screen
        // keeps the session it needs.
        if (!preserve && !isNavigatingToCall) {
            CallSessionController.endSessionIfMatches(inviteId)
        }
        if (!preserve) {
            CallIncomingAlertController.stop(inviteId)
        }
        mConnectionPrompt.release()
        super.finish()
        if (!preserve) {
            Constents.isShow = false
        }
        // Timers are cancelled and the listener removed after super.finish() as well. These steps
        // always run because super.finish() only schedules the close.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        mCountDownTimer2?.cancel()
        mCountDownTimer2 = null


        TRTCAVCallImpl.sharedInstance(mContext).removeListener(mTRTCAVCallListener)

    }

    /**
     *下载并播放视频
     */
    private fun downChatVideoMp4(chatVideo: String) {
        // The remote cover first points at the URL. After the download, it points at the local
        // file only if the runtime's remote user is still this caller.
        CallSessionController.updateRemoteCoverVideo(chatVideo)
        val path =
            mContext.getExternalFilesDir(null).toString() + "/download/"
        // Files go under the app's external files "download" folder, named from the URL with an
        // ".mp4" suffix.
        val videoName = getName(chatVideo, ".mp4").toString()
        DownloadUtil.get().download(
            chatVideo,
            path,
            videoName,
            object : DownloadUtil.OnDownloadListener {

                override fun onDownloadSuccess(file: File) {
                    if (::userModel.isInitialized &&
                        CallRuntimeState.snapshot().remoteUserId == userModel.userId
                    ) {
                        CallSessionController.updateRemoteCoverVideo(file.absolutePath)
                    }
                    // View and player work is moved to the main thread and skipped once the
                    // activity is finishing or destroyed.
                    runOnUiThread {
                        if (!isFinishing && !isDestroyed) {
                            mBinding?.tXCloudVideoView?.visibility = View.VISIBLE
                            mVodPlayer?.startVodPlay(file.absolutePath)
                        }
                    }
                }

                override fun onDownloading(progress: Int) {
                }

                override fun onDownloadFailed(e: Exception) {
                    runOnUiThread {
                        if (!isFinishing && !isDestroyed) {
                            mBinding?.tXCloudVideoView?.visibility = View.GONE
                        }
                    }
                }
            })

    }

    /**
     * Rotates 0 to 20 degrees around the view centre. CycleInterpolator swings it counts times per
     * 1000 ms run, and repeatCount 1 plays it twice, so counts = 3 gives six swings over two
     * seconds.
     */
    fun shakeAnimation(counts: Int): Animation { //出错时晃动视图
        val translateAnimation = RotateAnimation(
            0.0f,
            20.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        translateAnimation.interpolator = CycleInterpolator(counts.toFloat())
        translateAnimation.repeatCount = 1 //重复一次，不包括第一次播放
        translateAnimation.duration = 1000 //设置动画时长
        return translateAnimation
    }

    /**
     * Also stops the player and repeats the timer, prompt and listener cleanup, for the case where
     * the activity is destroyed without finish() running.
     */
    override fun onDestroy() {
        CallTraceLogger.lifecycle(this, "destroy_enter")
        super.onDestroy()
        Log.e(
            LogTag,
            "**************************CallActivity --onDestroy********************* ",
        )
        mVodPlayer?.stopPlay(true)
        mVodPlayer = null
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        mCountDownTimer2?.cancel()
        mCountDownTimer2 = null
        mConnectionPrompt.release()
        TRTCAVCallImpl.sharedInstance(mContext).removeListener(mTRTCAVCallListener)
    }

    /**
     * 拒接后发送未接通提示
     */
    private fun sendChatTip() {
        // The screen closes first, then the room id is posted on "exitIMRoom" and the missed-call
        // tip of type "4" goes from the logged-in user to the caller.
        val toUserId = userModel.userId
        val fromUserId = loginInfo.userId.toString()
        val strContent = "你刚刚错过一段缘分"
        val type = "4" //语音or视频通话未接通
        finish()
        LiveEventBus.get<Any>("exitIMRoom").post(roomID)
        IMTipSender.sendChatTip(toUserId, fromUserId, strContent, type)
    }

    internal val LogTag = "CallActivityListener"
    /**
     * 通话信令回调
     */
    private var mTRTCAVCallListener: TRTCAVCallListener? =
        object : TRTCAVCallListener {
            override fun onInvited(
                sponsor: String?,
                userIdList: MutableList<String>?,
                isFromGroup: Boolean,
                callType: Int
            ) {
                Log.e(
                    LogTag,
                    "CallActivity --onInvited--sponsor:$sponsor, callType:$callType",
                )
            }

            override fun onUserEnter(userId: String?) {
                Log.e(
                    LogTag,
                    "CallActivity --onInvited--userId:$userId ",
                )
            }

            override fun onUserLeave(userId: String?) {

            }

            override fun onReject(userId: String?) {
                Log.e(
                    LogTag,
                    "CallActivity --onReject--userId:$userId ",
                )
            }

            override fun onNoResp(userId: String?) {
                Log.e(
                    LogTag,
                    "CallActivity --onNoResp--userId:$userId ",
                )
            }

            override fun onLineBusy(userId: String?) {
                Log.e(
                    LogTag,
                    "CallActivity --onLineBusy 1--userId:$userId ",
                )
                // Each end callback marks the call as ended by the core first, so the following
                // finish() does not reject or hang up again. If payment is open, closing waits for
                // the pay result.
                markCallEndedByCore()
                if (isOpenPay) {
                    isCancelCall = true
                } else {
                    Log.e(
                        LogTag,
                        "CallActivity --onLineBusy 2--userId:$userId ",
                    )
                    finish()
                }
            }

            override fun onCallingCancel() {
                showToast(getString(R.string.cancel_calling))
                Log.e(
                    LogTag,
                    "CallActivity --onCallingCancel 1-  ",
                )
                markCallEndedByCore()
                if (isOpenPay) {
                    isCancelCall = true
                } else {
                    Log.e(
                        LogTag,
                        "CallActivity --onCallingCancel 2 ",
                    )
                    finish()
                }
            }

            override fun onCallingTimeout() {
                showToast(getString(R.string.call_time_out))
                Log.e(
                    LogTag,
                    "CallActivity --onCallingTimeout 1-  ")
                markCallEndedByCore()
                if (isOpenPay) {
                    isCancelCall = true
                } else {
                    Log.e(
                        LogTag,
                        "CallActivity --onCallingTimeout 2-  ",
                    )
                    finish()
                }
            }

            override fun onCallEnd() {
                Log.e(
                    LogTag,
                    "CallActivity --onCallEnd 1-  ",
                )
                markCallEndedByCore()
                if (isOpenPay) {
                    isCancelCall = true
                } else {
                    Log.e(
                        LogTag,
                        "CallActivity --onCallEnd 2-  ",
                    )
                    // The failure toast appears only when the call ended during the connection
                    // wait and no failure toast has been shown yet.
                    if (
                        isWaitingForFirstHeartbeat &&
                        !connectionFailureNotified
                    ) {
                        mConnectionPrompt.showToast("通话连接异常，未能接通")
                    }
                    finish()
                }
            }

            override fun onError(code: Int, desc: String) {
                Log.e(
                    LogTag,
                    "CallActivity --onError-- code:$code, desc:$desc",
                )
                // Sets the notified flag before finishFromCallCore, so an onCallEnd that arrives
                // after this shows no second toast. Codes that CallErrorPrompt handles skip the
                // generic toast.
                connectionFailureNotified = true
                isWaitingForFirstHeartbeat = false
                mConnectionPrompt.hide()
                if (!CallErrorPrompt.handles(code)) showToast("发送错误[$code]:$desc")
                finishFromCallCore()
            }

            override fun onUserAudioAvailable(userId: String?, isVideoAvailable: Boolean) {

            }

            override fun onUserVideoAvailable(userId: String?, isVideoAvailable: Boolean) {
                Log.e(
                    LogTag,
                    "CallActivity --onUserVideoAvailable  --userId:$userId ",
                )
            }

            override fun onUserVoiceVolume(volumeMap: MutableMap<String, Int>?) {

            }

            override fun onEnterRoomResult(success: Boolean, errorCode: Int) {
                // An enter-room failure counts only during the connection wait; at any other time
                // it is ignored here.
                if (!success && isWaitingForFirstHeartbeat) {
                    connectionFailureNotified = true
                    mConnectionPrompt.hide()
                    mConnectionPrompt.showToast("通话连接异常，未能接通")
                    finishFromCallCore()
                }
            }

            override fun onCallConnectionStateChanged(state: Int, userId: String) {
                // Only the first state 2 is acted on, because isNavigatingToCall then blocks the
                // rest. States 1, 3 and 4 keep the prompt up, 2 opens the call screen with the
                // stored price, and 5 closes with a failure toast.
                if (!isWaitingForFirstHeartbeat || isNavigatingToCall) return
                when (state) {
                    1, 3, 4 -> {
                        mConnectionPrompt.show("正在连接…")
                    }
                    // 已接通
                    2 -> {
                        isNavigatingToCall = true
                        mConnectionPrompt.hide()
                        dialing(pendingAcceptPrice)
                    }
                    // 连接失败
                    5 -> {
                        connectionFailureNotified = true
                        mConnectionPrompt.hide()
                        mConnectionPrompt.showToast("通话连接异常，未能接通")
                        finishFromCallCore()
                    }
                }
            }

            override fun onUserNetworkQualityChanged(networkQualityList: List<TUICommonDefine.NetworkQualityInfo>?) {

            }

            override fun onExitRoom() {
            }

            override fun onGroupCallInviteeListUpdate(userIdList: MutableList<String>?) {

            }

            override fun onInviteeAccepted(inviteID: String?, invitee: String?, data: String?) {

            }

            override fun onRecvCustomCmdMsg(
                userId: String?,
                cmdID: Int,
                seq: Int,
                message: ByteArray?
            ) {

            }
        }

    /**
     * Hides the spinner, sets the flag that stops finish() from hanging up, and ends the
     * controller session for this invite.
     */
    private fun markCallEndedByCore() {
        showLoading(false)
        callEndedByCore = true
        CallSessionController.endSessionIfMatches(inviteId)
    }

    /**
     * 通话已由通话核心结束时关闭页面，不再调用 reject/hangup。
     */
    internal fun finishFromCallCore() {
        // Marking before finish() means finish() skips reject and hangup; the isFinishing check
        // avoids a second close if one is already running.
        CallTraceLogger.finishRequested(this, "CallActivity.finishFromCallCore")
        markCallEndedByCore()
        if (!isFinishing) finish()
    }

    /**
     * Set only by markCallEndedByCore; once true, finish() leaves the core call alone.
     */
    private var callEndedByCore = false

}
