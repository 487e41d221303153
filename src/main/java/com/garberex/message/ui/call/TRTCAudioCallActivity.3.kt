package com.garberex.message.ui.call

import android.annotation.SuppressLint
import android.graphics.Paint
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import androidx.core.content.ContextCompat
import coil.load
import coil.transform.BlurTransformation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.call.CallPageEntryResolver
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.helper.inviteGift.CustomInviteGiftMessage
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.Constents
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.showMoney
import com.garberex.message.R
import com.garberex.message.bean.AVFitBean
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.liteav.model.TRTCAVCallImpl

class TRTCAudioCallActivity : BaseActivity<ActivityTrtcAudioBinding>() {
    var roomId = 0
    var cardCount = 0
    var mCallType = 1
    private var isSpeaker = false //免提
    private var isMuteMic = false //麦克风
    private var isRemoteUserEnterRoom = 0
    var mITRTCAVCall: ITRTCAVCall? = null
    private var mCallDisplayName = ""
    private var mCallDisplayCity = ""
    private var mCallDisplayAge = 0
    private var mRestoringActiveCall = false
    private var restoredUiCallId: String? = null
    private var boundInviteId = ""
    private var savedCallId = ""
    private var recreatedEntry = false
    private var freshOutgoingEntry = false
    private var callEntryEpoch = 0L
    private var mIsPreferential = false
    private var otherPrice: String = ""
    private var mCallSweetCard = 0
    private var mCallSweetDiscount = 0
    private var mediaPlayer: MediaPlayer? = null
    private var mBlockedCallStartResult = 0

    /**
     * 其他用户信息相关
     * mOppositeUserModel： 本页面持有的并且显示在页面上的对方用户信息
     * mCallUserModelMap ： 对方用户按 userId 存储在 map 中
     */
    lateinit var mOppositeUserModel: UserModel
    val mCallUserModelMap: MutableMap<String, UserModel> = LinkedHashMap()

    /**
     * 其他用户信息相关
     * mSelfModel： 当前用户信息
     */
    private var mSelfModel: UserModel? = null


    /**
     * 计时相关
     * mTimeHandlerThread： 计时线程。
     * mTimeHandler： 运行在计时线程上的 Handler。
     */
    private var mTimeHandlerThread: HandlerThread? = null
    private var mTimeHandler: Handler? = null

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

            // A callee page closes here with result 5 while the shared call instance still waits
            // for an earlier page to finish, before it adds a listener or accepts anything.
            if (mCallType == 1) {
                val currentCallImpl = TRTCAVCallImpl.sharedInstance(mContext) as TRTCAVCallImpl
                if (currentCallImpl.isWaitingLastActivityFinished) {
                    mBlockedCallStartResult = 5
                    finishActivity()
                    return
                }
            }

            mITRTCAVCall = TRTCAVCallImpl.sharedInstance(mContext)
            // The controller resolves whether this entry may proceed and whether it resumes a call
            // already in progress; a nonzero rejection becomes the blocked result.
            val entry = CallPageEntryResolver.resolve(
                intent = intent,
                savedCallId = savedCallId,
                recreatedEntry = recreatedEntry,
                callType = 1,
                controller = requireNotNull(mITRTCAVCall)
            )
            boundInviteId = entry.callId
            if (entry.rejection != 0) {
                mBlockedCallStartResult = entry.rejection
                // A missing request id cancels with an empty string.
                CallDialRequestCoordinator.cancelRequest(intent?.getStringExtra("CallDialRequestId").orEmpty())
                CallDialRequestCoordinator.showBlocked(entry.rejection)
                finish()
                return@let
            }
            mRestoringActiveCall = entry.restoring
            // The restored UI call id is read once and then removed from the intent, so a later
            // read of the same intent does not see it again.
            restoredUiCallId = intent?.getStringExtra("CallRestoredUiCallId")
            intent?.removeExtra("CallRestoredUiCallId")
            callEntryEpoch = CallDialRequestCoordinator.epoch()
            // True only for a caller that is neither restoring a call nor continuing from a
            // previous call.
            freshOutgoingEntry = mCallType == 2 &&
                !mRestoringActiveCall &&
                intent?.getBooleanExtra("avCallAfterCall", false) != true
            CallSessionNotification.cancelIncoming(this)
            // The listener is registered before accept or dialing below, so their callbacks reach
            // this page.
            mITRTCAVCall?.addListener(mTRTCAudioCallListener)

