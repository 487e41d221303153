/*
 * Second step of changing or binding the account's mobile number. Tapping send validates the typed
 * number, keeps it in phone and requests an SMS code; a successful send starts a 60-second
 * countdown on the button. Tapping confirm submits the code with the stored phone. A successful
 * update writes the number into the cached login info, persists it, posts an updateUserDetails
 * event and closes the screen.
 */
package com.garberex.mine.ui.settings

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.CountDownTimer
import android.view.View

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.network.BaseResp
import com.garberex.common.network.DataState
import com.garberex.common.support.loginInfo
import com.garberex.common.support.logInfo
import com.garberex.common.utils.SpUtils
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityChangePhoneTwoBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/ChangePhoneTwoActivity")
class ChangePhoneTwoActivity : BaseActivity<ActivityChangePhoneTwoBinding>() {

    /**
     * Koin-injected view model whose LiveData streams drive the loading overlay, the SMS countdown
     * and the update result observed below.
     */
    private val mViewModel: CommonViewModel by viewModel()

    /**
     * Overwritten from the input on every send tap, even one that then fails validation; confirm
     * submits this value, not the field's current text.
     */
    private var phone: String = ""

    /**
     * Held so onDestroy can cancel a countdown that is still running.
     */
    private var smsTimer: CountDownTimer? = null

    // No mobile on record yet means this screen binds a number instead of changing it
    private val isBindingMobile: Boolean by lazy {
        // Lazy, so it is read once; title, hint and toasts keep the same mode after a successful
        // update sets loginInfo.mobile.
        loginInfo.mobile.isNullOrEmpty()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_phone_two
    }

    override fun init() {
        initImmersionBar()

        // apply returns the ImmersionBar builder, so the trailing init() applies the title bar
        // setup.
        ImmersionBar.with(this)?.apply {
            mBinding?.toolbarLayout?.clToolbar?.let {
                titleBar(it)
            }
            mBinding?.toolbarLayout?.apply {

                this.toolbarLine.visibility = View.GONE

                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener {
                        finish()
                    }
                }

                tvTitle.text = if (isBindingMobile) "绑定手机号" else "新手机号修改"
            }

        }?.init()

    }

    override fun initView() {
        mBinding?.apply {
            activity = this@ChangePhoneTwoActivity

            etPhone.hint = if (isBindingMobile) "请输入手机号" else "请输入新手机号"

            tvSure.text = if (isBindingMobile) "确认绑定" else "确认更改"

        }
    }

    override fun initViewModel() {

        mBinding?.apply {

            mViewModel.requestGetMyInfo()

            //UI加载
            mViewModel.loadingLiveData.observe(this@ChangePhoneTwoActivity) {
                // When needLoading is false the overlay is hidden whatever the loading flag says.
                if (it.needLoading) {
                    showLoading(it.loading)
                } else {
                    showLoading(false)
                }
            }

            mViewModel.sendSmsLiveData.observe(this@ChangePhoneTwoActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // Disabled so no new code can be requested until onFinish re-enables it.
                    mBinding?.tvSendSms?.isEnabled = false
                    mBinding?.tvSendSms?.text = "60s"
                    val timer = object : CountDownTimer(60000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Integer division truncates, so 42,700 ms left shows "42s".
                            mBinding?.tvSendSms?.text = "${millisUntilFinished / 1000}s"
                        }

                        override fun onFinish() {
                            mBinding?.tvSendSms?.isEnabled = true
                            mBinding?.tvSendSms?.text = getString(R.string.login_page_send_message_btn)
                        }
                    }
                    timer.start()
                    smsTimer = timer
                }
            }

            mViewModel.updateMobileData.observe(this@ChangePhoneTwoActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    mViewModel.showToast(if (isBindingMobile) "绑定成功" else "修改成功")
                    // The cached login info is updated in memory, then serialized to JSON under
                    // the "loginInfo" key so the new number survives a restart.
                    loginInfo?.mobile = phone
                    SpUtils.put("loginInfo", Gson().toJson(loginInfo))
                    logInfo = null
                    // Listeners on updateUserDetails get a null payload, so they must treat the
                    // event itself as the signal.
                    LiveEventBus.get<Any>("updateUserDetails").post(null)
                    finish()
                }
            }
        }
    }


    override fun click(view: View) {
        mBinding?.apply {
            when (view) {
                tvSendSms -> {
                    phone = etPhone.text.toString()
                    if (phone.isEmpty()) {
                        showToast(if (isBindingMobile) "请输入手机号" else "请输入新手机号")
                        return
                    }
                    // Only length and leading character are checked; for example, a 10-digit
                    // number or one starting with 2 is rejected.
                    if (phone.length != 11 || !phone.startsWith("1")) {
                        showToast(getString(R.string.login_page_correct_mobile_hint))
                        return
                    }
                    mViewModel.requestSendSms(phone, 3)
                }
                tvSure -> {
                    val code = etCode.text.toString()
                    if (code.isEmpty()) {
                        showToast("请输入验证码")
                        return
                    }
                    // phone comes from the last send tap, so confirming without sending first
                    // submits an empty string.
                    mViewModel.requestUpdateMobile(code, "null", phone)
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from writing to the binding after the activity is
        // gone.
        smsTimer?.cancel()
        smsTimer = null
        super.onDestroy()
    }

}
