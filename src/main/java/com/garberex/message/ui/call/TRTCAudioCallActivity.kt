/*
 * Runs the one-to-one audio call page on the shared TRTCAVCallImpl call object. It resolves how
 * the page was entered (accepting an invite, dialing, a quick-match, an after-call jump or
 * restoring a live call), registers mTRTCAudioCallListener, and moves from the ringing or matching
 * layout to the in-call layout with a timer once the remote user has entered and the connection
 * state is 2. Billing state arrives through CallBillingCoordinator.UiListener, filtered by the
 * session id set in bindBillingUi. Gift, recharge and profile requests go through two view models
 * whose LiveData results feed the on...Result handlers, and finish decides whether the call is
 * preserved or torn down.
 */
package com.garberex.message.ui.call

import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.common.widget.dialog.TaskCardPromptDialog
import com.alibaba.android.arouter.launcher.ARouter
import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import coil.load
import coil.transform.BlurTransformation
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.ChatJsonBean
import com.garberex.common.bean.CpBean
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GetCpBean
import com.garberex.common.bean.GiftBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.NewGiveGiftBean
import com.garberex.common.bean.Result
import com.garberex.common.bean.ResultWithRequestBean
import com.garberex.common.bean.SubPayBean
import com.garberex.common.bean.UserBean
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.call.CallPageEntryResolver
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.helper.inviteGift.CustomInviteGiftMessage
import com.garberex.common.helper.inviteGift.InviteGiftOrders
import com.garberex.common.helper.noAwardGift.CustomNoAwardGiftMessage
import com.garberex.common.network.BaseResp
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.getLoginInfo
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.Constents
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.DialogUtil
import com.garberex.common.utils.IMTipSender
import com.garberex.common.utils.MessageCustomUtils
import com.garberex.common.utils.ShockUtil
import com.garberex.common.utils.SizeUtils
import com.garberex.common.utils.StatisticsUtil
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.GiftBottomEqualDialog
import com.garberex.common.widget.dialog.GiveGiftPlayDialog
import com.garberex.common.widget.dialog.InviteGiftBottomDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.common.widget.dialog.VipGiftTipDialog
import com.garberex.common.widget.giftPlayer.AlphaMode
import com.garberex.common.widget.giftPlayer.GiftVideoView
import com.garberex.message.R
import com.garberex.message.bean.AVFitBean
import com.garberex.message.bean.CallSendMessageBean
import com.garberex.message.bean.InviteGiftBean
import com.garberex.message.billing.CallBillingCoordinator
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.garberex.message.viewModel.MessageViewModel
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.liteav.demo.beauty.utils.ResourceUtils
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.CallForegroundService
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.liteav.model.TRTCAVCallListener
import com.tencent.liteav.ui.CallConnectionPrompt
import com.tencent.liteav.ui.CallErrorPrompt
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker
import com.tencent.qcloud.tuikit.TUICommonDefine
import java.io.UnsupportedEncodingException
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registered as an ARouter destination at the path above. Most fields mirror call, billing and UI
 * state; callbacks from the call core and the billing coordinator write them and the view handlers
 * read them, so a field changed in one place is often seen by several callbacks.
 */
@Route(path = "/message/TRTCAudioCallActivity")
class TRTCAudioCallActivity : BaseActivity<ActivityTrtcAudioBinding>() {

    /**
     * Read from the callType extra, defaulting to 1; 1 takes the callee path that accepts the
     * invite and 2 the caller path that dials. It also decides who counts as sender or receiver of
     * intimacy in showCallingView and which phase the session is bound with.
     */
    var mCallType = 0
    /**
     * Room number of the current call, copied from the call object after dialing and again when
     * the in-call view starts. It is posted on Women_hangup_room after a confirmed hangup and on
     * exitIMRoom when finish tears the call down; it stays 0 until one of those copies happens.
     */
    var roomId = 0
    var mITRTCAVCall: ITRTCAVCall? = null //呼叫类
    /**
     * Assigned in initData from the extra that matches the entry path, and replaced by
     * onAvFitResult when that profile lookup succeeds; handlers that may run before initData guard
     * with isInitialized.
     */
    lateinit var mOppositeUserModel: UserModel //对方信息
    /**
     * Filled from CallPageEntryResolver.currentSelfModel in initData; prepareBillingSession
     * returns early until it is set.
     */
    private lateinit var mSelfModel: UserModel //己方信息
    /**
     * Name, age and city shown on the call card, filled from the profile response or the restored
     * control state. bindCallUserInfo falls back to the user model's name when this name is blank,
     * hides the age when it is 0 and hides the city when it is blank.
     */
    private var mCallDisplayName: String = ""
    private var mCallDisplayAge: Int = 0
    private var mCallDisplayCity: String = ""
    /**
     * Room type from the CALL_ROOM_TYPE extra, default 3. It is sent with the create-room request
     * and the billing config, and on destroy the values 1 or 2 clear the quick-dating winner id
     * once no call is active.
     */
    var tCallType = 3

    private var mCallEnding = false
    /**
     * Set by finishFromCallCore so that finish does not send another hangup for a call the core
     * has already ended.
     */
    private var mCallEndedByCore = false
    /**
     * Created on first use and released in finish.
     */
    private val mConnectionPrompt by lazy { CallConnectionPrompt(this) }

    /**
     * Invited peers by user id. Reject, no-response, busy and insufficient-balance callbacks
     * remove the entry; the first three toast only when an entry was present, so a repeated
     * callback for the same user stays silent.
     */
    val mCallUserModelMap: MutableMap<String, UserModel> = mutableMapOf()
    private var gson = Gson()
    lateinit var inviteGiftBean: GiftBean
    private lateinit var myGiftBean: GiftBean
    var inviteGiftNumber: Int = 0 //邀请礼物接收礼物的数量
    private var myGiftNumber: Int = 0 //我赠送礼物的数量
    /**
     * Receives state.endCallSecond from the billing UI listener, so it holds seconds despite its
     * name.
     */
    var endMinute = 0
    /**
     * Elapsed-realtime base of the call timer in milliseconds; taken from the core's connected
     * time when that is positive, otherwise from the moment the timer starts.
     */
    private var mCallStartElapsedRealtime = 0L
    /**
     * From the is_preferential extra; picks requestCreateRoomEventPreferential over
     * requestCreateRoomEvent and is passed into the billing config.
     */
    private var mIsPreferential = false
    /**
     * Sweet card discount and count come from the dial extras. The count is handed to
     * TRTCAVCallImpl before dialing and, when above 0, shows the sweet card tip; the discount
     * appears in that tip only when above 0 and also goes into the billing config.
     */
    private var mCallSweetDiscount = 0
    private var mCallSweetCard = 0
    /**
     * noHaveMinute, sweetCardEndSecond, cardCount, usedSweetCard and mBillingFeeUserId are
     * overwritten by every billing state of the bound session; cardCount starts from the cardCount
     * extra.
     */
    var noHaveMinute = false
    private var usedSweetCard = false
    var sweetCardEndSecond = 0 //结束时间
    var cardCount=0
    /**
     * Kept so that refreshBalanceDisplay and the gift configuration result can update whichever of
     * these dialogs has been opened.
     */
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null
    private var inviteGiftBottomDialog: InviteGiftBottomDialog? = null
    private var giftBottomDialog: GiftBottomEqualDialog? = null
    /**
     * 0 until the remote user enters or a restored call is already connected, then 1. Connection
     * state 2 starts the in-call view only when this is 1, and hangupIfNotEntered hangs up only
     * while it is not 1.
     */
    private var isRemoteUserEnterRoom: Int = 0
    /**
     * Whole seconds since the connection began; each tick applies coerceAtLeast with the previous
     * value, so the count never drops.
     */
    var mTimeCount = 0//总通话时间
    /**
     * Handler on the time-count-thread looper that schedules the timer ticks; finish quits the
     * thread and onDestroy quits it safely.
     */
    private var mTimeHandler: Handler? = null
    private var mTimeHandlerThread: HandlerThread? = null
    private var mTimeRunnable: Runnable? = null
    /**
     * Looping ringback for the caller; stopped and released when the in-call view starts, or
     * handed to CallSessionController on close when retainOutgoingAlertForUiClose accepts it.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * 麦克风和扬声器开关图标
     */
    private lateinit var micOpen: Drawable
    private lateinit var micClose: Drawable
    private lateinit var speakerOpen: Drawable
    private lateinit var speakerClose: Drawable
    /**
     * Guard so showCallingView runs its setup once per page, although it is reached from the
     * connection listener, the user-enter callback and restore.
     */
    private var mCallUiStarted = false
    /**
     * Last connection state reported by the core, kept so the next change can tell recovery of the
     * local network from recovery of the peer's network.
     */
    private var mConnectionState = 0
    /**
     * Makes startCallForegroundService a one-time start and tells finish whether there is a
     * service to stop.
     */
    private var mCallForegroundServiceStarted = false
    /**
     * Class name plus identity hash, for example
     * "com.garberex.message.ui.call.TRTCAudioCallActivity:123456", gives each activity instance its
     * own owner string.
     */
    private var mCallForegroundServiceOwnerId: String = "${javaClass.name}:${System.identityHashCode(this)}"
    var mBillingFeeUserId = 0
    private var isSpeaker = true
    private var isMuteMic: Boolean = false
    /**
     * Balance text taken from loginInfo.goldBalance; passed to the gift sheet when it opens and to
     * both open dialogs on every refresh.
     */
    private var userBeanBalance: String = "0.0"
    /**
     * Per-minute price from the price extra; a blank value becomes 0.0, and the caller sees the
     * price row only when it parses above 0 and loginInfo.sex is 1.
     */
    private var otherPrice: String = "0.0"
    /**
     * True while a two-way blacklist check is running; a second gift action during that time only
     * gets a wait toast.
     */
    private var giftBlacklistCheckInFlight = false
    /**
     * Set when a balance check fails, so the next onResume retries it.
     */
    private var needRefreshBalanceOnResume = false
    /**
     * Non-zero when this call's start was rejected or failed: the resolver's rejection, 5 while
     * the previous page is still finishing, 1 for a failed accept, or the dial error code. finish
     * then keeps the underlying call running.
     */
    private var mBlockedCallStartResult = 0
    /**
     * True once a recharge verification has been requested; the billing listener clears it when
     * nothing is pending, so a later pending state starts a new request.
     */
    private var isPay=false
    /**
     * Shared intimacy bean: cp comes from the CP request and billing callbacks, the sender and
     * receiver ids are set in showCallingView, and the whole object is posted on messageGetCp.
     */
    private val getCpBean = GetCpBean("", "", 0.0)
    /**
     * Chat extras parsed once from a fixed JSON template; cp is overwritten from getCpBean before
     * each tip or gift, and the object is serialized into the custom gift messages.
     */
    private var chatJsonBean: ChatJsonBean = gson.fromJson(
        "{\"messageTitle\": \"messageTitle\", \"messageUser\": \"messageUser\",\"messageHeader\": \"messageHeader\",\"messageText\": \"messageText\",  \"messageTime\": \"messageTime\", \"level\": \"level\",  \"cp\": \"cp\",\"cpText\": \"cpText\",\"cpHead\": \"cpHead\", \"vip\": \"vip\",\"friendId\": \"friendId\", \"userId\": \"userId\", \"gift\": false,\"giftNumber\": \"giftNumber\", \"celebrate\": false,\"myUserInfo\":false, \"giftStyle\": 1,\"dbUserId\": \"dbUserId\",  \"other\": \"other\"}",
        ChatJsonBean::class.java
    )

    val mViewModel by viewModel<MessageViewModel>()
    val mCommonViewModel by viewModel<CommonViewModel>()
    private val mBillingCoordinator: CallBillingCoordinator by inject()

