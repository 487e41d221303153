package com.garberex.message.ui.call

import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.ChatJsonBean
import com.garberex.common.bean.GetCpBean
import com.garberex.common.bean.GiftBean
import com.garberex.common.params.SubPayParams
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.GiftBottomEqualDialog
import com.garberex.common.widget.dialog.InviteGiftBottomDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.message.R
import com.garberex.message.billing.CallBillingCoordinator
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.garberex.message.viewModel.MessageViewModel
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.liteav.model.TRTCAVCallListener
import com.tencent.liteav.ui.CallConnectionPrompt
import com.tencent.liteav.ui.CallErrorPrompt
import com.tencent.qcloud.tuikit.TUICommonDefine
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TRTCAudioCallActivity : BaseActivity<ActivityTrtcAudioBinding>() {

    var mCallType = 0
    var roomId = 0
    var mITRTCAVCall: ITRTCAVCall? = null //呼叫类
    lateinit var mOppositeUserModel: UserModel //对方信息
    private var mSelfModel: UserModel? = null //己方信息
    private var mCallDisplayName: String = ""
    private var mCallDisplayAge: Int = 0
    private var mCallDisplayCity: String = ""
    var tCallType = 3

    private var mCallEnding = false
    private var mCallEndedByCore = false
    private val mConnectionPrompt by lazy { CallConnectionPrompt(this) }

    val mCallUserModelMap: MutableMap<String, UserModel> = mutableMapOf()
    private var gson = Gson()
    var inviteGiftBean: GiftBean? =null
    private var myGiftBean: GiftBean? =null
    var inviteGiftNumber: Int = 0 //邀请礼物接收礼物的数量
    private var myGiftNumber: Int = 0 //我赠送礼物的数量
    var endMinute = 0
    private var mCallStartElapsedRealtime = 0L
    private var mIsPreferential = false
    private var mCallSweetDiscount = 0
    private var mCallSweetCard = 0
    var noHaveMinute = false
    private var usedSweetCard = false
    var sweetCardEndSecond = 0 //结束时间
    var cardCount=0
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null
    private var inviteGiftBottomDialog: InviteGiftBottomDialog? = null
    private var giftBottomDialog: GiftBottomEqualDialog? = null
    private var isRemoteUserEnterRoom: Int = 0
    var mTimeCount = 0//总通话时间
    private var mTimeHandler: Handler? = null
    private var mTimeHandlerThread: HandlerThread? = null
    private var mTimeRunnable: Runnable? = null
    private var mediaPlayer: MediaPlayer? = null
    private var micOpen: Drawable? = null
    private var micClose: Drawable? = null
    private var speakerOpen: Drawable? = null
    private var speakerClose: Drawable? = null
    private var mCallUiStarted = false
    private var mConnectionState = 0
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
     * Balances and prices are kept as decimal strings starting at "0.0".
     */
    private var userBeanBalance: String = "0.0"
    private var otherPrice: String = "0.0"
    private var giftBlacklistCheckInFlight = false
    private var needRefreshBalanceOnResume = false
    private var mBlockedCallStartResult = 0
    private var isPay=false
    /**
     * This single instance is reused and mutated for every cp update and post, never replaced.
     */
    private val getCpBean = GetCpBean("", "", 0.0)
    private var chatJsonBean = ChatJsonBean()

    private val mViewModel by viewModel<MessageViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()
    private val mBillingCoordinator: CallBillingCoordinator by inject()

    private var boundInviteId = ""
    private var savedCallId = ""
    private var mRestoringActiveCall = false
    private var restoredUiCallId: String? = null
    private var mBillingUiSessionId: String = ""

    private val mBillingUiListener = object : CallBillingCoordinator.UiListener {
        override fun onBillingStateChanged(state: CallBillingCoordinator.UiState) {
            // Updates from any billing session other than the one this screen is bound to are
            // dropped, so a previous call's coordinator state cannot overwrite this call's
            // counters.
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
            // isPay is cleared whenever no recharge verification is pending, so a later pending
            // state can trigger a new request.
            if (!state.rechargeVerificationPending) {
                isPay = false
            }
            // A request is made only while verification is pending, isPay is false, and the screen
            // is at least STARTED. A pending state that arrives in the background is acted on by a
            // later update.
            if (state.rechargeVerificationPending &&
                !isPay &&
                lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            ) {
                requestRechargeBalanceVerification()
            }
        }

        override fun onCpChanged(cp: Double) {
            // Updates after the screen stops or starts finishing are ignored. The single getCpBean
            // instance is mutated and that same object is posted on "messageGetCp".
            if (isFinishing || isDestroyed || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
            getCpBean.cp = cp
            LiveEventBus.get("messageGetCp", GetCpBean::class.java).post(getCpBean)
        }

        override fun onBillingTerminated(expectedSessionId: String) {
            // Termination for a session this screen no longer shows is ignored, so it cannot close
            // a newer call.
            if (isFinishing || isDestroyed || expectedSessionId != mBillingUiSessionId) return
            finishFromCallCore()
        }

        override fun onVideoCheckSucceeded() = Unit
    }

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
                // A toast is shown only for users still in the map, and removing them means a
                // repeated callback for the same user stays silent.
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
                // Removal and the toast are unconditional here, unlike the other rejection paths.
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

        override fun onError(code: Int, msg: String) {
            // Codes that CallErrorPrompt handles get no toast here. Every error still closes the
            // screen.
            if (!CallErrorPrompt.handles(code)) {
                // 20007 gets a dedicated message saying the callee has blocked the caller.
                if (code == 20007) {
                    showToast("发起通话失败，对方已经将您拉黑")
                } else {
                    showToast("${getString(R.string.error)}[$code]:$msg")
                }
            }
            finishFromCallCore() //出错之后关闭通话界面
        }

        override fun onEnterRoomResult(success: Boolean, errorCode: Int) {
            // Only a failed room entry is handled. Success is left to the user-enter and
            // connection-state callbacks.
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

        override fun onCallConnectionStateChanged(state: Int, userId: String?) {
            // The previous state is read before it is overwritten and captured for the UI block,
            // so the recovery and end toasts can tell which side was reconnecting.
            val oldState = mConnectionState
            mConnectionState = state
            runOnUiThread {
                // 1 connecting, 2 connected, 3 reconnecting, 4 peer reconnecting, 5 disconnected
                when (state) {
                    1 ->
                        mConnectionPrompt.show("正在连接…")
                    2 -> {
                        // The calling view starts only once, and only after the remote user has
                        // entered the room, even if "connected" is reported earlier or repeatedly.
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
                        // Ending straight after our own reconnect (3) is reported as a timeout.
                        // Ending after any other state is blamed on the peer's network.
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

    private fun needInitialRefreshLoading(): Boolean {
        return CallRestoreLoadingPolicy.shouldShowRefreshLoading(
            mRestoringActiveCall,
            boundInviteId,
            restoredUiCallId,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are set before super.onCreate so they already hold their values for anything
        // the base class runs during creation. savedCallId is "" on a fresh start.
        recreatedEntry = savedInstanceState != null
        savedCallId = savedInstanceState?.getString("CallInviteId") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This is the invite id that onCreate reads back into savedCallId after recreation.
        outState.putString("CallInviteId", boundInviteId)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_trtc_audio
    }

    /**
     * Property initializers run at construction, before onCreate, so this default never overwrites
     * the value onCreate assigns.
     */
    private var recreatedEntry = false
    private var freshOutgoingEntry = false
    private var callEntryEpoch = 0L
    var subPayParams: SubPayParams? = null

}