            // On restore, mic and speaker state are pushed back to the SDK before the UI is
            // updated. Remote name, city and age are only overwritten when details were loaded;
            // otherwise they stay "" and 0.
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
            // Only a CONNECTED or RECONNECTING runtime phase lets a restored page go straight to
            // the calling view; any other phase waits for the listener.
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

            if (isQuickMating) {
                bin.tvTitle.text = "剩余免费聊天卡:$cardCount"
                bin.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                bin.toolbar.setNavigationIcon(R.drawable.ic_call_narrow)
                bin.toolbar.setNavigationOnClickListener {
                    finishActivity()
                }
                // Quick-match entry requires both serializable extras; the non-null casts fail
                // when either is absent.
                mOppositeUserModel = intent?.extras?.getSerializable("callQuickMatingUserBean") as UserModel //快速匹配的信息
                val avFitBean = intent?.extras?.getSerializable("callQuickMatingAvFitBean") as AVFitBean
                mCallUserModelMap[mOppositeUserModel.userId] = mOppositeUserModel

                Constents.otherCover = mOppositeUserModel.userAvatar
                bin.tvPrice.text = showMoney(avFitBean.voicePrice.toString()) + "金币/分钟"
                // The price is shown only when voicePrice > 0 and loginInfo.sex == 1.
                bin.tvPrice.visibility =
                    if (avFitBean.voicePrice > 0 && loginInfo.sex == 1)
                        View.VISIBLE
                    else
                        View.GONE
                // While chat cards remain the price is struck through; with none, the card label
                // is hidden.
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
                // A restored quick-match page skips the matching animation and shows the calling
                // view only for a live connection.
                if (mRestoringActiveCall) {
                    bin.clMatching.visibility = View.GONE
                    if (restoredActiveConnection) showCallingView()
                } else {
                    r1Animation()
                }

            } else {
                bin.clMatching.visibility = View.GONE
                /**
                 *  1 被叫
                 *  2 主叫
                 */
                DemoLog.d("timelfc","\n 0003  mCallType:" + mCallType)

                // An absent or blank price becomes "0.0". A string that does not parse as a number
                // counts as 0.0 below and hides the price.
                otherPrice = intent?.extras?.getString("price", "0.0") ?: "0.0"
                if (otherPrice.isBlank()) {
                    otherPrice = "0.0"
                }
                DemoLog.d("timelfc","\n 0004  otherPrice:" + otherPrice)
                // The callee accepts the bound invite here. false means the invite has already
                // ended, so the page closes with result 1.
                if (mCallType == 1) { //被叫
                    //被叫需要先 accept 邀请
                    bin.llTime.visibility = View.GONE //被叫去掉话费显示
                    mOppositeUserModel = intent?.extras?.getSerializable("beingcall_user_model") as UserModel //被叫方时的对方信息
                    // A restored callee without a live connection only shows the prompt and waits
                    // for listener callbacks.
                    if (mRestoringActiveCall) {
                        if (restoredActiveConnection) {
                            // 1 marks the remote user as already in the room.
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
                        // When dialing fails, the rest of the caller setup is skipped.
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
                        // roomId is read only after a successful dial; it is 0 when there is no
                        // controller.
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

            val activePhase = CallRuntimeState.snapshot().phase
            // A restored call keeps the runtime phase unless that phase is IDLE or ENDED.
            // Otherwise a callee, who has already accepted, starts in CONNECTING and a caller
            // starts in OUTGOING.
            val initialPhase = when {
                mRestoringActiveCall && activePhase !in setOf(CallRuntimeState.Phase.IDLE, CallRuntimeState.Phase.ENDED) -> activePhase
                mCallType == 1 -> CallRuntimeState.Phase.CONNECTING
                else -> CallRuntimeState.Phase.OUTGOING
            }
            // The page is bound with its initial phase before the billing session and foreground
            // service start.
            CallSessionController.bindAudioActivity(this, mOppositeUserModel, initialPhase)
            prepareBillingSession()
            startCallForegroundService()

            //金币余额发生变化
            LiveEventBus.get("gold_balance_changed", String::class.java)
                .observe(this) { moneyStr ->
                    mBinding?.tvTime?.text = "当前金币" + moneyStr + "金币/分钟"
                }
            LiveEventBus.get("paySuccess")
                .observe(this) {
                }
            LiveEventBus.get(
                "inviteGiftRefuseOfDialog",
                CustomInviteGiftMessage::class.java
            ).observe(this) {
                // Gift-invite replies are stored under boundInviteId, so they attach to this
                // call's messages.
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
        // The post task runs for callees only.
        if (mCallType == 1) {
            initPostTask()
        }

        // A non-numeric user id maps to -1, which skips the profile request.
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

}