    /**
     * Call id this page is bound to. It is saved in the instance state, written into the intent
     * after dialing, and compared in finish, bindBillingUi and the recharge verification so work
     * for another call is ignored.
     */
    private var boundInviteId = ""
    /**
     * Invite id restored from the saved state and passed to the entry resolver on recreation;
     * empty on a fresh start.
     */
    private var savedCallId = ""
    /**
     * True when the resolver reports that the page reattaches to a call already under way; such an
     * entry skips accepting, dialing and the matching animation.
     */
    private var mRestoringActiveCall = false
    /**
     * Taken from the intent once and removed right away; fed to the loading policy together with
     * the restore flag and the bound invite id.
     */
    private var restoredUiCallId: String? = null
    /**
     * Session id the billing listener accepts; empty until bindBillingUi matches it against both
     * the bound invite id and the coordinator's current session.
     */
    private var mBillingUiSessionId: String = ""

    /**
     * Billing callbacks from the injected coordinator, attached in bindBillingUi and detached in
     * onDestroy; any state from another session is dropped.
     */
    private val mBillingUiListener = object : CallBillingCoordinator.UiListener {
        override fun onBillingStateChanged(state: CallBillingCoordinator.UiState) {
            if (state.sessionId != mBillingUiSessionId) {
                return
            }
            cardCount = state.cardCount
            noHaveMinute = state.noHaveMinute
            endMinute = state.endCallSecond
            mBillingFeeUserId = state.feeUserId
            usedSweetCard = state.usedSweetCard
            sweetCardEndSecond = state.sweetCardEndSecond
            if (state.cpLoaded) {
                getCpBean.cp = state.cp
            }
            // Clearing isPay when nothing is pending lets the next pending state start a fresh
            // check. While pending and not yet requested, the check is sent only when the page is
            // at least STARTED; otherwise onResume sends it.
            if (!state.rechargeVerificationPending) {
                isPay = false
            }
            if (state.rechargeVerificationPending &&
                !isPay &&
                lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            ) {
                requestRechargeBalanceVerification()
            }
        }

        // Ignored once the page is finishing, destroyed or below STARTED; otherwise the new
        // intimacy value is stored and broadcast on messageGetCp.
        override fun onCpChanged(cp: Double) {
            if (isFinishing || isDestroyed || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
            getCpBean.cp = cp
            LiveEventBus.get("messageGetCp", GetCpBean::class.java).post(getCpBean)
        }

        // Only the session this page bound may close it; a termination for another session id, or
        // one arriving while the page is finishing, is ignored.
        override fun onBillingTerminated(expectedSessionId: String) {
            if (isFinishing || isDestroyed || expectedSessionId != mBillingUiSessionId) return
            finishFromCallCore()
        }

        override fun onVideoCheckSucceeded() = Unit
    }

    /**
     * Call core callbacks. Some wrap their work in runOnUiThread; end, timeout, cancel, error,
     * failed room entry and room exit all go through finishFromCallCore, so finish knows the core
     * already ended the call.
     */
    private val mTRTCAudioCallListener = object : TRTCAVCallListener {
        override fun onCallingCancel() {
            showToast(mOppositeUserModel.userName + getString(R.string.cancel_calling))
            finishFromCallCore()
        }

        override fun onInvited(
            sponsor: String,
            userIdList: List<String>,
            isFromGroup: Boolean,
            callType: Int
        ) {
        }

        override fun onGroupCallInviteeListUpdate(userIdList: List<String>) {

        }

        override fun onCallingTimeout() {
            showToast(mOppositeUserModel.userName + getString(R.string.call_time_out))
            finishFromCallCore()
        }

        override fun onCallEnd() {
            finishFromCallCore()
        }

        override fun onUserEnter(userId: String) {
            dealOnUserEnterRoom(userId)
        }

        override fun onUserLeave(userId: String) {

        }

        override fun onReject(userId: String) {
            runOnUiThread {
                if (mCallUserModelMap.containsKey(userId)) {
                    val model = mCallUserModelMap.remove(userId)
                    if (model != null) {
                        showToast("${model.userName}${getString(R.string.reject_call)}")
                    }
                }
            }
        }

        override fun onRejectForInsufficientBalance(userId: String) {
            runOnUiThread {
                mCallUserModelMap.remove(userId)
                showToast("对方金币不足，已自动挂断")
            }
        }

        override fun onNoResp(userId: String) {
            runOnUiThread {
                if (mCallUserModelMap.containsKey(userId)) {
                    val model = mCallUserModelMap.remove(userId)
                    if (model != null) {
                        showToast("${model.userName}${getString(R.string.no_response)}")
                    }
                }
            }
        }

        override fun onLineBusy(userId: String) {
            if (mCallUserModelMap.containsKey(userId)) {
                val model = mCallUserModelMap.remove(userId)
                if (model != null) {
                    showToast("${model.userName}${getString(R.string.line_busy)}")
                }
            }
        }

        override fun onInviteeAccepted(inviteID: String?, invitee: String?, data: String?) {
        }

        // Codes that CallErrorPrompt handles get no toast here; 20007 gets its own message and any
        // other code shows the code and text. The page closes in every case.
        override fun onError(code: Int, msg: String) {
            if (!CallErrorPrompt.handles(code)) {
                if (code == 20007) {
                    showToast("发起通话失败，对方已经将您拉黑")
                } else {
                    showToast("${getString(R.string.error)}[$code]:$msg")
                }
            }
            finishFromCallCore() //出错之后关闭通话界面
        }

        // A failed room entry shows the error code and closes the page; success is left to the
        // connection-state and user-enter callbacks.
        override fun onEnterRoomResult(success: Boolean, errorCode: Int) {
            if (!success) {
                runOnUiThread {
                    showToast("连接失败[$errorCode]")
                    finishFromCallCore()
                }
            }
        }

        override fun onExitRoom() {
            finishFromCallCore()
        }

        // The previous state is read before it is overwritten, outside the UI post. Example: 3
        // then 2 shows the local network-restored toast, 4 then 2 the peer one, and 5 after 3
        // reports a local timeout while 5 after any other state blames the peer.
        override fun onCallConnectionStateChanged(state: Int, userId: String?) {
            val oldState = mConnectionState
            mConnectionState = state
            runOnUiThread {
                // 1 connecting, 2 connected, 3 reconnecting, 4 peer reconnecting, 5 disconnected
                when (state) {
                    1 ->
                        mConnectionPrompt.show("正在连接…")
                    2 -> {
                        // Being connected is not enough: the in-call view also needs the remote
                        // user to have entered, otherwise dealOnUserEnterRoom starts it later.
                        if (!mCallUiStarted && isRemoteUserEnterRoom == 1) {
                            showCallingView()
                        }
                        mConnectionPrompt.hide()
                        when (oldState) {
                            3 ->
                                mConnectionPrompt.showToast("网络已恢复")
                            4 ->
                                mConnectionPrompt.showToast("对方网络已恢复")
                        }
                    }
                    3 ->
                        mConnectionPrompt.show("网络异常，正在重连…")
                    4 ->
                        mConnectionPrompt.show("对方网络异常，正在重连…")
                    5 -> {
                        mConnectionPrompt.hide()
                        mConnectionPrompt.showToast(
                            if (oldState == 3) {
                                "网络连接超时，通话已结束"
                            } else {
                                "对方网络异常，通话已结束"
                            },
                        )
                    }
                }
            }
        }

        override fun onUserVideoAvailable(userId: String, isVideoAvailable: Boolean) {
        }

        override fun onUserAudioAvailable(userId: String, isVideoAvailable: Boolean) {
        }

        override fun onUserVoiceVolume(volumeMap: MutableMap<String, Int>) {
        }

        override fun onUserNetworkQualityChanged(
            networkQualityList: MutableList<TUICommonDefine.NetworkQualityInfo>?
        ) {
        }

        override fun onRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?) {
        }
    }

    /**
     * Delegates to CallRestoreLoadingPolicy with the restore flag, bound invite id and restored UI
     * call id; the result decides whether the first balance check and the CP request show a
     * loading indicator.
     */
    private fun needInitialRefreshLoading(): Boolean {
        return CallRestoreLoadingPolicy.shouldShowRefreshLoading(
            mRestoringActiveCall,
            boundInviteId,
            restoredUiCallId,
        )
    }

    /**
     * The recreation flag and the saved invite id are captured before super.onCreate; both are
     * later passed to CallPageEntryResolver.resolve.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        recreatedEntry = savedInstanceState != null
        savedCallId = savedInstanceState?.getString("CallInviteId") ?: ""
        super.onCreate(savedInstanceState)
    }

    /**
     * Saves the bound invite id under CallInviteId so a recreated page can resolve the same call.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("CallInviteId", boundInviteId)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_trtc_audio
    }

    private var recreatedEntry = false
    /**
     * True for a caller entry that is neither a restore nor an after-call jump.
     */
    private var freshOutgoingEntry = false
    /**
     * Dial request epoch captured at entry and passed with the dial to call().
     */
    private var callEntryEpoch = 0L
    /**
     * Set when a recharge package or a first-recharge pay method is chosen; the order, pay and
     * paySuccess handlers read it, and reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subPayParams: SubPayParams


    /**是否自己接受呼叫*/
    var isSelfAccept = false

    /**用户是否接听*/
    var isAccepted = false

    /**是否登陆mqtt*/
    var isLoginMqtt = false

    /**
     * RoomId
     */
    var mRoomId: String? = null

    /**
     * inviteID
     */
    private var mInviteID: String? = null

    //父亲的ID
    var mParentId: String? = null

    //呼叫ID
    var mCallID: String? = null


    /**房间是否已经销毁*/
    var isBye = false

    /**是否存在对方,默认false*/
    private var isExistOtherPartner = false

    /**记录本次检查余额是否完成(true:余额已显示)*/
    private var balanceReady = false

    /*可以返回或者下滑*/
    private var callBack = false

    /**
     *主副播Id
     */
    var mMainBroadcasterId = ""

    /**
     * 是否交换视频画面
     */
    var isSwapVideo = false

    var mLeftTime: Long = 0

    /**
     *是否已生成rtc私钥
     */
    var isCreateSign = false

    /**
     * 是否已进入充值页
     *
     */
    var isGoDepositPage = false

    /**
     * 是否通过来电推送通知进入
     * */
    var isClickOffer = false

    /**
     * 已进入补币界面
     */
    var isReimbursement = false

    // 多余金币
    var isExtraGold = 0

    var hasUpdatedBalanceAfterRecharge = false

    var token: String? = null

    /**
     * 通话权限管理
     */
    val mCallPermissionManager = CallPermissionManager()

    /**
     * Each return to the foreground reports the page to CallSessionController, refreshes the
     * mini-window state and redraws the balance. A new request follows when an earlier check
     * failed, the controller has a pending refresh, or a recharge awaits verification; the
     * verification path takes priority over the plain balance check.
     */
    override fun onResume() {
        super.onResume()
        CallSessionController.onFullActivityResumed(this)
        CallMiniWindowController.refreshPermissionAndPresentation()
        refreshBalanceDisplay()
        val shouldRefreshBalance = CallSessionController.consumeBalanceRefreshPending()
        val rechargeVerificationPending = mBillingCoordinator.currentState().rechargeVerificationPending
        // 返回可见时按需刷新余额
        if ((needRefreshBalanceOnResume || shouldRefreshBalance || rechargeVerificationPending) &&
            !isFinishing && !isDestroyed
        ) {
            needRefreshBalanceOnResume = false
            if (rechargeVerificationPending) {
                requestRechargeBalanceVerification()
            } else {
                mCommonViewModel.requestCheckBalanceGold(false, true)
            }
        }
    }


    /**
     * First entry check: the shared call is resolved against the intent and saved state. A
     * non-zero rejection binds the rejected id, cancels the dial request, shows the blocked prompt
     * and finishes before any window setup.
     */
    override fun init() {
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(mContext)

        val entry = CallPageEntryResolver.resolve(
            intent = intent,
            savedCallId = savedCallId,
            recreated = recreatedEntry,
            mediaType = ITRTCAVCall.TYPE_AUDIO_CALL,
            call = requireNotNull(mITRTCAVCall)
        )
        if (entry.rejection != 0) {
            boundInviteId = entry.callId
            mBlockedCallStartResult = entry.rejection
            CallDialRequestCoordinator.cancelRequest(intent?.getStringExtra("CallDialRequestId").orEmpty())
            CallDialRequestCoordinator.showBlocked(entry.rejection)
            finish()
            return
        }

        // Keeps the screen on during the call and marks the window secure, which blocks
        // screenshots and display on non-secure screens.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        initImmersionBar(false)
        ImmersionBar.with(this).apply {
            mBinding?.let { titleBar(it.toolbar) }
            init()
        }

    }

