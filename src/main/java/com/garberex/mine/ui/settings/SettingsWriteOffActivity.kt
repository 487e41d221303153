/*
 * Screen where a user applies to close their account. Tapping the toolbar's confirm button checks
 * for a reason and, when a mobile number is on file, an SMS code; it then opens a confirmation
 * dialog, and a reply of 2 from that dialog calls requestApplyClose. When the close request
 * succeeds, the user is logged out of the IM kit and a finishAllActivity event is posted. A
 * successful SMS send starts a 60-second resend countdown, held in smsTimer, which onDestroy
 * cancels.
 */
package com.garberex.mine.ui.settings

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivitySettingsWriteOffBinding
import com.garberex.mine.viewModel.MineViewModel
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/SettingsWriteOffActivity")
class SettingsWriteOffActivity : BaseActivity<ActivitySettingsWriteOffBinding>() {

    /**
     * Handles only the close-account request and its loading state, while mCommonViewModel handles
     * user info and SMS; both feed the same showLoading.
     */
    private val mViewModel : MineViewModel by viewModel()
    private val mCommonViewModel: CommonViewModel by viewModel()
    private var smsTimer: CountDownTimer? = null

    /**
     * Re-read from loginInfo on every access, so initView, the confirm check and click all use the
     * current mobile value.
     */
    private val requiresMobileVerification: Boolean
        get() = !loginInfo.mobile.isNullOrBlank()

    override fun getLayoutId(): Int = R.layout.activity_settings_write_off

    override fun init() {
        initImmersionBar()
        // Inside this block the bare init() call resolves to the ImmersionBar receiver, not the
        // activity's own init, so it applies the titleBar setting without recursing.
        with(ImmersionBar.with(this)) {
            mBinding?.toolbarLayout?.also {
                titleBar(it.clToolbar)
                it.toolbarLine.visibility = View.GONE
                it.tvBack.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.cancel)
                    setTextColor(ContextCompat.getColor(mContext,R.color.color_ADB1BA))
                    onSingleClick{ finish() }
                }

                it.tvSure.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.sure)
                    setTextColor(ContextCompat.getColor(mContext,R.color.color_FF2742))
                    onSingleClick{
                        mBinding?.apply {
                            val reason = etReason.text.toString()
                            // Without a bound mobile number no SMS code is needed, a fixed code is sent instead
                            val code = if (requiresMobileVerification) etCode.text.toString() else "0000"
                            // The reason is checked first, so an empty reason and an empty code
                            // together only show the reason toast.
                            when{
                                reason.isEmpty() -> showToast("请填写您注销账号的原因")
                                requiresMobileVerification && code.isEmpty() -> showToast("请输入验证码")
                                else -> PublicDialog(mContext) { i ->
                                    if (i == 2) { mViewModel.requestApplyClose(code, reason) }
                                }.setTitle("确认注销账户").setContent("注销后存在7天静默期，若您7天内不上线，系统会默认将账号注销，若您7天内上线了，将会把此次注销申请取消。").show()
                            }
                        }

                    }
                }
                it.tvTitle.text = getString(R.string.mine_settings_account_write_off)
            }
            init()
        }
    }

    override fun initView() {
        mBinding?.apply {
            // Exposes this activity to the layout binding as its activity variable.
            activity = this@SettingsWriteOffActivity
            // Hiding llCode keeps the UI consistent with the confirm check, which then never reads
            // etCode.
            if (requiresMobileVerification) {
                tvHint.visibility = View.VISIBLE
                tvHint.text = "注销账户需要验证您的手机号码"
                llCode.visibility = View.VISIBLE
            } else {
                tvHint.visibility = View.GONE
                llCode.visibility = View.GONE
            }
        }
    }


    override fun initViewModel() {
        mBinding?.apply {
            mViewModel.loadingLiveData.observe(this@SettingsWriteOffActivity) {
                if (it.needLoading)
                    showLoading(it.loading)
                else
                    showLoading(false)
            }

            //申请注销账号
            mViewModel.applyCloseData.observe(this@SettingsWriteOffActivity){
                // Only a success state acts, and other states of applyCloseData are ignored here.
                if (it.dataState == DataState.STATE_SUCCESS){
                    TUIKit.logout(object : IUIKitCallBack{
                        override fun onSuccess(data: Any?) {
                            // Both callbacks post the same event, so the app-wide finish happens
                            // whether or not the IM logout succeeds.
                            LiveEventBus.get<Any>("finishAllActivity").post(null)
                        }

                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            LiveEventBus.get<Any>("finishAllActivity").post(null)
                        }

                    })
                }
            }

            //获取用户信息
            mCommonViewModel.requestGetMyInfo()

            //发送验证码 请求结果
            mCommonViewModel.loadingLiveData.observe(this@SettingsWriteOffActivity){
                if (it.needLoading)
                    showLoading(it.loading)
                else
                    showLoading(false)
            }
            // The countdown starts only after the server reports success, so a failed send leaves
            // the button enabled for another try.
            mCommonViewModel.sendSmsLiveData.observe(this@SettingsWriteOffActivity){
                if (it.dataState == DataState.STATE_SUCCESS)
                    mBinding?.apply {
                        tvSendSms.isEnabled = false
                        tvSendSms.text = "60s"
                        // Cancelling the old timer first stops two timers from writing tvSendSms
                        // after repeated successful sends.
                        smsTimer?.cancel()
                        smsTimer = object : CountDownTimer(60000L, 1000) {

                            override fun onTick(millisUntilFinished: Long) {
                                // Integer division floors the remaining time, e.g. 59999 ms shows
                                // "59s".
                                tvSendSms.text = "${millisUntilFinished / 1000}s"
                            }

                            override fun onFinish() {
                                // Re-enables sending and restores the default label once the 60000
                                // ms run out.
                                tvSendSms.isEnabled = true
                                tvSendSms.text = getString(R.string.login_page_send_message_btn)
                            }
                        }.start()
                    }
            }
        }
    }

    override fun onDestroy() {
        // Stops the timer so that its callbacks no longer touch the views of a destroyed activity.
        smsTimer?.cancel()
        smsTimer = null
        super.onDestroy()
    }

    override fun click(view: View) {
        mBinding?.apply {
            when(view){
                // Taps are ignored when no mobile is bound, matching the hidden code row. The `?:
                // ""` fallback is only for the compiler, since requiresMobileVerification already
                // ensures a non-blank mobile.
                tvSendSms -> if (requiresMobileVerification) mCommonViewModel.requestSendSms(loginInfo.mobile ?: "", 4)
            }
        }
    }


}
