package com.garberex.message.ui.call

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.ChatJsonBean
import com.garberex.common.bean.CpBean
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.GetCpBean
import com.garberex.common.bean.GiftBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.NewGiveGiftBean
import com.garberex.common.bean.SubPayBean
import com.garberex.common.bean.UserBean
import com.garberex.common.helper.noAwardGift.CustomNoAwardGiftMessage
import com.garberex.common.network.DataState
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.getLoginInfo
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.DialogUitl
import com.garberex.common.utils.MessageCustomUtils
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.wxPay
import com.garberex.common.widget.dialog.GiftBottomEqualDialog
import com.garberex.common.widget.dialog.GiveGiftPlayDialog
import com.garberex.common.widget.dialog.InviteGiftBottomDialog
import com.garberex.message.bean.AVFitBean
import com.garberex.message.bean.CallSendMessageBean
import com.garberex.message.bean.InviteGiftBean
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

class TRTCAudioCallActivity : BaseActivity<ActivityTrtcAudioBinding>() {
    private lateinit var myGiftBean: GiftBean
    private var myGiftNumber = 1
    var mTimeCount = 0
    private var giftBottomDialog: GiftBottomEqualDialog? = null
    private var inviteGiftBottomDialog: InviteGiftBottomDialog? = null
    private var needRefreshBalanceOnResume = false

    var endMinute = 0
    private var mCallDisplayName = ""
    private var mCallDisplayCity = ""
    private var mCallDisplayAge = 0
    lateinit var subPayParams: SubPayParams
    lateinit var inviteGiftBean: GiftBean
    var inviteGiftNumber = 1
    lateinit var mOppositeUserModel: UserModel
    private val getCpBean = GetCpBean()
    private var gson = Gson()
    /**
     * Every field of this template starts out holding a placeholder, either its own name or a
     * fixed flag. Of these, only cp is overwritten (on a successful gift) before the bean is
     * serialized.
     */
    private var chatJsonBean: ChatJsonBean = gson.fromJson(
        "{\"messageTitle\": \"messageTitle\", \"messageUser\": \"messageUser\",\"messageHeader\": \"messageHeader\",\"messageText\": \"messageText\",  \"messageTime\": \"messageTime\", \"level\": \"level\",  \"cp\": \"cp\",\"cpText\": \"cpText\",\"cpHead\": \"cpHead\", \"vip\": \"vip\",\"friendId\": \"friendId\", \"userId\": \"userId\", \"gift\": false,\"giftNumber\": \"giftNumber\", \"celebrate\": false,\"myUserInfo\":false, \"giftStyle\": 1,\"dbUserId\": \"dbUserId\",  \"other\": \"other\"}",
        ChatJsonBean::class.java
    )

