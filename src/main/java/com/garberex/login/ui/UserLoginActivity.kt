/*
 * Runs the login screen, which offers three routes: an SMS code for a typed mobile number,
 * third-party authorization through UMShareAPI, and one-click login through RichAuth, whose auth
 * page and privacy dialog are built here. User actions in click, thirdLogin and the RichAuth
 * callbacks start requests on UserLoginViewModel or CommonViewModel. The observers registered in
 * initViewModel read the LiveData results and either move on with ARouter, store data, or ask for
 * a version check. The fields agreement, name and bindAccountParams are written before each
 * request and read later by those observers when they build the next screen's extras. LiveEventBus
 * events from other screens can finish this activity, pass login info on, or start a third-party
 * login.
 */
package com.garberex.login.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface.OnKeyListener
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.cmic.gen.sdk.view.AuthLoginCallBack
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rich.oauth.callback.AuthLoginClickListener
import com.rich.oauth.callback.PreLoginCallback
import com.rich.oauth.callback.TokenCallback
import com.rich.oauth.core.RichAuth
import com.rich.oauth.core.UIConfigBuild
import com.rich.oauth.util.AuthConstants
import com.rich.oauth.util.MobileParmUtil
import com.rich.oauth.util.RichLogUtil
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.call.CallSecurePlatformAlertDialogBuilder
import com.garberex.common.navigation.navigateReplacing
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.OaidUtils
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.getVersion
import com.garberex.common.utils.isUpdateVersionShow
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.RatioImageView
import com.garberex.login.R
import com.garberex.login.databinding.ActivityLoginBinding
import com.garberex.login.params.BindAccountParams
import com.garberex.login.ui.dialog.AgreementLoginDialog
import com.garberex.login.viewModel.UserLoginViewModel
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

import me.gujun.android.span.Span
import me.gujun.android.span.span

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * ARouter resolves this path to the activity, so callers that build "/login/UserLoginActivity"
 * land here.
 */
@Route(path = "/login/UserLoginActivity")
class UserLoginActivity : BaseActivity<ActivityLoginBinding>() {


    /**
     * Mirrors the agreement checkbox. The SMS button refuses to send while this is false and opens
     * AgreementLoginDialog instead.
     */
    private var agreement = false

    /**
     * Holds the looping background pan animation so onDestroy can cancel it. Both initView and
     * getContentView assign to it.
     */
    private var mAnimator: ObjectAnimator? = null
    /**
     * Recreated on every call to showPrivacyAlertDialog. The button handlers dismiss whichever
     * instance is current.
     */
    private var privacyAlertDialog: AlertDialog? = null

    /**
     * Display name taken from the third-party auth result. It is passed as the "name" extra to the
     * bind-mobile, SMS and PerfectData screens.
     */
    private var name = ""

    /**
     * Shared request payload. The SMS path sets thirdType -1 and clears thirdId, while the
     * third-party path sets thirdId and thirdType 0. The observers then serialize it as
     * "commitLogin_info".
     */
    private var bindAccountParams = BindAccountParams()

    //注意这里使用viewModel()方法，而不是getViewModel
    private val mViewModel: UserLoginViewModel by viewModel()
    /**
     * Koin's viewModel() delegate creates each model lazily on first access and keeps it for this
     * activity's lifetime.
     */
    private val mCommonViewModel: CommonViewModel by viewModel()

    /**
     * BaseActivity inflates this layout into mBinding, which is why every view access below goes
     * through mBinding?.
     */
    override fun getLayoutId(): Int = R.layout.activity_login

    /**
     * Sets up the system bars and keyboard handling, then performs the one-time device-identifier
     * setup.
     */
    override fun init() {
        initImmersionBar()

        // Both apply blocks configure the same ImmersionBar builder, and nothing takes effect
        // until init() is called at the end.
        ImmersionBar.with(this).apply {
            keyboardEnable(true)
            // While the soft keyboard is up, tvOtherWay becomes INVISIBLE rather than GONE, so it
            // keeps its space and the layout does not jump.
            setOnKeyboardListener { isPopup, _ ->
                mBinding?.tvOtherWay?.visibility = if (isPopup) View.INVISIBLE else View.VISIBLE
            }
        }.apply {

            // titleBar pads the toolbar below the status bar. The divider line is hidden on this
            // screen.
            mBinding?.toolbarLayout?.run {
                titleBar(clToolbar)
                toolbarLine.visibility = View.GONE

            }

        }.init()

        // Must run after the bar setup. It only does work on the first launch, as recorded in
        // SpUtils.
        initConfigFromSplash()
    }


    /**
     * 初始化一些获取oaid添加等信息的配置
     */
    private fun initConfigFromSplash() {

        // The flag is stored as the text "true" or "false", with "true" as the default, so a fresh
        // install takes the branch once.
        SpUtils.getString("firstGetOAIDInfoApp", "true").apply {
            if (this != "true") return@apply

            // The flag is written before the work starts, so later launches skip it even if the
            // OAID fetch fails.
            SpUtils.put("firstGetOAIDInfoApp", "false")
            DeviceIdentifier.register(application)
            // Waits 1000 ms on the main looper after DeviceIdentifier.register before asking
            // OaidUtils for the OAID.
            Handler(Looper.getMainLooper()).postDelayed({
                OaidUtils.getOaid(mContext)
            }, 1000)

        }


    }