    //判断对方是否已进入房间,未进入则挂断并关闭页面
    private fun hangupIfNotEntered(com: TRTCAudioCallActivity) {
        DemoLog.d("--xxlfc", "22 isRemoteUserEnterRoom: ${com.isRemoteUserEnterRoom}")
        // Hangs up only while the remote user has not entered; the finally block closes the page
        // even when hangup throws.
        if (com.isRemoteUserEnterRoom != 1) {
            try {
                com.mITRTCAVCall?.hangup()
            } catch (e: Exception) {
                CallTraceLogger.pageFailure(com, e)
                e.printStackTrace()
            } finally {
                com.finishActivity()
            }
        }
    }

    /**
     * Builds the static views: mic and speaker icons, toolbar, looping matching video, own avatar
     * and three matching backgrounds. Returns early when init already finished the page.
     */
    override fun initView() {
        if (isFinishing) return
        mBinding?.apply {
            activity = this@TRTCAudioCallActivity

            //麦克风和扬声器开关图标
            micOpen = ContextCompat.getDrawable(mContext, R.drawable.ic_call_open_mic)!!
            micClose = ContextCompat.getDrawable(mContext, R.drawable.ic_call_close_mic)!!
            speakerOpen = ContextCompat.getDrawable(mContext, R.drawable.ic_call_open_speaker)!!
            speakerClose = ContextCompat.getDrawable(mContext, R.drawable.ic_call_close_speaker)!!
            // setCompoundDrawables draws with the drawable's own bounds, so each icon gets bounds
            // of its minimum size before the mic and speaker buttons use it.
            micOpen.setBounds(0, 0, micOpen.minimumWidth, micOpen.minimumHeight)
            micClose.setBounds(0, 0, micClose.minimumWidth, micClose.minimumHeight)
            speakerOpen.setBounds(0, 0, speakerOpen.minimumWidth, speakerOpen.minimumHeight)
            speakerClose.setBounds(0, 0, speakerClose.minimumWidth, speakerClose.minimumHeight)

            // Posted so the toolbar has been measured and its height is available.
            toolbar.post { alignStatusBarToToolbar(this@apply) }
            toolbar.setNavigationIcon(R.drawable.ic_call_narrow)
            toolbar.setNavigationOnClickListener { minimizeFromNavigation(this@TRTCAudioCallActivity, it) }

            //视频
            val videoView = giftVideoView
            videoView.alphaMode = AlphaMode.LeftAlphaRightColor
            //匹配中
            videoView.setVideoFromAssets("av_call_matching.mp4")
            // Reloading the asset when playback ends keeps the matching video looping.
            videoView.setOnVideoEndedListener {
                restartMatchingVideo(videoView)
            }

            //直接加载我的头像
            loadImage(mContext, ivMyHead, loginInfo.headPortrait, R.drawable.ic_head_default)


            //随机选取三张不重复的匹配背景图
            val array = arrayListOf("1", "2", "3", "4", "5", "6")
            // Picks three different images out of six by removing each pick: first index in 0..5,
            // then 0..4, then 0..3. Example: j=2 shows image 3, the list becomes 1,2,4,5,6, and a
            // next j=2 shows image 4.
            var j = Random().nextInt(array.size)
            r1.setImageResource(ResourceUtils.getDrawableId("@ic_matching_${array[j]}"))
            array.removeAt(j)
            j = Random().nextInt(array.size)
            r2.setImageResource(ResourceUtils.getDrawableId("@ic_matching_${array[j]}"))
            array.removeAt(j)
            j = Random().nextInt(array.size)
            r3.setImageResource(ResourceUtils.getDrawableId("@ic_matching_${array[j]}"))

        }

    }

    /**
     * Gives the status bar spacer the toolbar's measured height.
     */
    private fun alignStatusBarToToolbar(binding: com.garberex.message.databinding.ActivityTrtcAudioBinding) {
        val statusParams = binding.statusBar.layoutParams as ConstraintLayout.LayoutParams
        statusParams.height = binding.toolbar.height
        binding.statusBar.layoutParams = statusParams
    }

    /**
     * Toolbar navigation minimizes the call instead of closing it.
     */
    private fun minimizeFromNavigation(activity: TRTCAudioCallActivity, view: View) {
        CallSessionController.minimizeExplicit(activity)
    }

    private fun restartMatchingVideo(videoView: GiftVideoView) {
        videoView.setVideoFromAssets("av_call_matching.mp4")
    }


