/*
 * Runs a login screen whose only sign-in path is WeChat, gated by a privacy checkbox. Clicks on
 * the WeChat option do not log in here: they post SHARE_MEDIA.WEIXIN on the "thirdLogin" bus and
 * close the screen. initViewModel wires observers on two view models: loading states drive the
 * spinner, and a successful login result is broadcast on "eLoginSuccess" before the screen closes.
 * A STATE_GET_VERSION login state starts a version request, whose result arrives through
 * versionData.
 */
package com.garberex.login.ui

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.network.DataState
import com.garberex.common.utils.getVersion
import com.garberex.common.utils.isUpdateVersionShow
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.login.R
import com.garberex.login.databinding.ActivityELoginBinding
import com.garberex.login.ui.dialog.AgreementUrlDialog
import com.garberex.login.viewModel.UserLoginViewModel
import com.umeng.socialize.bean.SHARE_MEDIA
import org.koin.androidx.viewmodel.ext.android.viewModel

class GTLoginActivity : BaseActivity<ActivityELoginBinding>() {

    private var privacyUrl = ""
    private var privacyName = ""
    private var inviteCode = ""

    private val mViewModel: UserLoginViewModel by viewModel()
    private val mCommonViewModel: CommonViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_e_login

    override fun init() {
        initImmersionBar()
        // All bar settings inside this block are applied only by the init() call at its end, so
        // new settings must go before that call.
        with(ImmersionBar.with(this)) {
            keyboardEnable(false)
            mBinding?.toolbarLayout?.run {
                titleBar(clToolbar)
                toolbar.run {
                    setNavigationIcon(R.drawable.ic_close_black)
                    // Closing here posts nothing on the bus, so no subscriber learns of a login.
                    setNavigationOnClickListener { finish() }
                }
                toolbarLine.visibility = View.GONE
            }
            init()
        }
    }

    override fun initView() {
    }


    override fun initViewModel() {
        mBinding?.run {
            // When needLoading is false the spinner is hidden even if loading is true.
            mViewModel.loadingLiveData.observe(this@GTLoginActivity) {
                if (it.needLoading) {
                    showLoading(it.loading)
                } else {
                    showLoading(false)
                }
            }
            mViewModel.loginLiveData.observe(this@GTLoginActivity) {
                when {
                    // A success with a null result posts nothing and leaves the screen open.
                    // Posting happens before finish() so bus subscribers receive the bean.
                    it.dataState == DataState.STATE_SUCCESS -> it.result?.let { loginInfoBean ->
                        LiveEventBus.get("eLoginSuccess", LoginInfoBean::class.java)
                            .post(loginInfoBean)
                        finish()
                    }
                    it.dataState == DataState.STATE_GET_VERSION -> {
                        // The version request runs only when isUpdateVersionShow() is false; its
                        // result comes back through the versionData observer below.
                        if (!isUpdateVersionShow())
                            mCommonViewModel.requestGetNewVersion()
                    }
                }
            }
            mCommonViewModel.run {
                loadingLiveData.observe(this@GTLoginActivity) {
                    if (it.needLoading) {
                        showLoading(it.loading)
                    } else {
                        showLoading(false)
                    }
                }

                versionData.observe(this@GTLoginActivity) {
                    // Only a successful state with a non-null result reaches getVersion; other
                    // states are ignored.
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        it.result?.let { versionBean ->
                            getVersion(this@GTLoginActivity, versionBean)
                        }
                    }
                }
            }

        }
    }

    override fun click(view: View) {
        mBinding?.run {
            when (view) {
                // Closes the screen without posting any login event.
                tvOther -> {
                    finish()
                }

                tvWechat -> {
                    // Ticking the box is the only way past this check; the dialog's confirm sets
                    // it and re-clicks, so the posting branch then runs.
                    if (cbPrivacy.isChecked) {
                        LiveEventBus.get("thirdLogin", SHARE_MEDIA::class.java)
                            .post(SHARE_MEDIA.WEIXIN)
                        finish()
                    } else {
                        // Once the agreement is accepted, tick the box and retry the WeChat login
                        AgreementUrlDialog(
                            mContext,
                            privacyUrl,
                            privacyName,
                            confirm = { cbPrivacy.isChecked = true; tvWechat.performClick() }).show()
                    }
                }
            }
        }
    }


    override fun allowInTeenMode(): Boolean {
        return true
    }

}