    /**
     * Builds the clickable agreement line and starts the background pan once layout has measured
     * the views.
     */
    override fun initView() {
        mBinding?.run {
            if (NetWorkConstants.isDeBug()) {
                //测试环境
            }
            // Exposes the activity to the layout's data binding.
            this.activity = this@UserLoginActivity

            // Builds five segments, each styled by its own span lambda. The three bracketed titles
            // use the agreement styles, and the joining text uses the white styles.
            tvAgreement.text = span {
                span("使用手机号码登录并同意", agreementPrefixSpan(this@UserLoginActivity))

                span("《用户服务协议》", agreementUserSpan(this@UserLoginActivity))

                span("和", agreementAndSpan(this@UserLoginActivity))

                span("《隐私政策》", agreementPolicySpan(this@UserLoginActivity))

                span("《金币充值协议》", agreementCoinSpan(this@UserLoginActivity))

            }

            // Runs inside post, so the heights read below come from a finished layout pass instead
            // of being 0.
            imgBgRoot.post {
                if (imgBgRoot == null || layRoot == null) return@post

                // This is how far the background image is taller than the screen root. For
                // example, an image 2400 px high in a 2000 px root gives dy 400.
                val dy: Int = imgBgRoot.height - layRoot.height

                DemoLog.d("xxlfc", "dy" + dy);
                // With dy 400, the image slides from 0 to -400 px over 6000 ms and back again,
                // forever. If dy is 0 or negative, there is nothing to pan and no animator is
                // created.
                if (dy > 0) {
                    // ofFloat移动高度
                    mAnimator = ObjectAnimator.ofFloat(imgBgRoot, "translationY", 0f, (-dy).toFloat())
                    mAnimator?.interpolator = LinearInterpolator()
                    //设置时长
                    mAnimator?.duration = 6000
                    //循环效果
                    mAnimator?.repeatCount = ObjectAnimator.INFINITE
                    //反向循环
                    mAnimator?.repeatMode = ObjectAnimator.REVERSE
                    mAnimator?.start()
                }

            }


            // Without LinkMovementMethod, the clickable spans in tvAgreement would not react to
            // taps.
            tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            // Sets the inner padding of the mobile field's button to 10.
            etMobile.setButtonPadding(10f)


        }

    }


    /**
     * 一键登录，提前预加载接口
     */
    private fun showEloogin() {
        //调用预取号接口
        RichAuth.getInstance().setDebugMode(NetWorkConstants.isDeBug())
        // Pre-login gives up after 8000 ms and reports through onPreLoginFailure.
        RichAuth.getInstance().setOverTime(8000)

        // Pre-fetches the number for this device. Only success leads on to getToken.
        RichAuth.getInstance().preLogin(this, object : PreLoginCallback {
            override fun onPreLoginSuccess() {
                RichLogUtil.e("预登录成功")
                // Waits 200 ms after pre-login succeeds, then opens the authorization page through
                // getToken.
                Handler(Looper.getMainLooper()).postDelayed(
                    { getToken() },
                    200
                )
            }

            // A failure is only logged, so the user stays on the SMS/third-party screen.
            override fun onPreLoginFailure(errorMsg: String) {
                RichLogUtil.e("预登录失败:$errorMsg")
            }
        })
    }

    override fun initListener() {

        mBinding?.run {


            // The watcher's callbacks are empty, so typing has no effect. All mobile-number checks
            // happen when flSendSms is clicked.
            etMobile.addTextChangedListener(mobileTextWatcher(this))


        }


    }


    override fun initData() {
        // The root check is only used for the log line below. Any exception leaves it false.
        var isPhoneRoot = false;
        try {
            isPhoneRoot = AppUtil.isPhoneRoot();
        } catch (e: Exception) {
            e.printStackTrace();
        }
        DemoLog.d(
            "getDeviceId",
            "Splash--Constants.channelCode：${Constants.channelCode}"
        );


        DemoLog.d(
            "xxlfc",
            "initConfig--isRoot:${isPhoneRoot}"
        );
        /*清空阅读的时间记录*/
        SpUtils.put("last_require_time", 0L)
        // Resets the reading-time and analysis records stored in SpUtils, writing 0L and an empty
        // string.
        SpUtils.put("local_analyze_data", "")
        mBinding?.run {
            //登录
            LiveEventBus.get<String>("loginSuccess").observe(this@UserLoginActivity) {
                // Another screen posts "loginSuccess" when a login completes elsewhere, so this
                // activity closes itself. These observers are tied to the activity lifecycle and
                // stop when it is destroyed.
                finish()
            }

            // A one-click login result arriving over the bus is handed to the view model, just
            // like the result of the SMS login.
            LiveEventBus.get<LoginInfoBean>("eLoginSuccess").observe(this@UserLoginActivity) { loginInfo ->
                mViewModel.setLoginInfo(loginInfo)
            }

            // Another screen picks the third-party platform and posts it here, which starts the
            // UMShareAPI authorization.
            LiveEventBus.get<SHARE_MEDIA>("thirdLogin").observe(this@UserLoginActivity) { shareMedia ->
                thirdLogin(shareMedia)
            }
        }


    }


