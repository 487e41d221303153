/*
 * Verifies the current phone before it can be changed. tvSendSms asks for a type-3 code for
 * loginInfo.mobile, and a successful send disables the button and runs a 60-second countdown on
 * it. tvSure sends the trimmed code, and only a success moves on to step two and closes this page.
 * The countdown timer is the page's one piece of state and is cancelled in onDestroy.
 */
package com.garberex.mine.ui.settings

import android.os.CountDownTimer
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.support.loginInfo
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityChangePhoneOneBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 更换手机号, step one (账号与安全, for an account with a phone): a code sent to the current phone is checked
 * (Login/VerifyOldMobile), then step two (ChangePhoneTwoActivity) takes the new number.
 */
@Route(path = "/mine/ChangePhoneOneActivity")
class ChangePhoneOneActivity : BaseActivity<ActivityChangePhoneOneBinding>() {
    private val mViewModel: CommonViewModel by viewModel()
    /**
     * Held so that a resend can cancel the running countdown and onDestroy can stop it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_change_phone_one

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so onTick and onFinish no longer touch the binding.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbarLine.visibility = View.GONE
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = "更换手机号"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@ChangePhoneOneActivity
            // A null mobile shows an empty number.
            tvPhone.text = "当前手机号：${loginInfo.mobile.orEmpty()}"
        }
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this) {
            // The spinner only shows for requests that asked for it; for all others it is hidden.
            showLoading(if (it.needLoading) it.loading else false)
        }
        mViewModel.sendSmsLiveData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                mBinding?.tvSendSms?.isEnabled = false
                // Stops any countdown still running, so two timers never write to the button at
                // once.
                countDownTimer?.cancel()
                // Counts 60000 ms in 1000 ms ticks; the division floors, so 59500 ms left shows
                // "59s".
                countDownTimer = object : CountDownTimer(60000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        mBinding?.tvSendSms?.text = "${millisUntilFinished / 1000}s"
                    }

                    // Sending is allowed again and the button gets its original label back.
                    override fun onFinish() {
                        mBinding?.tvSendSms?.isEnabled = true
                        mBinding?.tvSendSms?.text = getString(R.string.login_page_send_message_btn)
                    }
                }.start()
            }
        }
        // A wrong code is refused by the server (its message is shown by the request); the page stays.
        mViewModel.verifyOldMobileData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                ARouter.getInstance().build("/mine/ChangePhoneTwoActivity").navigation()
                // Finished so that going back from step two does not return to this page.
                finish()
            }
        }
    }

    override fun click(view: View) {
        mBinding?.apply {
            when (view) {
                // Type 3, the change-phone code (as step two sends for the new number).
                tvSendSms -> mViewModel.requestSendSms(loginInfo.mobile.orEmpty(), 3)
                tvSure -> {
                    // Trimmed, so a code of only spaces counts as empty.
                    val code = etCode.text.toString().trim()
                    if (code.isEmpty()) {
                        showToast("请输入验证码")
                        return
                    }
                    // The 3 matches the code type used when sending.
                    mViewModel.requestVerifyOldMobile(3, code)
                }
            }
        }
    }
}