    /**
     * Main setup from the intent: resolves the entry again, binds the invite id, registers the
     * call listener, restores control state, starts the timer thread, then takes one of three
     * paths (quick-match, callee, caller) to set the peer and UI. It then binds the session,
     * prepares billing, starts the foreground service, subscribes to balance and invite-gift
     * events and requests the peer's profile.
     */
    @SuppressLint("InvalidWakeLockTag", "WrongConstant", "SetTextI18n")
    override fun initData() {
        if (isFinishing) return

        mBinding?.let { bin ->
            mCallType = intent?.extras?.getInt("callType", 1)
                ?: 1
            tCallType = intent?.extras?.getInt("CALL_ROOM_TYPE", 3)
                ?: 3
            mIsPreferential = intent?.extras?.getBoolean("is_preferential", false)
                ?: false
            DemoLog.d("xxlfc", "tCallType: " + tCallType)

            // A callee page opened while TRTCAVCallImpl still waits for the previous call page to
            // finish is blocked with result 5 and closed.
            if (mCallType == 1) {
                val currentCallImpl = TRTCAVCallImpl.sharedInstance(mContext) as TRTCAVCallImpl
                if (currentCallImpl.isWaitingLastActivityFinished) {
                    mBlockedCallStartResult = 5
                    finishActivity()
                    return
                }
            }

            mITRTCAVCall = TRTCAVCallImpl.sharedInstance(mContext)
            // Resolved again here; the invite id is bound before the rejection check so finish can
            // compare it even on a blocked start.
            val entry = CallPageEntryResolver.resolve(
                intent = intent,
                savedCallId = savedCallId,
                recreated = recreatedEntry,
                mediaType = 1,
                call = requireNotNull(mITRTCAVCall)
            )
            boundInviteId = entry.callId
            if (entry.rejection != 0) {
                mBlockedCallStartResult = entry.rejection
                CallDialRequestCoordinator.cancelRequest(intent?.getStringExtra("CallDialRequestId").orEmpty())
                CallDialRequestCoordinator.showBlocked(entry.rejection)
                finish()
                return@let
            }
            mRestoringActiveCall = entry.restoring
            restoredUiCallId = intent?.getStringExtra("CallRestoredUiCallId")
            // Removed after reading so the restored UI call id applies to this entry only.
            intent?.removeExtra("CallRestoredUiCallId")
            callEntryEpoch = CallDialRequestCoordinator.epoch()
            freshOutgoingEntry = mCallType == 2 &&
                !mRestoringActiveCall &&
                intent?.getBooleanExtra("avCallAfterCall", false) != true
            // Any incoming-call notification is cancelled once the page takes over.
            CallSessionNotification.cancelIncoming(this)
            mITRTCAVCall?.addListener(mTRTCAudioCallListener)

            // Restore reapplies the saved mic and speaker state to the call and the buttons, and
            // takes the remote name, city and age only when they had been loaded.
            if (mRestoringActiveCall) {
                CallSessionController.controlStateForRestore(this)?.let { controlState ->
                    isMuteMic = controlState.micMuted
                    isSpeaker = controlState.speakerOn
                    if (controlState.remoteDetailsLoaded) {
                        mCallDisplayName = controlState.remoteDisplayName
                        mCallDisplayCity = controlState.remoteDisplayCity
                        mCallDisplayAge = controlState.remoteDisplayAge
                    }
                    mITRTCAVCall?.setMicMute(isMuteMic)
                    mITRTCAVCall?.setHandsFree(isSpeaker)
                    applyCallControlStateToUi()
                }
            }
            // True only when restoring a call whose runtime phase is CONNECTED or RECONNECTING;
            // such calls go straight to the in-call view.
            val restoredActiveConnection = mRestoringActiveCall &&
                CallRuntimeState.snapshot().phase in setOf(CallRuntimeState.Phase.CONNECTED, CallRuntimeState.Phase.RECONNECTING)

            // 启动计时线程
            val handlerThread = HandlerThread("time-count-thread")
            this.mTimeHandlerThread = handlerThread
            handlerThread.start()
            this.mTimeHandler = Handler(handlerThread.looper)

            mSelfModel = CallPageEntryResolver.currentSelfModel()
            cardCount = intent?.extras?.getInt("cardCount", 0) ?: 0
            mCallSweetCard = intent?.extras?.getInt("sweetCardCount", 0) ?: 0
            mCallSweetDiscount = intent?.extras?.getInt("sweetCardDiscount", 0) ?: 0
            val isQuickMating = intent?.extras?.getBoolean("avCallMatching", false) ?: false
            val isAfterCall = intent?.extras?.getBoolean("avCallAfterCall", false) ?: false

            // Quick-match path: the peer comes from callQuickMatingUserBean and the price from
            // callQuickMatingAvFitBean, and the navigation button closes the page. A fresh match
            // plays the matching animation chain; a restore hides the matching layout.
            if (isQuickMating) {
                bin.tvTitle.text = "剩余免费聊天卡:$cardCount"
                bin.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                bin.toolbar.setNavigationIcon(R.drawable.ic_call_narrow)
                bin.toolbar.setNavigationOnClickListener {
                    finishActivity()
                }
                mOppositeUserModel = intent?.extras?.getSerializable("callQuickMatingUserBean") as UserModel //快速匹配的信息
                val avFitBean = intent?.extras?.getSerializable("callQuickMatingAvFitBean") as AVFitBean
                mCallUserModelMap[mOppositeUserModel.userId] = mOppositeUserModel

                Constents.otherCover = mOppositeUserModel.userAvatar
                // The price shows only when voicePrice is above 0 and the logged-in sex is 1; with
                // free chat cards left it is struck through, without cards the card label is
                // hidden.
                bin.tvPrice.text = showMoney(avFitBean.voicePrice.toString()) + "金币/分钟"
                bin.tvPrice.visibility =
                    if (avFitBean.voicePrice > 0 && loginInfo.sex == 1)
                        View.VISIBLE
                    else
                        View.GONE
                if (cardCount > 0) {
                    bin.tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    bin.tvCard.visibility = View.GONE
                }
                loadImage(
                    mContext,
                    bin.ivOtherHead,
                    avFitBean.headPortrait,
                    R.drawable.ic_head_default
                )
                bin.ivUser.load(mOppositeUserModel.userAvatar) {
                    transformations(BlurTransformation(mContext))
                    placeholder(R.drawable.ic_default)
                    error(R.drawable.ic_default)
                }
                loadImage(
                    mContext,
                    bin.ivHead,
                    mOppositeUserModel.userAvatar,
                    R.drawable.ic_head_default
                )
                bin.tvName.text = mOppositeUserModel.userName
                if (mRestoringActiveCall) {
                    bin.clMatching.visibility = View.GONE
                    if (restoredActiveConnection) showCallingView()
                } else {
                    r1Animation()
                }

            } else {
                // Direct call paths: the matching layout is hidden and the price comes from the
                // price extra.
                bin.clMatching.visibility = View.GONE
                /**
                 *  1 被叫
                 *  2 主叫
                 */
                DemoLog.d("timelfc","\n 0003  mCallType:" + mCallType)

                otherPrice = intent?.extras?.getString("price", "0.0") ?: "0.0"
                if (otherPrice.isBlank()) {
                    otherPrice = "0.0"
                }
                DemoLog.d("timelfc","\n 0004  otherPrice:" + otherPrice)
                // Callee: the cost row is hidden. A fresh entry accepts the bound invite, and a
                // false result records 1, tells the user the invite has ended and closes. A
                // restore either goes straight to the in-call view or shows the connecting prompt.
                if (mCallType == 1) { //被叫
                    //被叫需要先 accept 邀请
                    bin.llTime.visibility = View.GONE //被叫去掉话费显示
                    mOppositeUserModel = intent?.extras?.getSerializable("beingcall_user_model") as UserModel //被叫方时的对方信息
                    if (mRestoringActiveCall) {
                        if (restoredActiveConnection) {
                            isRemoteUserEnterRoom = 1
                            showCallingView()
                        } else {
                            mConnectionPrompt.show("正在连接…")
                        }
                    } else {
                        if (mITRTCAVCall?.accept(boundInviteId) == true) {
                            mConnectionPrompt.show("正在连接…")
                        } else {
                            mBlockedCallStartResult = 1
                            showToast("本次通话邀请已结束")
                            finish()
                            return@let
                        }
                    }
                } else {
                    //主叫
                    bin.tvPrice.text = showMoney(otherPrice) + "金币/分钟"
                    bin.tvPrice.visibility =
                        if ((otherPrice.toDoubleOrNull()
                                ?: 0.0) > 0 && loginInfo.sex == 1
                        )
                            View.VISIBLE
                        else
                            View.GONE
                    if (cardCount > 0) {
                        bin.tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        bin.tvCard.visibility = View.GONE
                    }
                    mOppositeUserModel = intent?.extras?.getSerializable("user_model") as UserModel //主叫方时的 对方信息
                    mCallUserModelMap[mOppositeUserModel.userId] = mOppositeUserModel
                    if (mRestoringActiveCall) {
                        if (restoredActiveConnection) {
                            isRemoteUserEnterRoom = 1
                            showCallingView()
                        }
                    } else if (isAfterCall) {
                        mTRTCAudioCallListener.onUserEnter(mOppositeUserModel.userId ?: "")
                    } else {
                        (mITRTCAVCall as? TRTCAVCallImpl)?.mSweetCardCount = mCallSweetCard
                        val oppositeUserId = mOppositeUserModel.userId ?: ""
                        // A failed dial has already finished the page inside startOutgoingCall, so
                        // setup stops here.
                        if (!startOutgoingCall(oppositeUserId)) {
                            return@let
                        }
                        bin.clCall.visibility = View.VISIBLE
                        if (mCallSweetCard > 0) {
                            bin.tvSweetCardTip.text = if (mCallSweetDiscount > 0) "正在使用" + mCallSweetDiscount + "折甜蜜卡" else "正在使用甜蜜卡"
                            bin.tvSweetCardTip.visibility = View.VISIBLE
                        } else {
                            bin.tvSweetCardTip.visibility = View.GONE
                        }
                        // Read after dialing because the create-room request sends it.
                        roomId = mITRTCAVCall?.roomId ?: 0
                        DemoLog.d("xxlfc", "1  roomId: " + roomId)
                        dealCreatRoomRequest(oppositeUserId)

                        //主叫去开启铃声
                        // Create and setup MediaPlayer
                        mediaPlayer = MediaPlayer()
                        mediaPlayer?.let { mediaPlayer ->
                            mediaPlayer.isLooping = true
                            mediaPlayer.setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setLegacyStreamType(AudioManager.STREAM_RING)
                                    .build()
                            )

                            try {
                                // Select and set data source
                                val ringtoneUri = Uri.parse("android.resource://${mContext.packageName}/${R.raw.call_bell}")
                                mediaPlayer.setDataSource(mContext, ringtoneUri)
                                mediaPlayer.prepare()
                                mediaPlayer.start()
                            } catch (e: Exception) {
                                CallTraceLogger.pageFailure(this,e)
                                e.printStackTrace()
                            }
                        }

                    }
                }
                // Both direct paths show the peer's avatar blurred as background and plain in the
                // cover and head views.
                Constents.otherCover = mOppositeUserModel.userAvatar

                bin.ivDefault.load(mOppositeUserModel.userAvatar) {
                    transformations(BlurTransformation(mContext))
                    placeholder(R.drawable.ic_default)
                    error(R.drawable.ic_default)
                }
                loadImage(
                    mContext,
                    bin.ivCover,
                    mOppositeUserModel.userAvatar,
                    R.drawable.ic_head_default
                )
                bin.ivUser.load(mOppositeUserModel.userAvatar) {
                    transformations(BlurTransformation(mContext))
                    placeholder(R.drawable.ic_default)
                    error(R.drawable.ic_default)
                }
                loadImage(
                    mContext,
                    bin.ivHead,
                    mOppositeUserModel.userAvatar,
                    R.drawable.ic_head_default
                )
                bin.tvName.text = mOppositeUserModel.userName
            }

            // A restored call keeps the runtime phase unless it is IDLE or ENDED; otherwise the
            // callee starts in CONNECTING and the caller in OUTGOING.
            val activePhase = CallRuntimeState.snapshot().phase
            val initialPhase = when {
                mRestoringActiveCall && activePhase !in setOf(CallRuntimeState.Phase.IDLE, CallRuntimeState.Phase.ENDED) -> activePhase
                mCallType == 1 -> CallRuntimeState.Phase.CONNECTING
                else -> CallRuntimeState.Phase.OUTGOING
            }
            CallSessionController.bindAudioActivity(this, mOppositeUserModel, initialPhase)
            // Called again now that both user models are set; on the fresh caller path
            // startOutgoingCall has already called it once after dialing.
            prepareBillingSession()
            startCallForegroundService()

            //金币余额发生变化
            LiveEventBus.get("gold_balance_changed", String::class.java)
                .observe(this) { moneyStr ->
                    onBalanceChanged(moneyStr)
                }
            LiveEventBus.get<Any?>("paySuccess")
                .observe(this) {
                }
            // Refuse and agree events from the invite-gift dialog start the matching order request
            // and append a local message for the bound call, whether or not the request was
            // started.
            LiveEventBus.get(
                "inviteGiftRefuseOfDialog",
                CustomInviteGiftMessage::class.java
            ).observe(this) {
                it?.let(::onInviteGiftRefuseAction)
                CallLocalMessageRepository.appendForBoundCall(
                    callId = boundInviteId,
                    plainText = "拒绝${it?.showName.orEmpty()}的好感度申请",
                    caller = "",
                    peer = "",
                    strEndStatusAit = "",
                    strEndStatusCallerShow = "",
                    strEndStatusOppositeShow = "",
                    messageActionStatus = it?.nodeName.orEmpty(),
                    status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC
                )
            }
            LiveEventBus.get(
                "inviteGiftAgreeOfDialog",
                CustomInviteGiftMessage::class.java
            ).observe(this) {
                it?.let(::onInviteGiftAcceptAction)
                CallLocalMessageRepository.appendForBoundCall(
                    callId = boundInviteId,
                    plainText = "同意${it?.showName.orEmpty()}的好感度申请",
                    caller = "",
                    peer = "",
                    strEndStatusAit = "",
                    strEndStatusCallerShow = "",
                    strEndStatusOppositeShow = "",
                    messageActionStatus = it?.nodeName.orEmpty(),
                    status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC
                )
            }
        }
        DemoLog.d("--xxlfc", "00 isRemoteUserEnterRoom: " + isRemoteUserEnterRoom + "  mCallType:" + mCallType)
        if (mCallType == 1) {
            initPostTask()
        }

        // The peer id must parse as an Int; otherwise the failure is logged and the profile
        // request is skipped.
        val userId = try {
            mOppositeUserModel.userId.toInt()
        } catch (e: Exception) {
            CallTraceLogger.pageFailure(this,e)
            e.printStackTrace()
            -1
        }
        if (userId != -1) {
            mCommonViewModel.requestGetHisPage(userId)
        }