    /**
     * 绑定ViewModel
     */
    override fun initViewModel() {
        mBinding?.run {

            //加载
            mViewModel.run {
                // needLoading false always hides the indicator. Otherwise, the loading field
                // decides whether it is shown or hidden.
                loadingLiveData.observe(this@UserLoginActivity, Observer {
                    if (it.needLoading) {
                        showLoading(it.loading)

                    } else {
                        showLoading(false)
                    }
                })
            }
            //（1）手机号登录
            mViewModel.run {
                loginLiveData.observe(this@UserLoginActivity) {
                    // A successful phone login passes its result to setLoginInfo.
                    // STATE_GET_VERSION means the server wants a version check, which is requested
                    // only if the update dialog is not already showing.
                    if (it.dataState === DataState.STATE_SUCCESS) {
                        mViewModel.setLoginInfo(it.result)
                    } else if (it.dataState === DataState.STATE_GET_VERSION) {
                        // isUpdateVersionShow guards against stacking a second update dialog when
                        // several responses ask for a version check.
                        if (!isUpdateVersionShow()) {
                            mCommonViewModel.requestGetNewVersion();
                        }

                    }
                }
            }


//微信登录
            mViewModel.run {
                thirdPartyData.observe(this@UserLoginActivity) {
                    if (it.dataState === DataState.STATE_SUCCESS) {

                        // isFirst 0 means the account logs straight in. Any other value goes to
                        // LoginBindMobileActivity, carrying the thirdId/thirdType set in
                        // thirdLogin and the display name.
                        if (it.result!!.isFirst == 0) {
                            mViewModel.setLoginInfo(it.result!!.loginResp)
                        } else {
                            // The "commitLogin_info" extra is serialized when navigation runs, so
                            // it captures bindAccountParams as it is at that moment.
                            ARouter.getInstance()
                                .build("/login/LoginBindMobileActivity")
                                .withSerializable("commitLogin_info", bindAccountParams)
                                .withString("name", name)
                                .navigation()
                        }

                    } else if (it.dataState === DataState.STATE_GET_VERSION) {

                        if (!isUpdateVersionShow()) {
                            mCommonViewModel.requestGetNewVersion();
                        }

                    }
                }
            }

            //IM登录
            mViewModel.loginImData.apply {
                observe(this@UserLoginActivity) {
                    // Hides the loading indicator first, so it is cleared whatever the outcome.
                    mViewModel.loadingLiveData.postValue(LoadingInfo(false))
                    if (it.dataState === DataState.STATE_SUCCESS) {

                        // A loginInfo status of -2 sends the user to PerfectDataActivity,
                        // replacing this screen. Any other status opens MainActivity and finishes
                        // this one. Each route gets its own onArrived callback.
                        if (loginInfo.status == -2) {


                            ARouter.getInstance().build("/login/PerfectDataActivity")
                                .withString("name", name)
                                .navigateReplacing(this@UserLoginActivity,
                                    onArrived = perfectDataNavigationCallback())

                        } else {
                            // finishSource = true closes this activity once MainActivity is
                            // opened.
                            navigateWithoutTransition("/app/MainActivity", finishSource = true, onArrived = mainNavigationCallback())

                        }
                    } else {
                        // Falls back to a fixed retry message when the server message is blank.
                        mViewModel.showToast(it.msg.ifBlank { "IM登录失败，请重试" })

                    }
                }


            }
            // On success, caches a non-null profile as JSON under "myInfo", then routes on
            // loginInfo.status in the same way as the IM observer, but without arrival callbacks.
            mViewModel.myInfoData.observe(this@UserLoginActivity) {
                if (it.dataState === DataState.STATE_SUCCESS) {
                    if (it.result != null) {
                        SpUtils.put("myInfo", Gson().toJson(it.result))
                    }
                    if (loginInfo.status == -2) {


                        ARouter.getInstance().build("/login/PerfectDataActivity")
                            .navigateReplacing(this@UserLoginActivity)

                    } else {
                        navigateWithoutTransition("/app/MainActivity", finishSource = true)
                    }
                } else if (it.dataState === DataState.STATE_GET_VERSION) {

                    if (!isUpdateVersionShow()) {
                        mCommonViewModel.requestGetNewVersion();
                    }

                }
            }

            // CommonViewModel has its own loading flag, handled with the same rule as above,
            // because SMS and version requests show the indicator through it.
            mCommonViewModel.run {

                loadingLiveData.observe(this@UserLoginActivity, Observer {
                    if (it.needLoading) {
                        showLoading(it.loading)

                    } else {
                        showLoading(false)
                    }
                })


                //  APP版本更新
                versionData.observe(this@UserLoginActivity, {
                    // An update prompt is only passed to getVersion when the request succeeded and
                    // returned a non-null result.
                    if (it.dataState === DataState.STATE_SUCCESS) {//请求成功
                        it.result?.run {
                            getVersion(this@UserLoginActivity, this)
                        }
                    }
                })

                // 发送验证码
                sendSmsLiveData.observe(this@UserLoginActivity, {
                    // After the code is sent, the user moves to LoginSmsActivity with
                    // bindAccountParams, where thirdType is -1 and mobile is the typed number.
                    if (it.dataState === DataState.STATE_SUCCESS) {//请求成功
                        mCommonViewModel.showToast("验证码已发送,请注意查收")
                        // The debug branch below opens the same screen even when sending fails, so
                        // the code-entry screen can be reached on test servers.
                        ARouter.getInstance()
                            .build("/login/LoginSmsActivity")
                            .withSerializable("commitLogin_info", bindAccountParams)
                            .withString("name", name)
                            .navigation()

                    } else if (it.dataState === DataState.STATE_GET_VERSION) {
                        if (!isUpdateVersionShow()) {
                            mCommonViewModel.requestGetNewVersion()
                        }
                    } else if (NetWorkConstants.isDeBug()) {
                        ARouter.getInstance()
                            .build("/login/LoginSmsActivity")
                            .withSerializable("commitLogin_info", bindAccountParams)
                            .withString("name", name)
                            .navigation()
                    }
                })

            }


        }


    }


