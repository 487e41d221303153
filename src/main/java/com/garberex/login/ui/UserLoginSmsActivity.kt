/*
 * SMS verification-code screen that completes either a phone login or a third-party account bind,
 * using the BindAccountParams passed in the intent. initData starts a 60-second resend countdown.
 * When the code input is complete, the code goes to UserLoginViewModel as a bind request if
 * thirdType is not -1, or as a login request otherwise. Observers on both view models drive the
 * loading indicator, version checks, resend countdowns and navigation to PerfectDataActivity or
 * MainActivity, each posting a "loginSuccess" event. isEnable, set by the countdown, gates resend
 * taps.
 */
package com.garberex.login.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.bean.VersionBean
import com.garberex.common.navigation.navigateReplacing
import com.garberex.common.network.DataState
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.getVersion
import com.garberex.common.utils.isUpdateVersionShow
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.login.R
import com.garberex.login.databinding.ActivityLoginSmsBinding
import com.garberex.login.params.BindAccountParams
import com.garberex.login.viewModel.UserLoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/login/LoginSmsActivity")
class UserLoginSmsActivity : BaseActivity<ActivityLoginSmsBinding>() {

    private val mViewModel: UserLoginViewModel by viewModel()
    private val mCommonViewModel: CommonViewModel by viewModel()

    /**
     * Gates resend taps in click: false while a countdown runs, set true only by a timer's
     * onFinish.
     */
    var isEnable: Boolean = false

    /**
     * Passed as the invite-code argument of requestLogin.
     */
    private var inviteCode = ""
    /**
     * Forwarded as the "name" extra when routing to PerfectDataActivity.
     */
    private var name = ""

    private var mobile = ""

    private var mobileCode = ""

    /**
     * Replaced from the intent in initData; its thirdType decides between bind and login when the
     * code is entered.
     */
    private var bindAccountParams= BindAccountParams()

