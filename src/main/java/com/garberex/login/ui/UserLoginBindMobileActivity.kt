/*
 * Collects and checks a mobile number to bind after a third-party login, then asks CommonViewModel
 * to send an SMS code. Bind parameters arrive in the intent and are replaced in initData. A tap on
 * the send button validates the input and writes the number into those parameters. When the SMS
 * request succeeds, the observer forwards the same parameter object and display name to the SMS
 * screen.
 */
package com.garberex.login.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.utils.isUpdateVersionShow
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.login.R
import com.garberex.login.databinding.ActivityLoginBindMobileBinding
import com.garberex.login.params.BindAccountParams
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 第三方登录 绑定新手机号
 */
@Route(path = "/login/LoginBindMobileActivity")
class UserLoginBindMobileActivity:BaseActivity<ActivityLoginBindMobileBinding>() {

    /**
     * Placeholder only: initData replaces it with the object from the intent, and click later sets
     * its mobile.
     */
    private var bindAccountParams = BindAccountParams()

    private var name = ""

    private val mCommonViewModel: CommonViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_login_bind_mobile

    override fun init() {
        initImmersionBar()
        // This one builder is configured with the toolbar as title bar and applied only by the
        // init() call at the end.
        val immersionBar = ImmersionBar.with(this)
        mBinding?.apply {
            toolbarLayout?.apply {
                immersionBar.titleBar(clToolbar)
                toolbarLine.visibility = View.GONE
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_back_clear)
                    setNavigationOnClickListener {
                        finish()
                    }
                }
            }
        }
        immersionBar.init()
    }

    override fun initView() {
        mBinding?.setActivity(this)
    }

    override fun initData() {
        // The bind params are required; a missing extra fails the cast
        bindAccountParams = intent.extras?.getSerializable("commitLogin_info") as BindAccountParams
        name = intent.extras?.getString("name") ?: ""
        mBinding?.apply {
            tvTitle.text = name
            // Only thirdType 0 changes the content text and icon; any other value keeps the
            // layout's defaults.
            if (bindAccountParams.thirdType == 0) {
                tvContent.text = getString(R.string.login_bind_mobile_page_wechat_success)
                iv.setImageResource(R.drawable.ic_login_wechat)
            }
        }
    }

    override fun initViewModel() {
        mBinding?.apply {
            // When needLoading is false the spinner is hidden, whatever info.loading holds.
            mCommonViewModel.loadingLiveData.observe(this@UserLoginBindMobileActivity) { info ->
                if (info.needLoading) {
                    showLoading(info.loading)
                } else {
                    showLoading(false)
                }
            }
            mCommonViewModel.sendSmsLiveData.observe(this@UserLoginBindMobileActivity) { resp ->
                if (resp.dataState == DataState.STATE_SUCCESS) {
                    mCommonViewModel.showToast("验证码已发送,请注意查收")
                    // The forwarded params already carry the mobile set in click, so the SMS
                    // screen receives the number with the third-party data.
                    ARouter.getInstance().build("/login/LoginSmsActivity")
                        .withSerializable("commitLogin_info", bindAccountParams)
                        .withString("name", name)
                        .navigation()
                } else if (resp.dataState == DataState.STATE_GET_VERSION) {
                    // A new-version request is made only when no update prompt is already showing.
                    if (!isUpdateVersionShow()) {
                        mCommonViewModel.requestGetNewVersion()
                    }
                }
            }
        }
    }

    override fun click(view: View) {
        mBinding?.apply {
            when (view) {
                tvSendSms -> {
                    val mobile = etMobile.text.toString()
                    if (mobile.isEmpty()) {
                        showToast(getString(R.string.login_page_mobile_hint))
                    } else if (mobile.length != 11 || !mobile.startsWith("1")) {
                        showToast(getString(R.string.login_page_correct_mobile_hint))
                    } else {
                        // Stored before the request so the params forwarded on SMS success include
                        // the number.
                        bindAccountParams.mobile = mobile
                        mCommonViewModel.requestSendSms(mobile)
                    }
                }
            }
        }
    }
}