    /**
     * Dispatches taps by comparing the tapped view with the bound views. imgLogoLogin is matched
     * but does nothing.
     */
    override fun click(view: View) {
        mBinding?.run {
            when (view) {
                flSendSms -> {//发送短信验证码
                    // Validation only checks that the text is not empty, is 11 characters long and
                    // starts with "1". For example, "1" followed by ten more characters passes,
                    // while a 10-character entry gets the correct-number hint.
                    val phoneNumber = etMobile.text.toString()
                    //校验手机号
                    if (phoneNumber.isEmpty()) {
                        showToast(getString(R.string.login_page_mobile_hint))
                        return
                    } else if (phoneNumber.length != 11 || !phoneNumber.startsWith("1")) {
                        showToast(getString(R.string.login_page_correct_mobile_hint))
                        return
                    }

                    // If the box is unticked, the dialog's confirm action ticks it, updates both
                    // icons and calls performClick, so this branch runs again and goes on to send
                    // the SMS.
                    if (!agreement) {
                        AgreementLoginDialog(mContext) {
                            agreement = true
                            ivAgreement1.visibility = View.VISIBLE
                            ivAgreement.setImageResource(R.drawable.ic_check_sel1)
                            flSendSms.performClick()
                        }.show()
                        return
                    }
                    // Resets the third-party fields, so a leftover openid from an earlier
                    // third-party attempt is not sent along with the SMS flow.
                    bindAccountParams.thirdType = -1
                    bindAccountParams.thirdId = ""
                    bindAccountParams.mobile = phoneNumber
                    mCommonViewModel.requestSendSms(phoneNumber)
                }
                // Both the close icon and the other-way link just finish this activity.
                ivClose -> {//关闭页面
                    finish()
                }
                tvOtherWay -> {//其他登录
                    finish()
                }
                ivAgreement -> {//勾选协议
                    // Flips the flag and keeps both agreement icons in step with it.
                    agreement = !agreement
                    ivAgreement1.visibility = if (agreement) View.VISIBLE else View.GONE
                    ivAgreement.setImageResource(if (agreement) R.drawable.ic_check_sel1 else R.drawable.ic_check_def)
                }
                imgLogoLogin->{
                }

            }
        }

    }