        // 记录当前通话对方的用户 ID
        Constants.setCurrentAVCallUserID(mOppositeUserModel.userId ?: "")
    }

    /**
     * Connects every LiveData result to its handler and sends the first balance check; returns
     * early when the page is finishing or has no binding.
     */
    override fun initViewModel() {
        if (isFinishing) {
            return
        }
        val binding = mBinding ?: return
        val viewModel = mViewModel
        viewModel.loadingLiveData.observe(this) { loadingInfo ->
            if (loadingInfo.needLoading){
                showLoading(loadingInfo.loading);
            }else {
                showLoading(false)
            }
        }

        viewModel.avFitData.observe(this) { baseResp ->
            onAvFitResult(binding, baseResp)
        }

        viewModel.createPreGiveGiftOrderData.observe(this) { baseResp ->
            onCreatePreGiveGiftOrderResult(baseResp)
        }

        // A refuse result counts only if InviteGiftOrders.consumeForUi accepts it for this peer
        // and the current session key; on success a tip tells the sender the gift invite was
        // refused.
        viewModel.refusePreGiftOrderData.observe(this) { response ->
            val request = response.request as? InviteGiftOrders.Request ?: return@observe
            if (!::mOppositeUserModel.isInitialized ||
                !InviteGiftOrders.consumeForUi(
                    request,
                    mOppositeUserModel.userId ?: "",
                    CallSessionController.currentSessionKey()
                )
            ) return@observe
            if (response.result.dataState == DataState.STATE_SUCCESS) {
                sendChatTip("对方已经拒绝您的礼物邀请", loginInfo.userId.toString(), mOppositeUserModel.userId)
            }
        }

        // Same consumption check as the refuse result. On success with an amount, a no-award gift
        // message is built from the pending gift, broadcast on callSendGift, sent into the c2c
        // conversation, animated and followed by a balance check; a no-balance result opens the
        // recharge list.
        viewModel.passPreGiftOrderData.observe(this) { response ->
            val request = response.request as? InviteGiftOrders.Request ?: return@observe
            if (!::mOppositeUserModel.isInitialized ||
                !InviteGiftOrders.consumeForUi(
                    request,
                    mOppositeUserModel.userId ?: "",
                    CallSessionController.currentSessionKey()
                )
            ) return@observe
            val baseResp = response.result
            val prepared = request.prepared
            val pendingInviteGift = request.gift
            if (baseResp.dataState == DataState.STATE_SUCCESS) {
                val orderMoney = baseResp.result
                if (orderMoney != null) {
                    val customNoAwardGiftMessage = CustomNoAwardGiftMessage()
                    customNoAwardGiftMessage.giftId = pendingInviteGift.giftId.toString()
                    customNoAwardGiftMessage.giftType = pendingInviteGift.giftType
                    customNoAwardGiftMessage.giftName = pendingInviteGift.giftName
                    customNoAwardGiftMessage.giftAnimation = pendingInviteGift.giftAnimation
                    customNoAwardGiftMessage.giftNumber = pendingInviteGift.giftNumber.toString()
                    customNoAwardGiftMessage.giftImage = pendingInviteGift.giftImage
                    customNoAwardGiftMessage.sendUserId = loginInfo.userId.toString()
                    customNoAwardGiftMessage.receiveUserName = prepared.peerName
                    customNoAwardGiftMessage.receiveUserId = mOppositeUserModel.userId.toString()
                    customNoAwardGiftMessage.receiveUserFaceUrl = prepared.peerAvatar
                    customNoAwardGiftMessage.giftGold = pendingInviteGift.giftGold
                    customNoAwardGiftMessage.giftAmt = pendingInviteGift.giftAmt
                    customNoAwardGiftMessage.sendType = "2"
                    val giftMessage = MessageInfoUtil.buildCustomMessage(Gson().toJson(customNoAwardGiftMessage), pendingInviteGift.giftName, null)
                    LiveEventBus.get("callSendGift", CallSendMessageBean::class.java).post(
                        CallSendMessageBean(
                            giftMessage,
                            loginInfo.userId,
                            mOppositeUserModel.userId.toInt(),
                            orderMoney.data.toDouble()
                        )
                    )
                    val currentConversation = ConversationInfo()
                    currentConversation.isGroup = false
                    currentConversation.id = "c2c_" + mOppositeUserModel.userId
                    MessageCustomUtils().sendCustomMessage(giftMessage, gson.toJson(chatJsonBean), currentConversation)
                    GiveGiftPlayDialog(mContext, pendingInviteGift.giftAnimation) { }.show()
                    mCommonViewModel.requestCheckBalanceGold()
                }
            } else if (baseResp.dataState == DataState.STATE_NO_BEAN) {
                mCommonViewModel.requestGoldQueryList(1)
            }
        }

        viewModel.creatRoomData.observe(this) { creatRoomAudioBeanResultWithRequestBean ->
            onCreateRoomResult(creatRoomAudioBeanResultWithRequestBean)
        }

        val viewModelCommon = mCommonViewModel
        // Sent before the loading observer is registered; whether this first check shows loading
        // depends on needInitialRefreshLoading.
        viewModelCommon.requestCheckBalanceGold(needInitialRefreshLoading(), true)
        viewModelCommon.loadingLiveData.observe(this) { loadingInfo ->
            onCommonLoading(loadingInfo)
        }

        viewModelCommon.checkBalanceGoldData.observe(this) { baseResp ->
            onCheckBalanceGoldResult(baseResp)
        }

        viewModelCommon.giftConfData.observe(this) { baseResp ->
            onGiftConfResult(baseResp)
        }

        viewModelCommon.newGiveGiftOrderData.observe(this) { baseResp ->
            onNewGiveGiftOrderResult(viewModelCommon, baseResp)
        }

        viewModelCommon.goldQueryListData.observe(this) { baseRespGoldQueryListBean ->
            onGoldQueryListResult(baseRespGoldQueryListBean)
        }

        viewModelCommon.walletCreateOrderData.observe(this) { baseResp ->
            onWalletCreateOrderResult(baseResp)
        }

        viewModelCommon.subPayData.observe(this) { baseResp ->
            onSubPayResult(baseResp)
        }

        viewModelCommon.getUserCPData.observe(this) { baseResp ->
            onGetUserCpResult(baseResp)
        }

        viewModelCommon.getHisPageData.observe(this) { baseResp ->
            onGetHisPageResult(baseResp)
        }
    }

    /**
     * A non-numeric target id sends nothing; both request variants carry the self id, cardCount,
     * tCallType, the target and roomId.
     */
    fun dealCreatRoomRequest(targetUserId: String) {
        val targetUserIdInt = targetUserId.toIntOrNull() ?: return
        if (mIsPreferential) {
            mViewModel.requestCreateRoomEventPreferential((mSelfModel.userId ?: "").toInt(),cardCount,tCallType,
                targetUserIdInt,roomId)
        }else {
            mViewModel.requestCreateRoomEvent((mSelfModel.userId ?: "").toInt(),cardCount,tCallType,
                targetUserIdInt,roomId)
        }
    }

    /**
     * Dials through the shared call; a null call counts as code 3 and falls into the generic
     * failure toast. On 0 the new call id becomes the bound invite id, is written into the intent,
     * and the session identity and billing session are updated.
     */
    fun startOutgoingCall(targetUserId: String): Boolean {
        val errCode = mITRTCAVCall?.call(
            targetUserId,
            1,
            intent?.getStringExtra("CallDialRequestId").orEmpty(),
            callEntryEpoch
        ) ?: 3
        if (errCode == 0) {
            boundInviteId = mITRTCAVCall?.getCallId().orEmpty()
            intent?.putExtra("CallInviteId", boundInviteId)
            CallSessionController.updateCallIdentity(boundInviteId, mITRTCAVCall?.getRoomId() ?: 0)
            prepareBillingSession()
            return true
        }

        // Any non-zero code becomes the blocked result, so finish keeps whatever call is running,
        // and the dial request is cancelled before the page closes.
        mBlockedCallStartResult = errCode
        CallDialRequestCoordinator.cancelRequest(intent?.getStringExtra("CallDialRequestId").orEmpty())
        // Result codes returned by call(): 1 pending incoming call, 2 call in progress, 5 dial cancelled
        when (errCode) {
            1 -> showToast("你有新的来电，请先处理后再拨打")
            2 -> showToast("当前已有通话进行中")
            5 -> showToast("本次拨打已取消，请重新发起")
            else -> showToast("暂时无法发起通话，请稍后重试")
        }
        finish()
        return false
    }

    /**
     * Starts the foreground service once per page with an owner id chosen by
     * CallSessionController; finish stops it with the same id only when the call is not preserved.
     */
    private fun startCallForegroundService() {
        if (!mCallForegroundServiceStarted && !isFinishing && !isDestroyed) {
            mCallForegroundServiceOwnerId = CallSessionController.foregroundOwnerId(mCallForegroundServiceOwnerId)
            mCallForegroundServiceStarted = true
            CallForegroundService.start(this, mCallForegroundServiceOwnerId, false, intent)
        }
    }

    private fun onMinimizeClicked(view: View) {
        CallSessionController.minimizeExplicit(this)
    }

    private fun onBalanceChanged(s: String) {
        refreshBalanceDisplay()
    }

    private fun onWechatPayResult(o: Any?) {
        // Only react to payments started from this screen
        if (Constants.wechatPay == WechatPay.TRTCAudioCallActivity) {
            paySuccess()
        }
    }

    /**
     * Acts only on messages whose actionOwnerId equals this page's owner id; prepare returning
     * null stops the request.
     */
    private fun onInviteGiftRefuseAction(message: CustomInviteGiftMessage) {
        if (::mOppositeUserModel.isInitialized && message.actionOwnerId == InviteGiftOrders.ownerId(this)) {
            val prepared = InviteGiftOrders.prepare(
                message,
                mOppositeUserModel.userId ?: "",
                CallSessionController.currentSessionKey()
            ) ?: return
            mViewModel.requestRefusePreGiftOrder(prepared)
        }
    }

    /**
     * Like the refuse path, but the request also carries the peer's name and avatar and waits for
     * the blacklist check.
     */
    private fun onInviteGiftAcceptAction(message: CustomInviteGiftMessage) {
        if (::mOppositeUserModel.isInitialized && message.actionOwnerId == InviteGiftOrders.ownerId(this)) {
            val prepared = InviteGiftOrders.prepare(
                message,
                mOppositeUserModel.userId ?: "",
                CallSessionController.currentSessionKey(),
                mOppositeUserModel.userName ?: "",
                mOppositeUserModel.userAvatar ?: ""
            ) ?: return
            runAfterGiftBlacklistCheck {
                mViewModel.requestPassPreGiftOrder(prepared)
            }
        }
    }

    /**
     * On success the peer profile is fetched by id and replaces mOppositeUserModel on the UI
     * thread, and a null profile is ignored; a failed result closes the page.
     */
    private fun onAvFitResult(binding: ActivityTrtcAudioBinding, baseResp: BaseResp<AVFitBean>) = baseResp.let {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as AVFitBean?)?.let { avFitBean ->
                    ProfileManager.getInstance().getUserInfoByUserId(avFitBean.userId.toString(),
                        object : ProfileManager.GetUserInfoCallback {
                            override fun onSuccess(userModel: UserModel?) {
                                if (userModel == null) return
                                runOnUiThread {
                                    mOppositeUserModel = userModel
                                    binding.tvCallName.text = userModel.userName ?: ""
                                }
                            }

                            override fun onFailed(code: Int, msg: String) {
                                DemoLog.i("zzp", "getAvFit: onFailed ")
                            }
                        })
                }
            } else if (it.dataState == DataState.STATE_FAILED) {
                finish()
            }
    }

    /**
     * Success sends the invite gift with the returned order number plus a tip; any other result
     * sends the error text as a tip from the peer to self.
     */
    private fun onCreatePreGiveGiftOrderResult(baseResp: BaseResp<InviteGiftBean>) = baseResp.let {
            if (it.dataState == DataState.STATE_SUCCESS) {
                sendInviteGift(
                    inviteGiftBean,
                    inviteGiftNumber,
                    (it.result!! as InviteGiftBean).orderNo
                )
                sendInviteGiftTip(
                    inviteGiftBean,
                    inviteGiftNumber
                )
            } else {
                sendChatTip(
                    it.msg,
                    mOppositeUserModel.userId,
                    getLoginInfo().userId.toString()
                )
            }
    }

    /**
     * On a failed room creation a dialog shows the message, the hangup button is clicked in code
     * and onBackPressed runs, which on this page minimizes through CallSessionController.
     */
    private fun onCreateRoomResult(creatRoomAudioBeanResultWithRequestBean: ResultWithRequestBean<Result>) = creatRoomAudioBeanResultWithRequestBean.let {
            DemoLog.d("xxlfc", "creatRoomData:" + it.result.msg)
            if (it.result.dataState != DataState.STATE_SUCCESS) {
                DialogUtil.showSimpleTipDialog(this, it.result.msg ?: "创建失败！")
                mBinding?.tvHangup?.performClick()
                onBackPressed()
            }
    }

    private fun onCommonLoading(loadingInfo: LoadingInfo) = loadingInfo.let {
            if (it.needLoading) {
                showLoading(it.loading)
            } else {
                showLoading(false)
            }
    }

    /**
     * Failure marks a refresh pending both here and in CallSessionController, so the next onResume
     * asks again.
     */
    private fun onCheckBalanceGoldResult(baseResp: BaseResp<DataBean>) = baseResp.let {
            if (it.dataState == DataState.STATE_SUCCESS) {
                refreshBalanceDisplay()
                DemoLog.d("timelfc", "3  endMinute:$endMinute  mTimeCount:$mTimeCount")
            } else {
                // Balance could not be checked now; retry when the screen resumes
                needRefreshBalanceOnResume = true
                CallSessionController.markBalanceRefreshPending()
                DemoLog.d("timelfc", "333  checkBalanceGoldData:" + it.dataState)
            }
    }

    /**
     * Pushes the gift list into whichever gift sheets have been opened.
     */
    private fun onGiftConfResult(baseResp: BaseResp<List<GiftBean>>) = baseResp.let {
            if (it.dataState == DataState.STATE_SUCCESS) {
                giftBottomDialog?.setGiftList(it.result as List<GiftBean>?)
                inviteGiftBottomDialog?.setGiftList(it.result as List<GiftBean>?)
            }
    }

    /**
     * A successful direct gift refreshes balances, copies cp into the chat extras, then
     * broadcasts, sends and animates a gift message built from myGiftBean and myGiftNumber; a
     * no-balance result opens the recharge list.
     */
    private fun onNewGiveGiftOrderResult(viewModelCommon: CommonViewModel, baseResp: BaseResp<NewGiveGiftBean>) = baseResp.let {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as NewGiveGiftBean?)?.let { newGiftBean ->
                    LiveEventBus.get<Any>("Refresh_User_MoneyInfo").post(null)
                    chatJsonBean.cp = newGiftBean.cp.toString()
                    val customMessage = CustomNoAwardGiftMessage().apply {
                        giftId = myGiftBean.id.toString()
                        giftType = myGiftBean.type.toString()
                        giftName = myGiftBean.name
                        giftAnimation = myGiftBean.animation
                        giftNumber = myGiftNumber.toString()
                        giftImage = myGiftBean.iconUrl
                        sendUserId = getLoginInfo().userId.toString()
                        receiveUserName = mOppositeUserModel.userName
                        receiveUserId = mOppositeUserModel.userId.toString()
                        receiveUserFaceUrl = mOppositeUserModel.userAvatar
                        orderNo = newGiftBean.orderNo
                        giftGold = myGiftBean.goldCount.toString()
                        giftAmt = myGiftBean.amt.toString()
                        sendType = "2"
                    }
                    val chatMessageInfo =
                        MessageInfoUtil.buildCustomMessage(Gson().toJson(customMessage), myGiftBean.name, null)
                    LiveEventBus.get("callSendGift", CallSendMessageBean::class.java)
                        .post(
                            CallSendMessageBean(
                                chatMessageInfo,
                                getLoginInfo().userId,
                                mOppositeUserModel.userId.toInt(),
                                newGiftBean.cp
                            )
                        )
                    val conversationInfo =
                        ConversationInfo().apply {
                            isGroup = false
                            id = "c2c_" + mOppositeUserModel.userId
                        }
                    MessageCustomUtils().sendCustomMessage(
                        chatMessageInfo,
                        gson.toJson(chatJsonBean),
                        conversationInfo
                    )
                    GiveGiftPlayDialog(mContext, myGiftBean.animation) {}.show()
                    mCommonViewModel.requestCheckBalanceGold()
                }
            } else if (it.dataState == DataState.STATE_NO_BEAN) {
                mCommonViewModel.requestGoldQueryList(1)
            }
    }

    /**
     * A successful package list goes to the first-recharge offer, which falls back to the full
     * list.
     */
    private fun onGoldQueryListResult(baseResp: BaseResp<List<GoldSetMealItemBean>>) = baseResp.let {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as List<GoldSetMealItemBean>?)?.let { list ->
                    showFirstRechargeDialog(list)
                }
            }
    }

    /**
     * The returned order number is stored in subPayParams before payment is requested.
     */
    private fun onWalletCreateOrderResult(baseResp: BaseResp<DataBean>) = baseResp.let {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as DataBean?)?.let { dataBean ->
                    subPayParams.merchantOrderNo = dataBean.data
                    mCommonViewModel.requestSubPay(subPayParams)
                }
            }
    }

    /**
     * Marks this page as the payment origin; payType 1 starts wxPay with the returned fields and 2
     * starts alipayPay with the body.
     */
    private fun onSubPayResult(baseResp: BaseResp<SubPayBean>) = baseResp.let {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as SubPayBean?)?.let { bean ->
                    Constants.wechatPay = WechatPay.TRTCAudioCallActivity
                    when (subPayParams.payType) {
                        1 -> wxPay(
                            mContext,
                            bean.partnerid,
                            bean.prepayid,
                            bean.noncestr,
                            bean.timestamp,
                            bean.sign
                        )

                        2 -> alipayPay(this, bean.body)
                    }
                }
            }
    }

    /**
     * Stores the peer's cp locally and passes it to the billing coordinator.
     */
    private fun onGetUserCpResult(baseResp: BaseResp<CpBean>) = baseResp.let {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as CpBean?)?.let { cpBean ->
                    getCpBean.cp = cpBean.cp
                    mBillingCoordinator.updateCp(mOppositeUserModel.userId.toInt(), cpBean.cp)
                }
            }
    }

    /**
     * A peer with the logged-in user's sex closes the page, as does a user-error result. Otherwise
     * the name, city and age are derived and pushed to CallSessionController; the city shows only
     * when isDwell is 1 and dwellCity parses as a code, and only positive ages are kept.
     */
    private fun onGetHisPageResult(baseResp: BaseResp<UserBean>) = baseResp.let {
            if (it.dataState == DataState.STATE_SUCCESS) {
                val userBean = it.result as UserBean? ?: return@let
                // A user of the same sex as the logged-in user cannot be called
                if (userBean.sex == getLoginInfo().sex) {
                    finish()
                    return@let
                }
                mCallDisplayName = (userBean.nickName ?: "").trim()
                mCallDisplayCity = if (userBean.isDwell == 1) {
                    (userBean.dwellCity ?: "").toIntOrNull()?.let { cityCode ->
                        Constants.getCityNameForCode(cityCode, 2).trim()
                    } ?: ""
                } else {
                    ""
                }
                mCallDisplayAge = userBean.age.takeIf { age -> age > 0 } ?: 0
                CallSessionController.updateRemoteDisplayInfo(
                    mOppositeUserModel.userId ?: "",
                    mCallDisplayName,
                    mCallDisplayCity,
                    mCallDisplayAge
                )
                bindCallUserInfo()
            } else if (it.dataState == DataState.STATE_USER_ERROR) {
                finish()
            }
    }

    /**
     * Uses the last package with saleType 3 and isShowSale 1. Button 1 opens a pay sheet with two
     * methods for that price, button 2 falls back to the full list; without such a package the
     * full list opens directly.
     */
    private fun showFirstRechargeDialog(list: List<GoldSetMealItemBean>) {
        val firstState = list.lastOrNull { it.saleType == 3 && it.isShowSale == 1 }
        if (firstState != null) {
            lateinit var firstRechargeDialog: FirstRechargeDialog
            firstRechargeDialog = FirstRechargeDialog(
                mContext,
                firstState,
                { dialog, position ->
                    if (position == 1) {
                        PayBottomDialog(
                            mContext,
                            firstState.price.toString(),
                            arrayListOf(
                                DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true),
                                DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false)
                            ),
                            firstRechargePayListener(
                                dialog = dialog,
                                activity = this,
                                goldSetMealItemBean = firstState
                            )
                        ).show()
                    } else if (position == 2) {
                        showRechargeDialog(list)
                    }
                }
            )
            firstRechargeDialog.show()
        } else {
            showRechargeDialog(list)
        }
    }

    /**
     * Choosing a package stores pay params for it and creates a wallet order; cancelling offers
     * the task card prompt. A balance check is sent as the sheet opens.
     */
    private fun showRechargeDialog(data: List<GoldSetMealItemBean>) {
        rechargeBeanBottomDialog = RechargeBeanBottomDialog(
            mContext,
            data,
            { item, index ->
                subPayParams = SubPayParams(loginInfo.userId, item.price, 1, "", index)
                mCommonViewModel.requestWalletCreateOrder(item.id, index)
            },
            rechargeDialogCancelCallback()
        )
        mCommonViewModel.requestCheckBalanceGold()
        rechargeBeanBottomDialog?.show()
    }

    /**
     * Step one of the matching animation: r1 scales from 0 to full size around its centre in 400
     * ms, and its end listener continues the chain.
     */
    internal fun r1Animation() {
        mBinding?.run {
            val scaleAnimation = ScaleAnimation(
                0f,
                1f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 400
                repeatCount = 0
                repeatMode = Animation.RESTART
                setAnimationListener(r1Listener(this@run, this@TRTCAudioCallActivity))
            }
            r1.visibility = View.VISIBLE
            r1.startAnimation(scaleAnimation)
        }
    }

    /**
     * Step two, the same scale; r2Listener hides r2 and starts step three.
     */
    internal fun r2Animation() {
        mBinding?.run {
            val scaleAnimation = ScaleAnimation(
                0f,
                1f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 400
                repeatCount = 0
                repeatMode = Animation.RESTART
                setAnimationListener(r2Listener(this@run, this@TRTCAudioCallActivity))
            }
            r2.visibility = View.VISIBLE
            r2.startAnimation(scaleAnimation)
        }
    }

    /**
     * Step three; r3Listener hides r3 and starts otherAnimation.
     */
    internal fun r3Animation() {
        mBinding?.run {
            val scaleAnimation = ScaleAnimation(
                0f,
                1f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 400
                repeatCount = 0
                repeatMode = Animation.RESTART
                setAnimationListener(r3Listener(this@run, this@TRTCAudioCallActivity))
            }
            r3.visibility = View.VISIBLE
            r3.startAnimation(scaleAnimation)
        }
    }

    // 对方头像放大显示后，两侧头像移动的动画
    internal fun otherAnimation() {
        mBinding?.run {
            // The peer avatar first scales in at the centre. When that ends, my avatar slides 100
            // dp left, the peer avatar 50 dp up, fillAfter keeps both moved, and the matching icon
            // scales in; the end of the peer slide goes to otherHeadEndListener.
            val scaleAnimation = ScaleAnimation(
                0f,
                1f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 400
                repeatCount = 0
                repeatMode = Animation.RESTART
            }
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {}

                override fun onAnimationEnd(p0: Animation?) {
                    val r1RightAnimation = TranslateAnimation(
                        Animation.ABSOLUTE,
                        0f,
                        Animation.ABSOLUTE,
                        -SizeUtils.dp2px(mContext, 100f).toFloat(),
                        Animation.ABSOLUTE,
                        0f,
                        Animation.ABSOLUTE,
                        0f
                    ).apply {
                        duration = 400
                        fillAfter = true
                        repeatCount = 0
                        repeatMode = Animation.RESTART
                    }
                    val r2RightAnimation = TranslateAnimation(
                        Animation.ABSOLUTE,
                        0f,
                        Animation.ABSOLUTE,
                        0f,
                        Animation.ABSOLUTE,
                        0f,
                        Animation.ABSOLUTE,
                        -SizeUtils.dp2px(mContext, 50f).toFloat()
                    ).apply {
                        duration = 400
                        fillAfter = true
                        repeatCount = 0
                        repeatMode = Animation.RESTART
                    }
                    val r3LeftAnimation = ScaleAnimation(
                        0f,
                        1f,
                        0f,
                        1f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    ).apply {
                        duration = 400
                        repeatCount = 0
                        repeatMode = Animation.RESTART
                    }
                    r2RightAnimation.setAnimationListener(
                        otherHeadEndListener(
                            this@run,
                            this@TRTCAudioCallActivity
                        )
                    )
                    ivOtherHead.startAnimation(r2RightAnimation)
                    ivMyHead.startAnimation(r1RightAnimation)
                    ivMatching.startAnimation(r3LeftAnimation)
                }

                override fun onAnimationStart(p0: Animation?) {}
            })
            // 先在中间显示头像
            ivOtherHead.visibility = View.VISIBLE
            ivOtherHead.startAnimation(scaleAnimation)
        }
    }

    /**
     * Sends custom command 5 with a fixed UTF-8 payload through trtcCloud, with the reliable and
     * ordered flags set.
     */
    private fun sendCustomeAVMsg() {
        try {
            val data = "Hello Word".toByteArray(charset("UTF-8"))
            DemoLog.d("xxlfc", "1 sendCustomeAVMsg cmdID:5, data:$data")
            mITRTCAVCall?.trtcCloud?.sendCustomCmdMsg(5, data, true, true)
            Log.d("xxlfc", "2 sendCustomeAVMsg cmdID:5, data:$data")
        } catch (e: UnsupportedEncodingException) {
            Log.d("xxlfc", "sendCustomeAVMsg   Exception    e:$e")
            e.printStackTrace()
        }
    }

    /**
     * Reads the balance from the cached loginInfo rather than from a response; skipped once the
     * page is finishing or destroyed.
     */
    private fun refreshBalanceDisplay() {
        if (isFinishing || isDestroyed) return
        userBeanBalance = loginInfo.goldBalance.toString()
        mBinding?.tvBalance?.text = "金币余额：" + showMoney(userBeanBalance)
        rechargeBeanBottomDialog?.setBalance(userBeanBalance)
        giftBottomDialog?.setBalance(userBeanBalance)
    }

    /**
     * Marks a recharge as paid: the coordinator records a pending verification for the bound
     * invite, the balance check is sent with loading, and a statistics event with call and order
     * details is uploaded.
     */
    private fun paySuccess() {
        isPay = true
        mBillingCoordinator.markRechargeVerificationPending(boundInviteId)
        requestRechargeBalanceVerification(true)
        val payParams = subPayParams
        val jsonObject = JSONObject().apply {
            put("callType", "Audio")
            put("userID", myInfo.userId)
            put("userName", myInfo.nickName)
            put("lvMember", myInfo.lvMember)
            put("CallUserName", mOppositeUserModel.userName)
            put("CallUserID", mOppositeUserModel.userId)
            put("Amt", payParams.amt)
            put("BuyType", payParams.buyType)
            put("MerchantOrderNo", payParams.merchantOrderNo)
            put("PayType", payParams.payType)
        }
        StatisticsUtil.uploadCLickCounts("通话充值", jsonObject)
        StatisticsUtil.uploadCLickDetail(jsonObject)
    }

    /**
     * tvHangup hangs up at once and closes 500 ms later. ivHangup asks first (type 2 confirms),
     * stops vibration and, for sex 2, posts the room on Women_hangup_room. Mic and speaker toggles
     * update the call, the session controller and the icon together.
     */
    override fun click(view: View) {
        mBinding?.run {
            when (view) {
                tvHangup -> {
                    mITRTCAVCall?.hangup()
                    // 挂断后延迟关闭页面
                    Handler().postDelayed({
                        if (!isDestroyed) {
                            finishActivity()
                        }
                    }, 500)
                }
                tvMic -> {
                    isMuteMic = !isMuteMic
                    mITRTCAVCall?.setMicMute(isMuteMic)
                    CallSessionController.updateAudioControls(isMuteMic, isSpeaker)
                    tvMic.setCompoundDrawables(null, if (isMuteMic) micClose else micOpen, null, null)
                    showToast(getString(if (isMuteMic) R.string.open_silent else R.string.close_silent))
                }
                tvSpeaker -> {
                    isSpeaker = !isSpeaker
                    mITRTCAVCall?.setHandsFree(isSpeaker)
                    CallSessionController.updateAudioControls(isMuteMic, isSpeaker)
                    tvSpeaker.setCompoundDrawables(
                        null, if (isSpeaker) speakerOpen else speakerClose, null, null
                    )
                    showToast(getString(if (isSpeaker) R.string.use_speakers else R.string.use_handset))
                }
                tvRecharge, tvRecharge1 -> {
                    mCommonViewModel.requestGoldQueryList(1)
                }
                ivHangup -> {
                    PublicDialog(mContext) { type ->
                        if (type == 2) {
                            ShockUtil.VibrateCancel()
                            mITRTCAVCall?.hangup()
                            if (myInfo.sex == 2) {
                                LiveEventBus.get<Int>("Women_hangup_room").post(roomId)
                            }
                            Handler().postDelayed({
                                if (!isDestroyed) {
                                    finishActivity()
                                }
                            }, 500)
                        }
                    }.setTitle("提示")
                        .setContent("您是否结束当前通话").show()
                }
                tvGift -> {
                    openSendGiftDialog()
                }
            }
        }
    }

    /**
     * Used after restore so the buttons match the restored mic and speaker flags.
     */
    private fun applyCallControlStateToUi() {
        mBinding?.run {
            tvMic.setCompoundDrawables(null, if (isMuteMic) micClose else micOpen, null, null)
            tvSpeaker.setCompoundDrawables(
                null, if (isSpeaker) speakerOpen else speakerClose, null, null
            )
        }
    }


    /**
     * Refreshes cp in the chat extras, then sends a type 1 tip with the given text between the two
     * users.
     */
    private fun sendChatTip(tip: String, fromUserId: String, toUserId: String) {
        this.chatJsonBean.cp = getCpBean.cp.toString()
        IMTipSender.sendChatTip(fromUserId,
                toUserId,
                tip,
                "1",
                "",
                0,
                "",
                this.chatJsonBean.id.orEmpty(),
                this.chatJsonBean.name.orEmpty(),
                loginInfo.lvMember.toString(),
                this.chatJsonBean.cp.orEmpty()
            )
    }

    /**
     * Sends the invite-gift message from self to the peer with the order number and current chat
     * extras.
     */
    private fun sendInviteGift(giftBean: GiftBean, giftNumber: Int, orderNo: String) {
        this.chatJsonBean.cp = getCpBean.cp.toString()
        IMTipSender.sendInviteGift(loginInfo.userId.toString(),
            mOppositeUserModel.userId,
            giftBean.id,
            giftBean.type.toString(),
            giftBean.name,
            giftBean.animation,
            giftBean.iconUrl,
            giftNumber,
            giftBean.goldCount.toString(),
            giftBean.amt.toString(),
            loginInfo.userId.toString(),
            orderNo,
            this.chatJsonBean.id.orEmpty(),
            this.chatJsonBean.name.orEmpty(),
            loginInfo.lvMember.toString(),
            this.chatJsonBean.cp.orEmpty()
        )
    }

    /**
     * Sends a type 5 tip naming the gift and count, addressed from the peer to self.
     */
    private fun sendInviteGiftTip(giftBean: GiftBean, giftNumber: Int) {
        this.chatJsonBean.cp = getCpBean.cp.toString()
        IMTipSender.sendChatTip(mOppositeUserModel.userId,
            loginInfo.userId.toString(),
            "",
            "5",
            giftBean.name,
            giftNumber,
            "",
            this.chatJsonBean.id.orEmpty(),
            this.chatJsonBean.name.orEmpty(),
            loginInfo.lvMember.toString(),
            this.chatJsonBean.cp.orEmpty()
        )
    }

    /**
     * The gift sheet starts with the current balance text. Sending a gift remembers the gift and
     * count for the order result and waits for the blacklist check; the invite-gift branch needs
     * cp of at least 50. Example: cp 49.5 shows a toast, sends a tip and closes the sheet; cp 50
     * opens the invite sheet.
     */
    private fun openSendGiftDialog() {
        giftBottomDialog = GiftBottomEqualDialog(mContext, userBeanBalance, false, {
            //初始化礼物
            mCommonViewModel.requestGetGiftConf(it)
        }, { giftBean, giftNumber ->
            //送礼
            myGiftBean = giftBean
            myGiftNumber = giftNumber
            runAfterGiftBlacklistCheck {
                mCommonViewModel.requestSendGift(
                    mOppositeUserModel.userId?.toInt() ?: 0,
                    giftBean.id,
                    giftBean.goldCount,
                    giftNumber,
                    giftBean.rs
                )
            }
        }, {
            //充值
            mCommonViewModel.requestGoldQueryList(1)
        }, {
            //充值
        }, {
            //邀请送礼
            if (getCpBean.cp < 50) {
                this.showToast("亲密度不足50℃无法使用邀请送礼功能")
                sendChatTip(
                    "亲密度不足50℃无法使用邀请送礼功能",
                    mOppositeUserModel.userId,
                    loginInfo.userId.toString()
                )
                giftBottomDialog?.dismiss()
            } else {
                inviteGiftBottomDialog =
                    InviteGiftBottomDialog(mContext, {
                        //初始化礼物
                        mCommonViewModel.requestGetGiftConf(it)
                    }, { giftBean, giftNumber ->
                        //送1V1邀请礼
                        runAfterGiftBlacklistCheck {
                            sendInviteGiftTip(giftBean, giftNumber)
                            mCommonViewModel.requestSendInviteGift(
                                giftBean.amt,
                                loginInfo.userId.toString(),
                                mOppositeUserModel.userId?.toInt() ?: 0,
                                giftBean.id
                            )
                        }
                    })
                inviteGiftBottomDialog?.show()
            }

        }, {
            //是否赠送VIP
            VipGiftTipDialog(mContext) {
            }.show()
        })
        giftBottomDialog?.show()
    }

    /**
     * Runs onPass only when BlacklistInteractionChecker reports 0; per the toasts, 1 means self
     * blocked the peer and 2 the reverse. A blank peer id or a check already in flight stops
     * before the checker is called, and the flag is cleared on the UI thread before the result is
     * handled.
     */
    internal fun runAfterGiftBlacklistCheck(onPass: () -> Unit) {
        if (giftBlacklistCheckInFlight) {
            this.showToast("正在校验拉黑状态，请稍候")
            return
        }

        val targetUserId = mOppositeUserModel.userId.orEmpty()
        if (targetUserId.isBlank()) {
            this.showToast("拉黑状态校验失败，请稍后重试")
            return
        }

        giftBlacklistCheckInFlight = true
        BlacklistInteractionChecker.checkBothDirectionsBeforeSensitiveAction(targetUserId) { code, _, _ ->
            this.runOnUiThread {
                giftBlacklistCheckInFlight = false
                when (code) {
                    0 -> onPass()
                    1 -> this.showToast("发送失败，您已将对方拉黑")
                    2 -> this.showToast("发送失败，对方已经将您拉黑")
                    else -> this.showToast("拉黑状态校验失败，请稍后重试")
                }
            }
        }
    }

    /**
     * Builds the billing config from the call's current id and room plus both user ids and hands
     * it to CallSessionController; does nothing until the call exists and both models are set, or
     * while the page is closing.
     */
    private fun prepareBillingSession() {
        val call = mITRTCAVCall ?: return
        if (isFinishing || isDestroyed || !::mSelfModel.isInitialized || !::mOppositeUserModel.isInitialized) {
            return
        }
        CallSessionController.prepareBilling(
            CallBillingCoordinator.Config(
                call.callId.orEmpty(),
                call.roomId,
                mSelfModel.userId.toInt(),
                mOppositeUserModel.userId.toInt(),
                myInfo.sex,
                mCallType,
                tCallType,
                1,
                mIsPreferential,
                cardCount,
                mCallSweetDiscount
            )
        )
    }

    /**
     * Binds the billing listener only when the id is non-blank, equals the bound invite id and
     * equals the coordinator's current session; from then on states with that session id are
     * applied.
     */
    fun bindBillingUi(expectedCallId: String) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (expectedCallId.isBlank() || expectedCallId != boundInviteId) {
            return
        }
        if (expectedCallId != mBillingCoordinator.currentState().sessionId) {
            return
        }
        mBillingUiSessionId = expectedCallId
        mBillingCoordinator.attach(mBillingUiListener)
    }

    /**
     * Switches to the in-call layout once: shows the balance and recharge button, repoints
     * navigation to minimize, stops and releases the ringback, reads the room id, sets intimacy
     * roles, requests the peer's cp, binds billing and starts the timer.
     */
    private fun showCallingView() {
        if (mCallUiStarted) return
        mCallUiStarted = true
        bindCallUserInfo()
        mConnectionPrompt.hide()
        // Takes the core's current connection state so later transitions compare against it.
        mConnectionState = mITRTCAVCall?.callConnectionState ?: 0
        mBinding?.run {
            tvBalance.visibility = View.VISIBLE
            userBeanBalance = loginInfo.goldBalance.toString()
            tvBalance.text = StringBuilder("金币余额：").append(showMoney(userBeanBalance)).toString()
            tvRecharge1.visibility = View.VISIBLE
            ivHead.visibility = View.VISIBLE
            tvTitle.text = ""
            toolbar.setNavigationIcon(R.drawable.ic_call_narrow)
            toolbar.setNavigationOnClickListener { CallSessionController.minimizeExplicit(this@TRTCAudioCallActivity) }
            ivRight.visibility = View.GONE
            if (mediaPlayer != null) {
                mediaPlayer?.stop()
            }
            if (mediaPlayer != null) {
                mediaPlayer?.release()
            }
            mediaPlayer = null
            clCall.visibility = View.GONE
            clAudio.visibility = View.VISIBLE
            roomId = mITRTCAVCall?.roomId ?: 0
            DemoLog.d("xxlfc", "showCallingView---- roomId: $roomId")
            // The callee is the receiver and the peer the sender; for any other call type the
            // roles swap.
            if (mCallType == 1) {
                getCpBean.receiverUserID = mSelfModel.userId
                getCpBean.senderUserID = mOppositeUserModel.userId
            } else {
                getCpBean.receiverUserID = mOppositeUserModel.userId
                getCpBean.senderUserID = mSelfModel.userId
            }

            mCommonViewModel.requestGetUserCP(
                mOppositeUserModel.userId.toInt(),
                needInitialRefreshLoading()
            )
            bindBillingUi(boundInviteId)
            showTimeCount()
        }
    }


    /**
     * Counts from the core's connect time when known, so a restored page continues the same clock.
     * Example: connected at 100000 ms, now 165500 ms, gives 65 s and 01:05. Ticks run every second
     * on the timer thread with the text set on the main thread; a second call is ignored while a
     * runnable exists.
     */
    private fun showTimeCount() {
        if (mTimeRunnable != null) return
        mCallStartElapsedRealtime = mITRTCAVCall?.getCallConnectedElapsedRealtime()
            ?.takeIf { it > 0L }
            ?: SystemClock.elapsedRealtime()
        mTimeCount = ((SystemClock.elapsedRealtime() - mCallStartElapsedRealtime) / 1_000L).toInt()
            .coerceAtLeast(0)
        mBinding?.tvTime?.text = getShowTime(mTimeCount)

        if (mTimeRunnable == null) {
            mTimeRunnable = Runnable {
                mTimeCount = ((SystemClock.elapsedRealtime() - mCallStartElapsedRealtime) / 1_000L)
                    .toInt()
                    .coerceAtLeast(mTimeCount)
                mBinding?.let { binding ->
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.tvTime.text = getShowTime(mTimeCount)
                    }
                }
                mTimeRunnable?.let { mTimeHandler?.postDelayed(it, 1000) }
            }
        }

        mTimeHandler?.postDelayed(mTimeRunnable ?: return, 1000)
    }

    /**
     * Removes the pending tick and clears the runnable so showTimeCount can start again; does
     * nothing when no timer exists.
     */
    private fun stopTimeCount() {
        mTimeHandler?.removeCallbacks(mTimeRunnable ?: return)
        mTimeRunnable = null
    }

    /**
     * Snapshots the billing session, call session key, bound invite and user id before the balance
     * check; the callback confirms the recharge only if all four are unchanged when it runs.
     */
    private fun requestRechargeBalanceVerification(needLoading: Boolean = false) {
        this.isPay = true

        val billingCoordinator = mBillingCoordinator
        val expectedSessionId = billingCoordinator.currentState().sessionId
        val expectedCallKey = CallRuntimeState.snapshot().sessionKey
        val expectedInviteId = boundInviteId
        val expectedUserId = getLoginInfo().getUserId()
        mCommonViewModel.requestCheckBalanceGold(needLoading = needLoading) {
            requestBalanceVerification(
                expectedSessionId = expectedSessionId,
                billingCoordinator = billingCoordinator,
                expectedCallKey = expectedCallKey,
                expectedUserId = expectedUserId,
                expectedInviteId = expectedInviteId
            )
        }
    }

    /**
     * Prefers the display name over the model's name, formats age in years and shows the meta row
     * only with a city or age. Example: blank display name, a city and age 0 give the model's name
     * plus the city with no separator. The info block fades in over 180 ms only after the in-call
     * view has started.
     */
    private fun bindCallUserInfo() {
        val remoteName = mOppositeUserModel?.userName.orEmpty().trim()
        val displayName = mCallDisplayName.takeIf { it.isNotBlank() } ?: remoteName
        val ageText = mCallDisplayAge
            .takeIf { it > 0 }
            ?.let { "${it}岁" }
            .orEmpty()
        val hasName = displayName.isNotBlank()
        val hasCity = mCallDisplayCity.isNotBlank()
        val hasAge = ageText.isNotBlank()
        val showMeta = hasCity || hasAge
        val showInfo = hasName || showMeta

        mBinding?.apply {
            tvName.text = displayName
            tvName.visibility = if (hasName) View.VISIBLE else View.GONE

            ivCallLocation.visibility = if (hasCity) View.VISIBLE else View.GONE
            tvCallCity.text = mCallDisplayCity
            tvCallCity.visibility = if (hasCity) View.VISIBLE else View.GONE
            tvCallSeparator.visibility = if (hasCity && hasAge) View.VISIBLE else View.GONE
            tvCallAge.text = ageText
            tvCallAge.visibility = if (hasAge) View.VISIBLE else View.GONE

            viewCallInfoGap.visibility = if (hasName && showMeta) View.VISIBLE else View.GONE
            llCallMeta.visibility = if (showMeta) View.VISIBLE else View.GONE

            val shouldShow = mCallUiStarted && showInfo
            if (shouldShow && llUserInfo.visibility != View.VISIBLE) {
                llUserInfo.alpha = 0f
                llUserInfo.visibility = View.VISIBLE
                llUserInfo.animate()
                    .alpha(1f)
                    .setDuration(180)
                    .start()
            } else if (!shouldShow) {
                llUserInfo.animate().cancel()
                llUserInfo.visibility = View.GONE
            }
        }
    }

    /**
     * Minutes and seconds with at least two digits each; minutes are not wrapped into hours, so
     * 125 gives 02:05 and 3725 gives 62:05.
     */
    @SuppressLint("DefaultLocale")
    internal fun getShowTime(count: Int): String {
        return String.format("%02d:%02d", count / 60, count % 60)
    }


    /**
     * Sets the waiting flag on the shared call implementation that a new callee page checks in
     * initData, then finishes.
     */
    internal fun finishActivity() {
        (TRTCAVCallImpl.sharedInstance(mContext) as TRTCAVCallImpl)
            .setWaitingLastActivityFinished(true)
        finish()
    }

    private fun initPostTask(){
    }

    /**
     * Marks the remote user as entered, starts the in-call view if the core already reports state
     * 2, and fetches the user's profile through EnterRoomUserInfoCallback.
     */
    private fun dealOnUserEnterRoom(userId: String) {
        isRemoteUserEnterRoom = 1
        DemoLog.d("--xxlfc", "33 isRemoteUserEnterRoom: " + isRemoteUserEnterRoom);
        runOnUiThread {
            if (mITRTCAVCall?.getCallConnectionState() == 2) {
                showCallingView()
            }
            ProfileManager.getInstance().getUserInfoByUserId(userId, userInfoCallback(this,userId))
        }
    }

    /**
     * Back does not close the page; it minimizes the call.
     */
    override fun onBackPressed() {
        CallSessionController.minimizeExplicit(this)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        CallSessionController.onUserLeaveHint(this)
    }

    /**
     * The call is preserved when the controller asks for it, another session is active in the
     * runtime or the core, or the start was blocked. Otherwise billing for the current session
     * stops, the session ends, the foreground service stops and the bound invite is hung up unless
     * the core already ended it. Listener removal, timer shutdown and the refreshBalance broadcast
     * happen either way.
     */
    override fun finish() {
        CallTraceLogger.finishRequested(this, "TRTCAudioCallActivity.finish")
        // Keep the call running when the page closes for another session or a blocked start
        val preserveCall = CallSessionController.consumePreserveCallOnFinish(this) ||
            CallRuntimeState.hasDifferentActiveSession(boundInviteId) ||
            CallSessionController.hasDifferentCoreSession(this, boundInviteId) ||
            mBlockedCallStartResult != 0
        CallTraceLogger.finishDecision(this, preserveCall, boundInviteId)
        if (!preserveCall) {
            mBillingCoordinator.currentState().sessionId
                ?.takeIf { it.isNotBlank() }
                ?.let { sessionId ->
                    mBillingCoordinator.stopForCall(sessionId)
                }
            CallSessionController.endSession()
        }
        mCallEnding = true
        if (!preserveCall && mCallForegroundServiceStarted) {
            mCallForegroundServiceStarted = false
            CallForegroundService.stop(this, mCallForegroundServiceOwnerId)
        }
        stopTimeCount()
        mConnectionPrompt.release()

        try {
            if (!preserveCall && !mCallEndedByCore) {
                mITRTCAVCall?.hangup(boundInviteId)
            }
        } catch (e: Exception) {
            CallTraceLogger.pageFailure(this, e)
            e.printStackTrace()
        }
        super.finish()
        // After super.finish a preserved call may hand the ringback to CallSessionController; when
        // it is accepted the page drops its reference instead of stopping it.
        if (preserveCall && CallSessionController.retainOutgoingAlertForUiClose(mediaPlayer, boundInviteId)) {
            mediaPlayer = null
        }
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        if (!preserveCall) Constants.setCurrentAVCallUserID("")
        try {
            mITRTCAVCall?.removeListener(mTRTCAudioCallListener)
        } catch (e: Exception) {
            CallTraceLogger.pageFailure(this, e)
            e.printStackTrace()
        }
        mTimeHandlerThread?.quit()
        LiveEventBus.get<Any?>("refreshBalance").post(null)
        if (!preserveCall) {
            LiveEventBus.get<Int>("exitIMRoom").post(this.roomId)
        }
    }

    /**
     * Detaches billing, hands over or releases the ringback, stops the timer, removes the call
     * listener and quits the timer thread. For room types 1 and 2 the quick-dating winner id is
     * reset to 0 only when no call is active.
     */
    override fun onDestroy() {
        CallTraceLogger.lifecycle(this, "destroy_enter")
        mBillingCoordinator.detach(mBillingUiListener)
        if (CallSessionController.retainOutgoingAlertForUiClose(mediaPlayer, boundInviteId)) {
            mediaPlayer = null
        }
        runCatching { mediaPlayer?.stop() }
        runCatching { mediaPlayer?.release() }
        mediaPlayer = null
        stopTimeCount()
        mITRTCAVCall?.removeListener(mTRTCAudioCallListener)
        mTimeHandlerThread?.quitSafely()
        super.onDestroy()
        if ((tCallType == 1 || tCallType == 2)
            && !CallRuntimeState.snapshot().active) NetWorkConstants.setQuickDating_WINNER_Id(0)
    }

    /**
     * Entry point for calls the core ended: records that, ends the controller session if it
     * matches the bound invite, and finishes unless the page is already finishing.
     */
    private fun finishFromCallCore() {
        CallTraceLogger.finishRequested(this, "TRTCAudioCallActivity.finishFromCallCore")
        mCallEndedByCore = true
        CallSessionController.endSessionIfMatches(boundInviteId)
        if (!isFinishing) {
            finishActivity()
        }
    }

    // Helpers named by the listeners and callbacks above: the matching animation chain
    // (r1 -> r2 -> r3 -> other head), the first-recharge pay choice, the task-card entry of the
    // recharge list, the balance-verified callback and the profile callback of a user entering.
    private fun r1Listener(binding: ActivityTrtcAudioBinding, activity: TRTCAudioCallActivity): Animation.AnimationListener =
        R1AnimationEndListener(binding, activity)

    /**
     * Hides r2 when step two ends and starts step three.
     */
    private fun r2Listener(binding: ActivityTrtcAudioBinding, activity: TRTCAudioCallActivity): Animation.AnimationListener =
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.r2.visibility = View.GONE
                activity.r3Animation()
            }
            override fun onAnimationRepeat(animation: Animation) {}
        }

    /**
     * Hides r3 when step three ends and starts the peer avatar animation.
     */
    private fun r3Listener(binding: ActivityTrtcAudioBinding, activity: TRTCAudioCallActivity): Animation.AnimationListener =
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.r3.visibility = View.GONE
                activity.otherAnimation()
            }
            override fun onAnimationRepeat(animation: Animation) {}
        }

    private fun otherHeadEndListener(binding: ActivityTrtcAudioBinding, activity: TRTCAudioCallActivity): Animation.AnimationListener =
        OtherAnimationEndListener(binding, activity)

    /**
     * Pay-method choice in the first-recharge sheet: dismisses the offer, stores pay params with
     * the chosen method and creates a wallet order for that package.
     */
    private fun firstRechargePayListener(
        dialog: FirstRechargeDialog,
        activity: TRTCAudioCallActivity,
        goldSetMealItemBean: GoldSetMealItemBean
    ): (Int) -> Unit = { payWay ->
        dialog.dismiss()
        activity.subPayParams = SubPayParams(loginInfo.userId, goldSetMealItemBean.price, 1, "", payWay)
        activity.mCommonViewModel.requestWalletCreateOrder(goldSetMealItemBean.id, payWay)
    }

    /**
     * Cancelling the recharge sheet opens the task card prompt; action 1 navigates to
     * /mine/TaskCenterActivity.
     */
    private fun rechargeDialogCancelCallback(): () -> Unit = {
        TaskCardPromptDialog(mContext) { action ->
            if (action == 1) {
                ARouter.getInstance().build("/mine/TaskCenterActivity").navigation(this)
            }
        }.show()
    }

    private fun requestBalanceVerification(
        expectedSessionId: String,
        billingCoordinator: CallBillingCoordinator,
        expectedCallKey: String,
        expectedUserId: Int,
        expectedInviteId: String
    ) {
        // The balance was verified: the recharge is confirmed only for the same billing session,
        // call, invite and account as when the check was sent.
        if (billingCoordinator.currentState().sessionId != expectedSessionId ||
            CallRuntimeState.snapshot().sessionKey != expectedCallKey ||
            boundInviteId != expectedInviteId ||
            getLoginInfo().userId != expectedUserId
        ) return
        billingCoordinator.confirmRecharge(expectedUserId, expectedInviteId)
    }

    private fun userInfoCallback(activity: TRTCAudioCallActivity, userId: String): ProfileManager.GetUserInfoCallback =
        EnterRoomUserInfoCallback(activity, userId)
}