    /**
     * Held so a running countdown can be cancelled before a new one starts and when the activity
     * is destroyed.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId() = R.layout.activity_login_sms

    /**
     * Pads the toolbar under the status bar and gives it a back icon that finishes the activity;
     * dispatchKeyEvent consumes the hardware back key, so this icon is the exit.
     */
    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.let {
                titleBar(it.clToolbar)
                it.toolbarLine.visibility = View.GONE
                it.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_back_clear)
                    setNavigationOnClickListener {
                        finish()
                    }
                }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            setActivity(this@UserLoginSmsActivity)
            // Fires with the completed code; the keyboard is hidden before the request is made.
            vCode.setOnInputListener {
                hideSoftKeyBoard()
                mobileCode = it
                // A thirdType of -1 sends mobile, code and invite code to requestLogin; any other
                // value copies the code into bindAccountParams and binds instead.
                if(bindAccountParams.thirdType != -1){
                    bindAccountParams.code = mobileCode
                    mViewModel.requestBindAccount(bindAccountParams)
                }else{
                    mViewModel.requestLogin(mobile,mobileCode,inviteCode)
                }

            }
            vCode.showSoftKeyBoard()
        }

    }

    override fun initData() {
        // A non-empty "result" extra returns early, leaving the default params, an empty mobile
        // and no countdown, so isEnable stays false and resend taps do nothing.
        val result=intent?.extras?.getString("result","")?:""
        if(result.isNotEmpty()){
            return
        }
        // Precondition: "commitLogin_info" must hold a BindAccountParams, since a missing extra
        // makes this non-null cast throw.
        bindAccountParams=(intent?.extras?.getSerializable("commitLogin_info") as BindAccountParams)
        name = intent?.extras?.getString("name")?:""
        mobile=bindAccountParams.mobile
        mobile.let {
            // An empty mobile leaves the tip text unchanged.
            if (it.isNullOrEmpty()) return@let
            mBinding?.tvSmsTip2?.text="验证码已发送至 $it"
        }
        mBinding?.apply {
            isEnable=false
            tvSendSms.setBackgroundResource(R.drawable.bg_ffa5a5_r50)
            tvSendSms.text = "60s后重新获取"
            // Ticks every 1000 ms for 60000 ms; integer division truncates, so 59,987 ms left
            // shows "59s后重新获取".
            countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onTick(p0: Long) {
                    tvSendSms.text = "${p0 / 1000}s后重新获取"
                }

                override fun onFinish() {
                    isEnable=true
                    tvSendSms.apply {
                        text = getString(R.string.login_page_send_message_btn)
                        setBackgroundResource(R.drawable.bg_gradient_main_r50)
                    }
                }
            }.start()
        }
    }


    override fun initViewModel() {
        mBinding?.let { binding ->

            mViewModel.apply {
                // When needLoading is false the indicator is hidden whatever loading says.
                loadingLiveData.observe(this@UserLoginSmsActivity) { t ->
                    if (t.needLoading) {
                        showLoading(t.loading)
                    } else
                        showLoading(false)
                }
                // Success hands the result to setLoginInfo; STATE_GET_VERSION requests the newest
                // version only when isUpdateVersionShow() returns false, and the same check
                // appears in the other observers.
                loginLiveData.observe(this@UserLoginSmsActivity){ resp ->
                    if(resp.dataState == DataState.STATE_SUCCESS){
                        setLoginInfo(resp.result as LoginInfoBean)
                    }else if(resp.dataState == DataState.STATE_GET_VERSION && ! isUpdateVersionShow()){
                        mCommonViewModel.requestGetNewVersion()
                    }
                }
                // The LoadingInfo is posted before the branch, so it happens on success and
                // failure alike.
                loginImData.observe(this@UserLoginSmsActivity) { resp ->
                    loadingLiveData.postValue(LoadingInfo(false, true))

                    if (resp.dataState == DataState.STATE_SUCCESS) {
                        if (loginInfo.status == -2){//-2 未填写资料
                            // Routes with navigateReplacing, and its callback posts
                            // "loginSuccess".
                            ARouter.getInstance()
                                .build("/login/PerfectDataActivity")
                                .withString("name", name)
                                .navigateReplacing(this@UserLoginSmsActivity) {
                                    LiveEventBus.get<Any>("loginSuccess").post(null)
                                }


                        }else {
                            // finishSource = true makes this navigation finish the source
                            // activity, here this screen.
                            navigateWithoutTransition("/app/MainActivity", finishSource = true) {
                                LiveEventBus.get<Any>("loginSuccess").post(null)
                            }
                        }

                    } else {
                        // A blank server message falls back to the default failure text.
                        showToast(resp.msg.ifBlank {
                            "IM登录失败，请重试"
                        })
                    }
                }
                // On success, a non-null MyInfoBean is cached as JSON under "myInfo" before
                // routing, and the route is chosen by loginInfo.status exactly as in loginImData.
                myInfoData.observe(this@UserLoginSmsActivity) {resp->
                    if(resp.dataState == DataState.STATE_SUCCESS){
                        var myInfo = resp.result as MyInfoBean?
                        if(myInfo != null){
                            SpUtils.put("myInfo",Gson().toJson(myInfo))
                        }
                        if (loginInfo.status == -2){//-2 未填写资料
                            ARouter.getInstance()
                                .build("/login/PerfectDataActivity")
                                .withString("name", name)
                                .navigateReplacing(this@UserLoginSmsActivity) {
                                    LiveEventBus.get<Any>("loginSuccess").post(null)
                                }
                        }else {
                            navigateWithoutTransition("/app/MainActivity", finishSource = true) {
                                LiveEventBus.get<Any>("loginSuccess").post(null)
                            }
                        }

                    }else if(resp.dataState == DataState.STATE_GET_VERSION && ! isUpdateVersionShow()){
                        mCommonViewModel.requestGetNewVersion()
                    }
                }
            }
            mCommonViewModel.apply {
                loadingLiveData.observe(this@UserLoginSmsActivity) { t ->
                    if (t.needLoading) {
                        showLoading(t.loading)
                    } else
                        showLoading(false)
                }
                // A successful send disables resend and restarts the 60-second countdown with the
                // same label and background steps as initData.
                sendSmsLiveData.observe(this@UserLoginSmsActivity){ resp ->
                    if(resp.dataState == DataState.STATE_SUCCESS){
                        showToast("验证码已发送,请注意查收")
                        binding.apply {
                            isEnable = false
                            tvSendSms.apply {
                                setBackgroundResource(R.drawable.bg_ffa5a5_r50)
                                this.text = "60s后重新获取"
                            }
                            // Cancelling the previous timer first stops two timers from writing to
                            // the same label.
                            countDownTimer?.cancel()
                            countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
                                override fun onTick(p0: Long) {
                                    tvSendSms.apply {
                                        text = "${p0 / 1000}s后重新获取"
                                    }
                                }

                                override fun onFinish() {
                                    isEnable = true
                                    tvSendSms.apply {
                                        text = getString(R.string.login_page_send_message_btn)
                                        setBackgroundResource(R.drawable.bg_gradient_main_r50)
                                    }
                                }
                            }.start()
                        }

                    }else if(resp.dataState == DataState.STATE_GET_VERSION && ! isUpdateVersionShow()){
                        mCommonViewModel.requestGetNewVersion()
                    }
                }

                // A successful version response is passed to getVersion only when its bean is
                // non-null.
                versionData.observe(this@UserLoginSmsActivity){ resp ->
                    if(resp.dataState == DataState.STATE_SUCCESS){
                        val versionInfo = resp.result as VersionBean?
                        if(versionInfo != null){
                            getVersion(this@UserLoginSmsActivity,versionInfo)
                        }
                    }
                }
            }

        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen loses the foreground.
        hideSoftKeyBoard()
    }

    override fun onDestroy() {
        // Cancelling here keeps onTick and onFinish from touching views after the activity is
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun click(v: View) {
        when(v){
            // If mBinding is null this branch cannot match, so nothing is sent.
            mBinding?.tvSendSms -> {
                if(isEnable){
                    // Resends to the mobile read in initData; the countdown restarts only when
                    // sendSmsLiveData reports success.
                    mCommonViewModel.requestSendSms(mobile)
                }
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returning true for every back event, both press and release, keeps the system back key
        // from closing the screen.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

}