    private fun thirdLogin(shareMedia: SHARE_MEDIA) {
        // Asks for authorization again on each user-info request, so a cached grant is not reused
        // silently.
        UMShareAPI.get(this).setShareConfig(UMShareConfig().isNeedAuthOnGetUserInfo(true))
        UMShareAPI.get(mContext).getPlatformInfo(this, shareMedia, object : UMAuthListener {
            // Each UMAuthListener callback posts a LoadingInfo to show or hide the indicator
            // through the view model's loading observer.
            override fun onStart(platform: SHARE_MEDIA) {
                //授权开始时调用
                mViewModel.loadingLiveData.postValue(LoadingInfo(true))
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                //授权错误的时候调用

                mViewModel.loadingLiveData.postValue(LoadingInfo(false))
                // Shows the throwable's message. If the message is null, string concatenation
                // prints "null".
                showToast("失败：" + t.message)
            }

            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
                //授权成功的时候调用
                mViewModel.loadingLiveData.postValue(LoadingInfo(false))

                val str = StringBuilder()
                data.run {
                    for (key in keys) {
                        str.append(key).append(" : ").append(get(key)).append("\n")
                    }
                }
                // A missing key gives the text "null", because toString is called on a null map
                // value.
                name = data["name"].toString()
                // The openid becomes thirdId. It is stored whatever the platform, but only a
                // WEIXIN result goes on to a login request.
                bindAccountParams.thirdId = data["openid"].toString()

                platform.run {

                    // thirdType 0 marks a WEIXIN login. Its response arrives at the thirdPartyData
                    // observer.
                    if (this == SHARE_MEDIA.WEIXIN) {//微信登录
                        bindAccountParams.thirdType = 0
                        mViewModel.requestWeChatLogin(bindAccountParams.thirdId)
                    }
                }
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                //授权取消的时候调用
                mViewModel.loadingLiveData.postValue(LoadingInfo(false))
                showToast("取消了")
            }
        })
    }


    override fun allowInTeenMode(): Boolean = true

    /**
     * UMShareAPI needs the activity result forwarded so it can finish the authorization and call
     * the listener above.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Cancels the animator before super.onDestroy, so the infinite animation stops driving the
     * view. UMShareAPI is released last.
     */
    override fun onDestroy() {
        mAnimator?.cancel()
        mAnimator = null

        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    /**
     * 调用一键登录获取运营商网关返回的token
     **/
    private fun getToken() {

        // Opens the RichAuth authorization page with the custom UI below. The token comes back
        // through TokenCallback.
        RichAuth.getInstance().login(
            this,
            getNotCustomElementBuilder(),
            object : TokenCallback {
                override fun onTokenSuccessResult(token: String, carrier: String) {
                    RichLogUtil.e("token:$token")

                    // Posting "loginExitWebAct" tells listeners that the one-click flow is leaving
                    // the web page.
                    LiveEventBus.get<Any>("loginExitWebAct").post(null)

                    // The view model exchanges the carrier token and carrier with the server. The
                    // third argument is sent as an empty string.
                    mViewModel.requestLoginTokenVerify(token, carrier, "");

                }

                // A token failure is only logged, and no message is shown to the user.
                override fun onTokenFailureResult(error: String) {
                    RichLogUtil.e("onTokenFailureResult$error")
                }
            })

    }


    /**
     * 构建个性化控件
     */
    private fun getNotCustomElementBuilder(): UIConfigBuild {


        // The builder collects every auth-page setting: the custom root view from getContentView,
        // the masked number, the login button, the three protocol titles with URLs built from
        // NetWorkConstants.HTTP_HOST plus an agreement code, and the unchecked-box behavior. In
        // the privacy text, the \$ escapes keep Kotlin from reading $ as a string template.
        val builder = UIConfigBuild.Builder()

        //1.自定义布局
        val rootView = getContentView(this, R.layout.oauth_root_view2)
        //设置自定义布局
        builder.setAuthContentView(rootView)

        //2.沉浸式状态栏
        builder.setStatusBar(Color.TRANSPARENT, true)
        //适配底部虚拟按键
        builder.setFitsSystemWindows(false)

        //3.掩码定义
        builder.setNumberColor(Color.parseColor("#FFFFFF"))
            .setNumberSize(25, true)
            .setNumberOffsetX(0)
            .setNumberOffsetY(260)

        //4.登录按钮
        builder.setLoginBtnBg(R.drawable.bg_gradient_s_ff2b5e_e_f37a84_a180_r25)
            .setLoginBtnText("本机号码一键登录")
            .setLoginBtnTextSize(15)
            .setLoginBtnTextBold(false)
            .setLoginBtnWidth(280)
            .setLoginBtnHight(50)
            .setLoginBtnTextColor(Color.parseColor("#FFFFFF"))
            .setLogBtnOffsetY(370)
            .setLogBtnMarginLeft(40)
            .setLogBtnMarginRight(40)

        //5.协议定义
        builder.setProtocolSelected(false)
            .setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG)
            .setCheckTipText("请勾选同意服务条款")
            .setProtocol(
                "用户服务协议",
                NetWorkConstants.HTTP_HOST + "share/common.html?id=" + Constants.agreementCodeYHFW
            )
            .setSecondProtocol(
                "用户隐私政策",
                NetWorkConstants.HTTP_HOST + "share/common.html?id=" + Constants.agreementCodeYHYS
            )
            .setThirdProtocol(
                "金币充值协议",
                NetWorkConstants.HTTP_HOST + "share/common.html?id=" + Constants.agreementCodeJBCZ
            )
            .setPrivacyContentText("阅读并同意\$\$运营商条款\$\$用户服务协议、用户隐私政策、金币充值协议")

            .setPrivacyBookSymbol(true)
            .setPrivacyColor(
                Color.parseColor("#B36FFD"),
                Color.parseColor("#FFFFFF")
            )
            .setPrivacyOffsetY(30)
            .setPrivacyOffsetY_B(35)
            .setPrivacyMarginLeft(40)
            .setPrivacyMarginRight(40)
            .setPrivacyTextSize(15)


        //6.协议文本
        builder.setClauseBaseColor(Color.parseColor("#99999a"))
            .setClauseColor(Color.parseColor("#ff7a30"))
            .setIsGravityCenter(false)


        //7.复选框定义
        builder.setCheckBoxLocation(0)
            .setCheckBoxImageWidth(13)
            .setCheckBoxImageheight(13)

        //8.协议页样式定义
        builder.setPrivacyNavBgColor(Color.parseColor("#000000"))
            .setPrivacyNavTextColor(Color.parseColor("#000000"))
            .setPrivacyNavTextSize(15)
            .setPrivacyNavReturnBackClauseLayoutResID(R.layout.title_layout)


        //9.其他配置参数

        builder.setAutoClosAuthPage(true)

        // Passes 0 as the app language type.
        builder.setAppLanguageType(0)

        // Because the unchecked behavior is set to show a second dialog, tapping login with the
        // box unticked opens showPrivacyAlertDialog. The SDK's callback goes with it, so the
        // dialog can let the login continue.
        builder.setUncheckDialogAuthLoginListener { context, authLoginCallBack ->
            showPrivacyAlertDialog(
                context,
                authLoginCallBack
            )
        }
        //13.授权页物理返回监听
        builder.setOnPressBackListener {

            // The physical back key on the auth page posts the same "loginExitWebAct" event as a
            // token success.
            LiveEventBus.get<Any>("loginExitWebAct").post(null)

            RichLogUtil.e("onPressBackListener")
            val it = JSONObject() // the listener passes no result object
            if (it.has("resultCode")) {
                val resultCode: String = it.getString("resultCode")
                RichLogUtil.e("resultCode $resultCode")
            }
            // The lambda returns true.
            true
        }
        //14.一键登录按钮点击监听回调
        builder.setAuthLoginClickListener(object : AuthLoginClickListener {
            override fun onLoginClickStart(context: Context, jsonObj: JSONObject) {
                RichLogUtil.e(javaClass.name, "onLoginClickStart")
                // A loading indicator covers the wait between the login tap and the SDK's
                // completion callback.
                showLoading("加载中...")
            }

            override fun onLoginClickComplete(context: Context, jsonObj: JSONObject) {
                RichLogUtil.e(javaClass.name, "onLoginClickComplete")
                // Hides the indicator shown in onLoginClickStart.
                dismissLoading()
            }


        })


        // build() freezes the configuration, so any later change to builder would not reach the
        // page.
        return builder.build()

    }

    /**
     * Builds the second-confirmation dialog in code: a title, the linked agreement text and two
     * buttons in a vertical LinearLayout. It then shows the dialog at 80% of the screen width.
     * Only the agree button calls authLoginCallBack.
     */
    fun showPrivacyAlertDialog(context: Context, authLoginCallBack: AuthLoginCallBack) {
//context  为当前APP 的上下文 Activity or Application
        val size = MobileParmUtil.getRealSize(this)
        // Portrait when width is less than height. In landscape, the title text gets wider side
        // margins.
        val visibility = size.x < size.y

        // Converts the dp margins and heights into pixels for this screen's density.
        var margin = MobileParmUtil.dip2px(this, 5f)
        var margin2 = MobileParmUtil.dip2px(this, 10f)
        var margin3 = MobileParmUtil.dip2px(this, 15f)
        var margin4 = MobileParmUtil.dip2px(this, 23f)
        var margin5 = MobileParmUtil.dip2px(this, 20f)
        var btnHeight1 = MobileParmUtil.dip2px(this, 30f)
        var btnHeight2 = MobileParmUtil.dip2px(this, 38f)
        /**自定义dialog**/
        privacyAlertDialog = CallSecurePlatformAlertDialogBuilder(context).create()
        privacyAlertDialog?.apply {
            // Neither outside taps nor cancel() close the dialog. The user has to choose a button.
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Returning true for KEYCODE_BACK consumes the back key, so it cannot dismiss the
            // dialog. Other keys are passed on.
            setOnKeyListener(OnKeyListener { dialog, keyCode, event ->
                return@OnKeyListener keyCode == KeyEvent.KEYCODE_BACK
            })
        }

        val relativeLayout = LinearLayout(privacyAlertDialog?.context)
        // The eight floats are the x/y radii of the four corners, so every corner is rounded by
        // 23.
        relativeLayout.setBackground(
            MobileParmUtil.createRectangleDrawable(
                -0x1,
                -0x1, 1, floatArrayOf(23f, 23f, 23f, 23f, 23f, 23f, 23f, 23f)
            )
        )
        relativeLayout.setOrientation(LinearLayout.VERTICAL)
        relativeLayout.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        var text = TextView(privacyAlertDialog?.context)
        text.setGravity(Gravity.CENTER_HORIZONTAL)
        text.setTextSize(14f)
        text.setIncludeFontPadding(false)
        text.setTextColor(Color.BLUE)

        val textLp =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // Example: in landscape, margin3 becomes the 23 dp value, so the title sits 23 dp from
        // each side instead of 15 dp.
        if (!visibility) {//判断是否旋转
            margin3 = margin4
        }
        // Left and right use margin3, the top 20 dp and the bottom 10 dp.
        textLp.setMargins(margin3, margin5, margin3, margin2)
        text.setText("用户使用协议")
        text.setTextColor(Color.parseColor("#2A3034"))
        //设置协议高亮文字点击监听
        text.setMovementMethod(LinkMovementMethod.getInstance())
        //协议文字点击变色效果
        text.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        // The title is added first, so it sits at the top of the vertical layout.
        relativeLayout.addView(text, textLp)



        var guidInfoText = TextView(privacyAlertDialog?.context)
        guidInfoText.apply {
            gravity = Gravity.CENTER_HORIZONTAL
            textSize = 15f
            includeFontPadding = false
        }

        val guidInfoTextLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        " 注册登录前需您阅读并同意《用户服务协议》和《隐私政策》。".apply {
            guidInfoTextLayoutParams.setMargins(margin5, margin2, margin5, margin2)


            // Assembles the agreement sentence from styled segments. The operator segment comes
            // second and depends on the operator type RichAuth reports.
            guidInfoText?.text = span {
                span("注册登录前需您阅读并同意", privacyPrefixSpan(context))

                // Operator types "1", "2" and "3" each pick a clause title here and a URL below.
                // Any other value falls back to a generic title with an empty URL.
                val operatorType = RichAuth.getInstance().getOperatorType(this@UserLoginActivity)
                var name = when (operatorType) {
                    "2" -> {
                        /**联通**/
                        "中国联通认证服务协议"

                    }
                    "3" -> {
                        /**电信**/
                        "中国电信天翼账号服务条款"

                    }
                    "1" -> {
                        /**移动**/
                        "中国移动认证服务条款"

                    }
                    else -> {
                        "运营商协议"

                    }
                }

                // This when uses the same branches as the title above, so each title stays paired
                // with its URL.
                var URL = when (operatorType) {
                    "2" -> {
                        /**联通**/
                        "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"

                    }
                    "3" -> {
                        /**电信**/
                        "https://e.189.cn/sdk/agreement/detail.do"

                    }
                    "1" -> {
                        /**移动**/
                        "https://wap.cmpassport.com/resources/html/contract.html"

                    }

                    else -> {
                        ""

                    }
                }

                // The operator segment gets the context, URL, title and type, so its span style
                // can act on a tap.
                span("《$name》", privacyOperatorSpan(context, URL, name, operatorType))

                span("《用户服务协议》", privacyUserAgreementSpan(context))

                span("和", privacyAndSpan(context))

                span("《用户隐私政策》", privacyPolicySpan(context))

                span("《金币充值协议》", privacyCoinSpan(context))

            }

            guidInfoText.movementMethod = LinkMovementMethod.getInstance()
            relativeLayout.addView(guidInfoText, guidInfoTextLayoutParams)

        }

        //同意并继续按钮
        val bt1 = Button(privacyAlertDialog?.context)
        bt1.text = "同意并继续"
        bt1.setPadding(0, margin, 0, margin)

        bt1.setTextColor(Color.parseColor("#FFFFFF"))
        bt1.textSize = 16f
        bt1.background = getDrawable( R.drawable.bg_ff2742_r22)
        // Tells the SDK that the user agreed, so the login goes ahead, then closes the dialog.
        bt1.setOnClickListener {
            authLoginCallBack.onAuthLoginCallBack(true)
            privacyAlertDialog?.dismiss()
        }


        val btLp =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
            )
        btLp.setMargins(margin5, margin5, margin5, margin)

        relativeLayout.addView(bt1, btLp)

        //不同意
        val bt2 = Button(privacyAlertDialog?.context)
        bt2.text = "不同意"
        bt2.setPadding(0, margin, 0, margin)
        bt2.setTextColor(Color.parseColor("#ADB1BA"))
        bt2.textSize = 16f
        bt2.background = getDrawable( R.drawable.bg_transparent)
        // Only closes the dialog. authLoginCallBack is never called, so the login does not go
        // ahead.
        bt2.setOnClickListener {
            /**取消自定义dialog**/
            privacyAlertDialog?.dismiss()
        }
        val btLp2 =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
            )
        btLp2.setMargins(margin5, 0, margin5, margin2)

        relativeLayout.addView(bt2, btLp2)
        /**展示自定义dialog**/
        privacyAlertDialog?.show()
        // The content is set after show(), so it replaces the AlertDialog's default content.
        privacyAlertDialog?.setContentView(relativeLayout);

        // Centers the window and sets its width to 80% of the screen width. For example, a 1080 px
        // screen gives 864 px. The attributes are assigned back so the window applies them.
        val layoutParams = privacyAlertDialog?.window?.attributes
        /**设置自定义dialog对齐方式**/
        layoutParams?.gravity = Gravity.CENTER
        /**设置自定义dialog宽度**/
        layoutParams?.width =
            0.8.times(size.x).toInt()//屏幕宽度的80%
        privacyAlertDialog?.window?.attributes = layoutParams
    }


    /**
     * Inflates the auth page's custom layout, wires its exit links to close the RichAuth page,
     * sets the operator label, and starts a background pan like the one in initView.
     */
    private fun getContentView(context: Context, layoutId: Int): View {
        val authRoot = RelativeLayout(context)
        authRoot.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // authRoot only supplies layout params for inflation. attachToRoot is false, so the
        // inflated view is returned on its own.
        val view = LayoutInflater.from(context).inflate(layoutId, authRoot, false)
        // The cast throws ClassCastException unless the layout's root element is a RelativeLayout.
        val relativeLayout: RelativeLayout = view as RelativeLayout
        //（1）返回按钮
        val ivBack: ImageView = relativeLayout.findViewById(R.id.cmcc_ouath_navi_return)

        // The return button, the other-way link and tvOther all close the RichAuth page.
        ivBack.setOnClickListener {
            RichLogUtil.e("退出页面")
            RichAuth.getInstance().closeOauthPage()


        }

        // Both views must exist in the inflated layout, because the casts throw if a lookup
        // returns null.
        val img_bg_Root = relativeLayout!!.findViewById<View>(R.id.img_bg_Root) as RatioImageView
        val lay_root_auth = relativeLayout!!.findViewById<View>(R.id.lay_root_auth) as RelativeLayout
        img_bg_Root.post {
            if (img_bg_Root == null || lay_root_auth == null) return@post

            // The same arithmetic as initView applies: the image height minus the container
            // height, with a pan only when the result is positive.
            val dy: Int = img_bg_Root.height - lay_root_auth!!.height


            DemoLog.d("xxlfc", "dy" + dy);
            if (dy > 0) {
                // ofFloat移动高度
                mAnimator = ObjectAnimator.ofFloat(img_bg_Root, "translationY", 0f, (-dy).toFloat())
                mAnimator?.interpolator = LinearInterpolator()
                //设置时长
                mAnimator?.duration = 6000
                //循环效果
                mAnimator?.repeatCount = ObjectAnimator.INFINITE
                //反向循环
                mAnimator?.repeatMode = ObjectAnimator.REVERSE
                mAnimator?.start()
            }

        }


        //（2）切换账号
        val textView: TextView = relativeLayout.findViewById(R.id.cmcc_ouath_state_text)

        // Types "1", "2" and "3" each set their own provider label. Any other value leaves the
        // layout's default text.
        val operatorType = RichAuth.getInstance().getOperatorType(this)
        when (operatorType) {
            "2" -> {
                /**联通**/
                textView.text = "手机认证服务由中国联通提供"


            }
            "3" -> {
                /**电信**/
                textView.text = "手机认证服务由中国电信提供"

            }
            "1" -> {
                /**移动**/
                textView.text = "手机认证服务由中国移动提供"

            }
        }
        // Exits the auth page, the same as the return button.
        val tvOtherWay = relativeLayout.findViewById<View>(R.id.cmcc_ouath_other_way)
        tvOtherWay.setOnClickListener {
            RichLogUtil.e("退出页面")
            RichAuth.getInstance().closeOauthPage()

        }

        // A second exit link that also closes the auth page.
        val tvOther = relativeLayout.findViewById<View>(R.id.tvOther)

        tvOther.setOnClickListener {
            RichLogUtil.e("退出页面")
            RichAuth.getInstance().closeOauthPage()

        }

        // Returns the inflated view, not authRoot, and setAuthContentView in the builder receives
        // it.
        return relativeLayout



    }

    /**
     * Each factory pairs one segment of the agreement line on the main screen with its span style.
     * The span builder calls the returned lambda on that segment.
     */
    private fun agreementPrefixSpan(activity: UserLoginActivity): (Span) -> Unit = WhiteSpanStyle

    private fun agreementUserSpan(activity: UserLoginActivity): (Span) -> Unit = UserAgreementSpanStyle(activity)

    private fun agreementAndSpan(activity: UserLoginActivity): (Span) -> Unit = WhiteSpanStyle2

    private fun agreementPolicySpan(activity: UserLoginActivity): (Span) -> Unit = PrivacyPolicySpanStyle(activity)

    private fun agreementCoinSpan(activity: UserLoginActivity): (Span) -> Unit = CoinRechargeSpanStyle(activity)

    /**
     * The same pattern for the privacy dialog's sentence, with styles built from the dialog's
     * context.
     */
    private fun privacyPrefixSpan(context: Context): (Span) -> Unit = PrivacyDarkSpanStyle(context)

    private fun privacyOperatorSpan(context: Context, url: String, name: String, operatorType: String): (Span) -> Unit =
        PrivacyLinkSpanStyle(context, url, name, operatorType)

    private fun privacyUserAgreementSpan(context: Context): (Span) -> Unit = PrivacyUserAgreementSpanStyle(context)

    private fun privacyAndSpan(context: Context): (Span) -> Unit = PrivacyDarkSpanStyle2(context)

    private fun privacyPolicySpan(context: Context): (Span) -> Unit = PrivacyPolicySpanStyle2(context)

    private fun privacyCoinSpan(context: Context): (Span) -> Unit = CoinRechargeSpanStyle2(context)

    /** Watches the mobile field; the send button's checks run on click. */
    private fun mobileTextWatcher(binding: ActivityLoginBinding): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Passed as onArrived in the IM observer and run when navigation to MainActivity arrives. The
     * second factory is used for PerfectDataActivity.
     */
    private fun mainNavigationCallback(): () -> Unit = LoginSuccessPostOne

    private fun perfectDataNavigationCallback(): () -> Unit = LoginSuccessPostTwo
}
