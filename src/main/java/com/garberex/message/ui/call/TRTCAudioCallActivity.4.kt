package com.garberex.message.ui.call

import android.view.View
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.ChatJsonBean
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.helper.inviteGift.CustomInviteGiftMessage
import com.garberex.common.helper.inviteGift.InviteGiftOrders
import com.garberex.common.helper.noAwardGift.CustomNoAwardGiftMessage
import com.garberex.common.network.DataState
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.MessageCustomUtils
import com.garberex.common.widget.dialog.GiveGiftPlayDialog
import com.garberex.message.bean.CallSendMessageBean
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.CallForegroundService
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

class TRTCAudioCallActivity : BaseActivity<ActivityTrtcAudioBinding>() {

    var mITRTCAVCall : ITRTCAVCall? = null
    var roomId: Int = 0
    var cardCount: Int = 0
    private var tCallType: Int = 3
    private lateinit var mSelfModel: UserModel
    lateinit var mOppositeUserModel: UserModel
    private var mIsPreferential = false
    private var mCallForegroundServiceStarted = false
    /**
     * Per-instance default owner id: class name plus identity hash, so two live instances never
     * share one. It is replaced by CallSessionController's value before the service starts.
     */
    private var mCallForegroundServiceOwnerId = javaClass.name + ":" + System.identityHashCode(this)
    private var callEntryEpoch: Long = 0L
    private var mBlockedCallStartResult: Int = 0

    private var boundInviteId = ""
    private lateinit var gson : Gson

    override fun initViewModel() {
        // Returns early when the screen is already finishing, e.g. after startOutgoingCall failed,
        // so no observers or requests are registered for it.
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

        viewModel.refusePreGiftOrderData.observe(this) { response ->
            val request = response.request as? InviteGiftOrders.Request ?: return@observe
            // Stale responses are dropped. The observer acts only if the peer is known and
            // consumeForUi accepts the request for this peer id (empty when null) and the current
            // session key.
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

        viewModel.passPreGiftOrderData.observe(this) { response ->
            val request = response.request as? InviteGiftOrders.Request ?: return@observe
            // Same guard as the refuse result, so an accepted order from another peer or session
            // sends no gift message.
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
                    // Peer name and avatar come from the prepared request, captured when the
                    // accept action was handled, not from the current user model.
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
                    // gson is lateinit and must be set before this result arrives. A null
                    // chatJsonBean is serialized by Gson as "null".
                    MessageCustomUtils().sendCustomMessage(giftMessage, gson.toJson(chatJsonBean), currentConversation)
                    GiveGiftPlayDialog(mContext, pendingInviteGift.giftAnimation) { }.show()
                    // Balance is refreshed only after a gift message was actually sent.
                    mCommonViewModel.requestCheckBalanceGold()
                }
            } else if (baseResp.dataState == DataState.STATE_NO_BEAN) {
                // On STATE_NO_BEAN nothing is sent; query list page 1 is requested instead.
                mCommonViewModel.requestGoldQueryList(1)
            }
        }

        viewModel.creatRoomData.observe(this) { creatRoomAudioBeanResultWithRequestBean ->
            onCreateRoomResult(creatRoomAudioBeanResultWithRequestBean)
        }

        val viewModelCommon = mCommonViewModel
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
    private var chatJsonBean : ChatJsonBean? = null

    fun dealCreatRoomRequest(targetUserId: String) {
        // A non-numeric target id silently skips the room request.
        val targetUserIdInt = targetUserId.toIntOrNull() ?: return
        // Both requests take the same arguments; only the preferential flag picks the endpoint.
        if (mIsPreferential) {
            mViewModel.requestCreateRoomEventPreferential((mSelfModel.userId ?: "").toInt(),cardCount,tCallType,
                targetUserIdInt,roomId)
        }else {
            mViewModel.requestCreateRoomEvent((mSelfModel.userId ?: "").toInt(),cardCount,tCallType,
                targetUserIdInt,roomId)
        }
    }

    fun startOutgoingCall(targetUserId: String): Boolean {
        // A null call object maps to 3, which falls into the generic failure toast.
        val errCode = mITRTCAVCall?.call(
            targetUserId,
            1,
            intent?.getStringExtra("CallDialRequestId").orEmpty(),
            callEntryEpoch
        ) ?: 3
        if (errCode == 0) {
            // Storing the invite id in the intent matters because the same intent is later handed
            // to CallForegroundService.start.
            boundInviteId = mITRTCAVCall?.getCallId().orEmpty()
            intent?.putExtra("CallInviteId", boundInviteId)
            // Room id falls back to 0 if the call object is gone.
            CallSessionController.updateCallIdentity(boundInviteId, mITRTCAVCall?.getRoomId() ?: 0)
            // Billing is prepared only after call() returned 0.
            prepareBillingSession()
            return true
        }

        // On failure the code is kept and the dial request is cancelled before the screen
        // finishes, so the coordinator does not keep it open.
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

    private fun startCallForegroundService() {
        // Starts at most once per instance and never once the activity is finishing or destroyed.
        if (!mCallForegroundServiceStarted && !isFinishing && !isDestroyed) {
            // The owner id passed to start is the one CallSessionController returns, not the
            // per-instance default.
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

    private fun onInviteGiftRefuseAction(message: CustomInviteGiftMessage) {
        // Only gift actions whose actionOwnerId matches this screen's owner are handled. A null
        // from prepare aborts without a request.
        if (::mOppositeUserModel.isInitialized && message.actionOwnerId == InviteGiftOrders.ownerId(this)) {
            val prepared = InviteGiftOrders.prepare(
                message,
                mOppositeUserModel.userId ?: "",
                CallSessionController.currentSessionKey()
            ) ?: return
            mViewModel.requestRefusePreGiftOrder(prepared)
        }
    }

    private fun onInviteGiftAcceptAction(message: CustomInviteGiftMessage) {
        if (::mOppositeUserModel.isInitialized && message.actionOwnerId == InviteGiftOrders.ownerId(this)) {
            // Accept also captures the peer name and avatar into the prepared request for the
            // later gift message.
            val prepared = InviteGiftOrders.prepare(
                message,
                mOppositeUserModel.userId ?: "",
                CallSessionController.currentSessionKey(),
                mOppositeUserModel.userName ?: "",
                mOppositeUserModel.userAvatar ?: ""
            ) ?: return
            // The pass request is sent only through the blacklist check, never directly.
            runAfterGiftBlacklistCheck {
                mViewModel.requestPassPreGiftOrder(prepared)
            }
        }
    }
}
