package com.garberex.message.ui.call

import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.ShockUtil
import com.garberex.common.utils.SizeUtils
import com.garberex.common.utils.StatisticsUtil
import com.garberex.common.utils.showMoney
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.GiftBottomEqualDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.message.R
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.ITRTCAVCall
import org.json.JSONObject
import java.io.UnsupportedEncodingException

class TRTCAudioCallActivity : BaseActivity<ActivityTrtcAudioBinding>() {

    private var boundInviteId: String = ""
    private var isMuteMic = false
    private var isSpeaker = false
    private var isPay = false
    private var userBeanBalance: String? = null

    private lateinit var micOpen: Drawable
    private lateinit var speakerOpen: Drawable
    private lateinit var micClose: Drawable
    private lateinit var speakerClose: Drawable

    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null
    private var giftBottomDialog: GiftBottomEqualDialog? = null
    private lateinit var subPayParams: SubPayParams

    internal var mITRTCAVCall: ITRTCAVCall? = null
    internal lateinit var mOppositeUserModel: UserModel

    var roomId: Int = 0

    private fun showFirstRechargeDialog(list: List<GoldSetMealItemBean>) {
        // Picks the last item that is first-recharge type 3 and currently shown; if there is none,
        // the normal recharge list opens directly.
        val firstState = list.lastOrNull { it.saleType == 3 && it.isShowSale == 1 }
        if (firstState != null) {
            lateinit var firstRechargeDialog: FirstRechargeDialog
            firstRechargeDialog = FirstRechargeDialog(
                mContext,
                firstState,
                { dialog, position ->
                    if (position == 1) {
                        // Position 1 pays for the first-recharge offer, with WeChat preselected.
                        // Position 2 falls back to the full recharge list.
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
        // The balance check is started as the dialog opens, so the dialog can receive the balance
        // through setBalance when it refreshes.
        mCommonViewModel.requestCheckBalanceGold()
        rechargeBeanBottomDialog?.show()
    }

    internal fun r1Animation() {
        mBinding?.run {
            // Grows r1 from zero to full size about its centre in 400 ms. repeatCount 0 makes
            // repeatMode have no effect.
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
            // The view is made visible before the animation starts so the growth is drawn.
            r1.visibility = View.VISIBLE
            r1.startAnimation(scaleAnimation)
        }
    }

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
                    // My head slides left by 100 dp. At a density of 3, dp2px gives 300 px.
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
                        // fillAfter keeps both heads at their shifted positions after the 400 ms
                        // ends; without it they snap back.
                        fillAfter = true
                        repeatCount = 0
                        repeatMode = Animation.RESTART
                    }
                    // The other head moves up 50 dp while ivMatching scales in from its centre.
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
                    // All three animations last 400 ms, and only this one has a listener, so
                    // otherHeadEndListener fires once when the group finishes.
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

    private fun sendCustomeAVMsg() {
        try {
            val data = "Hello Word".toByteArray(charset("UTF-8"))
            DemoLog.d("xxlfc", "1 sendCustomeAVMsg cmdID:5, data:$data")
            // Command 5 is sent with the reliable and ordered flags set. If mITRTCAVCall or
            // trtcCloud is null, nothing is sent, but both log lines still run.
            mITRTCAVCall?.trtcCloud?.sendCustomCmdMsg(5, data, true, true)
            Log.d("xxlfc", "2 sendCustomeAVMsg cmdID:5, data:$data")
        } catch (e: UnsupportedEncodingException) {
            Log.d("xxlfc", "sendCustomeAVMsg   Exception    e:$e")
            e.printStackTrace()
        }
    }

    private fun refreshBalanceDisplay() {
        // Results can arrive after the activity starts closing, so this returns before touching
        // the views or dialogs.
        if (isFinishing || isDestroyed) return
        userBeanBalance = loginInfo.goldBalance.toString()
        mBinding?.tvBalance?.text = "金币余额：" + showMoney(userBeanBalance)
        // Both open dialogs get the same balance string as the label, so all three show the same
        // value.
        rechargeBeanBottomDialog?.setBalance(userBeanBalance)
        giftBottomDialog?.setBalance(userBeanBalance)
    }

    private fun paySuccess() {
        isPay = true
        // The pending check is tied to boundInviteId and is marked before the balance verification
        // is requested.
        mBillingCoordinator.markRechargeVerificationPending(boundInviteId)
        requestRechargeBalanceVerification(true)
        // Copies subPayParams once so every statistics field below comes from the same order
        // parameters.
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
                    // The controller gets both flags after every toggle, so it always holds the
                    // current mute and speaker pair.
                    CallSessionController.updateAudioControls(isMuteMic, isSpeaker)
                    // setCompoundDrawables uses each drawable's existing bounds, so these
                    // drawables must have had setBounds called before this point, or the icons
                    // draw at zero size.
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
                    // Both recharge buttons make the same gold list request with type 1.
                    mCommonViewModel.requestGoldQueryList(1)
                }
                ivHangup -> {
                    PublicDialog(mContext) { type ->
                        if (type == 2) {
                            // Vibration is cancelled before hanging up.
                            ShockUtil.VibrateCancle()
                            mITRTCAVCall?.hangup()
                            // Only when myInfo.sex is 2 is roomId posted on "Women_hangup_room"
                            // before closing.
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
     * Re-applies icons from the current flags, with the same selection as the tvMic and tvSpeaker
     * branches of click.
     */
    private fun applyCallControlStateToUi() {
        mBinding?.run {
            tvMic.setCompoundDrawables(null, if (isMuteMic) micClose else micOpen, null, null)
            tvSpeaker.setCompoundDrawables(
                null, if (isSpeaker) speakerOpen else speakerClose, null, null
            )
        }
    }

}