    override fun initViewModel() {
        mViewModel.avFitData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as AVFitBean?)?.let { avFitBean ->
                    ProfileManager.getInstance().getUserInfoByUserId(avFitBean.userId.toString(),
                        object : ProfileManager.GetUserInfoCallback {
                            override fun onSuccess(userModel: UserModel?) {
                                if (userModel == null) return
                                // The profile callback is not assumed to arrive on the main
                                // thread, and it writes to a view.
                                runOnUiThread {
                                    // Several observers below read this lateinit property, so they
                                    // depend on this assignment having run first.
                                    mOppositeUserModel = userModel
                                    mBinding.tvCallName.text = userModel.userName ?: ""
                                }
                            }

                            override fun onFailed(code: Int, msg: String) {
                                DemoLog.i("zzp", "getAvFit: onFailed ")
                            }
                        })
                }
            } else if (it.dataState == DataState.STATE_FAILED) {
                // Only the avFit request failing closes the screen. A failed profile lookup just
                // logs, and the name stays as it was.
                finish()
            }
        }
        mViewModel.giftInviteData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                // inviteGiftBean and inviteGiftNumber must have been set before the invite request
                // was made. The order number comes from the server result.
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
                // Every state other than success, not just failure, ends up here and shows it.msg
                // as a chat tip.
                sendChatTip(
                    it.msg,
                    mOppositeUserModel.userId,
                    getLoginInfo().userId.toString()
                )
            }
        }
        mViewModel.creatRoomData.observe(this) {
            DemoLog.d("xxlfc", "creatRoomData:" + it.result.msg)
            // On failure the screen hangs up through the hangup button's own click handler and
            // then leaves.
            if (it.result.dataState != DataState.STATE_SUCCESS) {
                DialogUitl.showSimpleTipDialog(this, it.result.msg ?: "创建失败！")
                mBinding?.tvHangup?.performClick()
                onBackPressed()
            }
        }
        mCommonViewModel.loadingData.observe(this) {
            // The loading indicator follows it.loading only when needLoading is set. Otherwise it
            // is hidden.
            if (it.needLoading) {
                showLoading(it.loading)
            } else {
                showLoading(false)
            }
        }
        mCommonViewModel.checkBalanceGoldData.observe(this) {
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
        mCommonViewModel.giftListData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                // Both dialogs get the same list, and either one may not exist yet.
                giftBottomDialog?.setGiftList(it.result as List<GiftBean>?)
                inviteGiftBottomDialog?.setGiftList(it.result as List<GiftBean>?)
            }
        }
        mCommonViewModel.giveGiftData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as NewGiveGiftBean?)?.let { newGiftBean ->
                    LiveEventBus.get<Any>("Refresh_User_MoneyInfo").post(null)
                    // The updated cp is kept in the template so the serialized chat JSON carries
                    // it.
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
                            // A one-to-one conversation id is "c2c_" followed by the remote user
                            // id, e.g. user 123 gives "c2c_123".
                            id = "c2c_" + mOppositeUserModel.userId
                        }
                    MessageCustomUtils().sendCustomMessage(
                        chatMessageInfo,
                        gson.toJson(chatJsonBean),
                        conversationInfo
                    )
                    GiveGiftPlayDialog(mContext, myGiftBean.animation) {}.show()
                    // The gift spent gold, so the balance is checked again.
                    mCommonViewModel.requestCheckBalanceGold()
                }
            } else if (it.dataState == DataState.STATE_NO_BEAN) {
                // Without enough gold, the gold package list is requested. Its result reaches the
                // goldSetMealData observer, which opens the first-recharge dialog.
                mCommonViewModel.requestGoldQueryList(1)
            }
        }
        mCommonViewModel.goldSetMealData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as List<GoldSetMealItemBean>?)?.let { list ->
                    showFirstRechargeDialog(list)
                }
            }
        }
        mCommonViewModel.dataBeanData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as DataBean?)?.let { dataBean ->
                    subPayParams.merchantOrderNo = dataBean.data
                    mCommonViewModel.requestSubPay(subPayParams)
                }
            }
        }
        mCommonViewModel.subPayData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as SubPayBean?)?.let { bean ->
                    Constants.wechatPay = WechatPay.TRTCAudioCallActivity
                    // Only 1 (WeChat) and 2 (Alipay) start a payment. Any other payType does
                    // nothing.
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
        mCommonViewModel.cpData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                (it.result as CpBean?)?.let { cpBean ->
                    getCpBean.cp = cpBean.cp
                    // cp is kept locally and also handed to the billing coordinator, keyed by the
                    // remote user id.
                    mBillingCoordinator.updateCp(mOppositeUserModel.userId.toInt(), cpBean.cp)
                }
            }
        }
        mCommonViewModel.userInfoData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                val userBean = it.result as UserBean? ?: return@observe
                // A user of the same sex as the logged-in user cannot be called
                if (userBean.sex == getLoginInfo().sex) {
                    finish()
                    return@observe
                }
                mCallDisplayName = (userBean.nickName ?: "").trim()
                // A city is shown only when isDwell is 1 and dwellCity parses as an integer. For
                // example, "abc" or null gives "".
                mCallDisplayCity = if (userBean.isDwell == 1) {
                    (userBean.dwellCity ?: "").toIntOrNull()?.let { cityCode ->
                        Constants.getCityNameForCode(cityCode, 2).trim()
                    } ?: ""
                } else {
                    ""
                }
                // Ages of zero or below are shown as 0.
                mCallDisplayAge = userBean.age.takeIf { age -> age > 0 } ?: 0
                // A null remote user id is passed on as "".
                CallSessionController.updateRemoteDisplayInfo(
                    mOppositeUserModel.userId ?: "",
                    mCallDisplayName,
                    mCallDisplayCity,
                    mCallDisplayAge
                )
                bindCallUserInfo()
            } else if (it.dataState == DataState.STATE_USER_ERROR) {
                // A user error closes the screen. Any other failure leaves it open.
                finish()
            }
        }
    }
}
