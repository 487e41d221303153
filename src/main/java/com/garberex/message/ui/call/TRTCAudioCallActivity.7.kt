package com.garberex.message.ui.call

import android.media.MediaPlayer
import android.view.View
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.ChatJsonBean
import com.garberex.common.bean.GetCpBean
import com.garberex.common.bean.GiftBean
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.IMTipSender
import com.garberex.common.utils.showMoney
import com.garberex.common.widget.dialog.GiftBottomEqualDialog
import com.garberex.common.widget.dialog.InviteGiftBottomDialog
import com.garberex.common.widget.dialog.VipGiftTipDialog
import com.garberex.message.R
import com.garberex.message.billing.CallBillingCoordinator
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker

class TRTCAudioCallActivity : BaseActivity<ActivityTrtcAudioBinding>() {
    //语音视频通话
    private var mITRTCAVCall: ITRTCAVCall? = null

    //通话类型
    private var mCallType = 0
    private var tCallType = 3
    private var giftBlacklistCheckInFlight = false

    //房间号
    private var roomId = 0

    private lateinit var mSelfModel: UserModel
    private lateinit var mOppositeUserModel: UserModel

    //获取CP
    private val getCpBean = GetCpBean()

    private var mCallSweetDiscount = 0

    private var mConnectionState = 0

    private var mIsPreferential = false
    private var chatJsonBean = ChatJsonBean()

    private var cardCount = 0
    private var boundInviteId: String = ""
    private var mBillingUiSessionId: String? = null
    private val mBillingUiListener = BillingUiListener()

    private var mediaPlayer: MediaPlayer? = null
    private var giftBottomDialog: GiftBottomEqualDialog? = null
    private var inviteGiftBottomDialog: InviteGiftBottomDialog? = null
    private var myGiftBean: GiftBean? = null
    private var myGiftNumber = 0

    //金币余额
    private var userBeanBalance: String? = null

    private var mCallUiStarted = false

    private fun sendChatTip(tip: String, fromUserId: String, toUserId: String) {
        // cp is copied from getCpBean on every send, so each tip carries the latest fetched value.
        this.chatJsonBean.cp = getCpBean.cp.toString()
        IMTipSender.sendChatTip(fromUserId,
                toUserId,
                tip,
                "1",
                null,
                0,
                null,
                this.chatJsonBean.id,
                this.chatJsonBean.name,
                loginInfo.lvMember.toString(),
                this.chatJsonBean.cp
            )
    }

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
            this.chatJsonBean.id,
            this.chatJsonBean.name,
            loginInfo.lvMember.toString(),
            this.chatJsonBean.cp
        )
    }

    private fun sendInviteGiftTip(giftBean: GiftBean, giftNumber: Int) {
        this.chatJsonBean.cp = getCpBean.cp.toString()
        IMTipSender.sendChatTip(mOppositeUserModel.userId,
            loginInfo.userId.toString(),
            "",
            "5",
            giftBean.name,
            giftNumber,
            null,
            this.chatJsonBean.id,
            this.chatJsonBean.name,
            loginInfo.lvMember.toString(),
            this.chatJsonBean.cp
        )
    }

    private fun openSendGiftDialog() {
        giftBottomDialog = GiftBottomEqualDialog(mContext, userBeanBalance, false, {
            //初始化礼物
            mCommonViewModel.requestGetGiftConf(it)
        }, { giftBean, giftNumber ->
            //送礼
            myGiftBean = giftBean
            myGiftNumber = giftNumber
            runAfterGiftBlacklistCheck {
                // A null opposite user id is sent as 0.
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
                        sendInviteGiftTip(giftBean, giftNumber)
                        runAfterGiftBlacklistCheck {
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
     * Runs onPass only after both block directions are checked. A second tap while a check is
     * pending is refused with a toast rather than queued, so at most one check runs at a time.
     */
    private fun runAfterGiftBlacklistCheck(onPass: () -> Unit) {
        if (giftBlacklistCheckInFlight) {
            this.showToast("正在校验拉黑状态，请稍候")
            return
        }

        val targetUserId = mOppositeUserModel.userId.orEmpty()
        if (targetUserId.isBlank()) {
            this.showToast("拉黑状态校验失败，请稍后重试")
            return
        }

        // The flag is set only after the blank-id exit above, so a rejected call can never leave
        // it stuck true.
        giftBlacklistCheckInFlight = true
        BlacklistInteractionChecker.checkBothDirectionsBeforeSensitiveAction(targetUserId) { code, _, _ ->
            this.runOnUiThread {
                // The flag is cleared on the UI thread before the result is handled, so onPass may
                // start a new check. Code 0 passes, 1 means the local user blocked the other side,
                // 2 means the reverse, and anything else counts as a failed check.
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

    private fun prepareBillingSession() {
        val call = mITRTCAVCall ?: return
        // Both lateinit models are read below, and reading either before it is set would throw, so
        // billing is skipped until both exist and the screen is still alive.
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

    fun bindBillingUi(expectedCallId: String) {
        if (isFinishing || isDestroyed) {
            return
        }
        // Billing UI attaches only for the invite this screen is bound to, and only if the
        // coordinator's current session is that same id. A blank or stale call id is ignored, so a
        // listener is never attached to another session.
        if (expectedCallId.isBlank() || expectedCallId != boundInviteId) {
            return
        }
        if (expectedCallId != getMBillingCoordinator().currentState().sessionId) {
            return
        }
        mBillingUiSessionId = expectedCallId
        getMBillingCoordinator().attach(mBillingUiListener)
    }

    private fun showCallingView() {
        // Guards against repeated connection callbacks, so the UI setup, the CP request and the
        // billing binding run once per activity.
        if (mCallUiStarted) return
        mCallUiStarted = true
        bindCallUserInfo()
        getMConnectionPrompt().hide()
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
            // The ring player is stopped and released once the call view shows. The field is then
            // nulled so a later cleanup never touches a released player.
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
            // When mCallType is 1 the local user is recorded as the CP receiver and the other side
            // as sender; otherwise the roles are swapped.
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

}
