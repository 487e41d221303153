/*
 * Runs the login landing screen, which offers phone-number login, carrier one-click login through
 * RichAuth, and WeChat authorization. On every resume, and on each cellular network change, it
 * checks the SIM, airplane mode and mobile data to decide whether to show the one-click entry,
 * then starts a pre-login, initializing the SDK first if needed. Tapping one-click opens the auth
 * page at once if pre-login has succeeded. Otherwise it sets pendingLaunch and lets the pre-login
 * callback continue, while the flags launching, preLogining, preLoginOk and pendingLaunch block
 * repeated launches. Auth-page tokens and WeChat codes go to UserLoginViewModel, whose IM-login
 * result picks the next screen.
 */
package com.garberex.login.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.cmic.gen.sdk.view.AuthLoginCallBack
import com.fm.openinstall.OpenInstall
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rich.oauth.callback.AuthLoginClickListener
import com.rich.oauth.callback.InitCallback
import com.rich.oauth.callback.PreLoginCallback
import com.rich.oauth.callback.PressBackListener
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
import com.garberex.common.utils.OaidUtils
import com.garberex.common.utils.SpUtils
import com.garberex.login.R
import com.garberex.login.databinding.ActivityLoginHomeBinding
import com.garberex.login.tencentLogin.ResultDialog
import com.garberex.login.ui.dialog.AgreementLoginDialog
import com.garberex.login.viewModel.UserLoginViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import me.gujun.android.span.span
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 登录首页：手机号登录、运营商一键登录与微信登录入口。
 */
@Route(path = "/login/LoginHomeActivity")
class LoginHomeActivity : BaseActivity<ActivityLoginHomeBinding>() {

    /**
     * Koin-provided view model shared by every observer in initViewModel and by the token and
     * WeChat login paths.
     */
    private val mViewModel: UserLoginViewModel by viewModel()

    /** 用户协议勾选状态(默认未勾选) */
    private var agreed = false

    /** 防止重复拉起授权页，onResume 时复位 */
    private var launching = false

    /** 授权页背景往复滚动动画 */
    private var mAuthAnimator: ObjectAnimator? = null

    /** 预取号是否成功 */
    private var preLoginOk = false

    /** 预取号进行中 */
    private var preLogining = false

    /** 用户已点"一键登录"、等待预取号结果后继续拉起授权页 */
    private var pendingLaunch = false

    /** 登录页背景往复滚动动画 */
    private var mAnimator: ObjectAnimator? = null
    /**
     * Kept so onDestroy can unregister it; stays null when registration threw.
     */
    private var netCallback: ConnectivityManager.NetworkCallback? = null
    private var resultDialog: ResultDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_login_home

    /**
     * The first-run flag is stored as a string, and a missing key defaults to "true", so a fresh
     * install enters this block.
     */
    override fun init() {
        // 首次启动时更新 oaid
        if (SpUtils.getString("firstGetOAIDInfoApp", "true") == "true") {
            // The flag is written before the OAID fetch is scheduled, so the block runs at most
            // once even if the fetch later fails.
            SpUtils.put("firstGetOAIDInfoApp", "false")
            DeviceIdentifier.register(application)
            // Runs OaidUtils.getOaid one second after DeviceIdentifier.register, on the main
            // looper.
            Handler(Looper.getMainLooper()).postDelayed(
                { OaidUtils.getOaid(mContext) },
                1000L
            )
        }
        initImmersionBar()
        // keyboardEnable lets the layout react to the soft keyboard; titleBar offsets the toolbar
        // under the status bar, and its divider line is hidden.
        ImmersionBar.with(this).apply {
            keyboardEnable(true)
            mBinding?.toolbarLayout?.let {
                titleBar(it.clToolbar)
                it.toolbarLine.visibility = View.GONE
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            setActivity(this@LoginHomeActivity)
            // Heights are zero until layout, so the scroll distance is measured in a posted
            // runnable. Example: a 2400 px image in a 2000 px root gives mSY = 400, which animates
            // translationY from 0 to -400 over 6 s and back, forever. If the image is not taller
            // than the root, nothing animates.
            imgBgRoot.post {
                val mSY: Int = imgBgRoot.height - layRoot.height
                if (mSY > 0) {
                    mAnimator =
                        ObjectAnimator.ofFloat(imgBgRoot, "translationY", 0f, -mSY.toFloat())
                    mAnimator?.setInterpolator(LinearInterpolator())
                    mAnimator?.setDuration(6000)
                    mAnimator?.setRepeatCount(ValueAnimator.INFINITE)
                    mAnimator?.setRepeatMode(ValueAnimator.REVERSE)
                    mAnimator?.start()
                }
            }
            // 协议
            tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            // Each bracketed span opens CommonWebActivity with targetUrl set to HTTP_HOST +
            // "share/common.html?id=" + an agreement code; the LinkMovementMethod set just above
            // is what makes the spans clickable.
            tvAgreement.text = span {
                span("我已同意") {
                }
                span("《用户服务协议》") {
                    onClick = {
                        val bundle = Bundle()
                        bundle.putString("targetUrl", "${NetWorkConstants.HTTP_HOST}share/common.html?id=" + Constants.agreementCodeYHFW)
                        this@LoginHomeActivity.navigate("/app/CommonWebActivity", bundle)
                    }
                }
                span("、") {

                }
                span("《用户隐私政策》") {
                    onClick = {
                        val bundle = Bundle()
                        bundle.putString("targetUrl", "${NetWorkConstants.HTTP_HOST}share/common.html?id=" + Constants.agreementCodeYHYS)
                        this@LoginHomeActivity.navigate("/app/CommonWebActivity", bundle)
                    }
                }
                span("和") {

                }
                span("《金币充值协议》") {
                    onClick = {
                        val bundle = Bundle()
                        bundle.putString("targetUrl", "${NetWorkConstants.HTTP_HOST}share/common.html?id=" + Constants.agreementCodeJBCZ)
                        this@LoginHomeActivity.navigate("/app/CommonWebActivity", bundle)
                    }
                }
            }
        }
    }

    /**
     * The two event-bus observers are bound to this activity's lifecycle; registerNetMonitor is
     * called only here, so the network callback is registered once per activity instance.
     */
    override fun initData() {
        // 登录成功
        LiveEventBus.get<Any>("loginSuccess").observe(this) {
            finish()
        }
        // 微信授权返回 code
        LiveEventBus.get("wxLoginCode", String::class.java).observe(this) {
            // A null or empty code is treated as the user cancelling authorization in WeChat.
            if (it.isNullOrEmpty()) {
                showToast("已取消微信登录")
            } else {
                // 微信登录
                mViewModel.requestWeChatLoginNew(it)
            }
        }
        registerNetMonitor()
    }

    override fun initViewModel() {
        // The spinner is shown only when needLoading is true, and then follows loading; otherwise
        // it is always hidden.
        mViewModel.loadingLiveData.observe(this, Observer {
            // 是否展示加载中
            if (it.needLoading) {
                showLoading(it.loading)
            } else {
                showLoading(false)
            }
        })
        mViewModel.loginLiveData.observe(this) {
            // Only successful results are handled here; for token login, result must be a
            // LoginInfoBean.
            if (it.dataState == DataState.STATE_SUCCESS) {
                // 用户登录成功统计
                OpenInstall.reportEffectPoint("Login", 1)
                mViewModel.setLoginInfo(it.result as LoginInfoBean)
            }
        }
        // 微信授权登录
        mViewModel.wxLoginResult.observe(this) {
            // 用户登录成功统计
            OpenInstall.reportEffectPoint("Login", 1L)
            mViewModel.setLoginInfo(it)
        }
        // 微信授权登录失败
        mViewModel.wxLoginError.observe(this) {
            mViewModel.showToast(it)
        }
        // 登录IM
        mViewModel.loginImData.observe(this) {
            // 取消加载
            mViewModel.loadingLiveData.postValue(LoadingInfo(false, true))
            // The LoadingInfo posted above has one false argument, so the loading observer always
            // ends in showLoading(false) whichever field that argument fills.
            if (it.dataState == DataState.STATE_SUCCESS) {
                // A loginInfo status of -2 replaces this screen with PerfectDataActivity; any
                // other status opens MainActivity without a transition.
                when (loginInfo.status) {
                    -2 -> ARouter.getInstance().build("/login/PerfectDataActivity")
                        .navigateReplacing(this, false) {}
                    else -> navigateWithoutTransition("/app/MainActivity", 0, true, false) {}
                }
            } else {
                // A null or blank message falls back to a fixed retry prompt.
                var msg = it.msg
                if (msg == null || msg.isBlank()) {
                    msg = "IM登录失败，请重试"
                }
                mViewModel.showToast(msg)
            }
        }
    }

    /**
     * Returning from the auth page lands here, so launching is cleared to accept taps again. A tap
     * that was still waiting for pre-login is dropped and its spinner hidden, so a later pre-login
     * success will not open the auth page on its own.
     */
    override fun onResume() {
        super.onResume()
        launching = false
        if (pendingLaunch) showLoading(false)
        pendingLaunch = false
        detectOneClick()
    }

    /**
     * 根据 SIM、飞行模式与移动数据状态决定一键登录入口是否显示，条件满足时发起预取号。
     */
    private fun detectOneClick() {
        // Returns quietly if the binding is gone.
        val binding = mBinding ?: return
        val simReady = isSimReady()
        // Without a ready SIM the entry is hidden and any earlier pre-login success is forgotten.
        if (!simReady) {
            binding.flOneClick.visibility = View.GONE
            resetOneClickState()
            return
        }
        // The entry stays visible even with no network, so a tap can show the airplane-mode or
        // mobile-data message.
        binding.flOneClick.visibility = View.VISIBLE
        // With airplane mode on or data off, no pre-login is attempted and preLoginOk is cleared,
        // so the next tap re-runs these checks.
        val noNetwork = isAirplaneOn() || !isDataEnabled()
        if (!noNetwork) {
            startPreLogin()
        } else {
            resetOneClickState()
        }
    }

    /** SDK 未初始化时先 init，再进行预取号 */
    private fun startPreLogin() {
        // Collapses repeated calls from onResume and network callbacks into one pre-login in
        // flight.
        if (preLogining) return
        preLogining = true
        // Cleared so that a tap during this new attempt waits for its result instead of reusing an
        // older success.
        preLoginOk = false
        // richAuthReady is process-wide, so the SDK is initialized at most once per process unless
        // init failed.
        if (Constants.richAuthReady) {
            doPreLogin()
        } else {
            RichAuth.getInstance().init(applicationContext, "YOUR_RICHAUTH_APP_ID", object : InitCallback {
                override fun onInitSuccess() {
                    Constants.richAuthReady = true
                    // SDK callbacks are moved to the UI thread so every flag is read and written
                    // on one thread; if the activity is going away, the in-flight flag is released
                    // without pre-login.
                    runOnUiThread {
                        if (!isFinishing && !isDestroyed) doPreLogin() else preLogining = false
                    }
                }

                // Resetting richAuthReady makes the next startPreLogin try init again; the failure
                // goes through the same handler as a pre-login failure.
                override fun onInitFailure(errorMsg: String?) {
                    Constants.richAuthReady = false
                    runOnUiThread { onPreLoginFailed("init失败:$errorMsg") }
                }
            })
        }
    }

    /** 预取号，成功后置 preLoginOk；若用户已点击则直接拉起授权页 */
    private fun doPreLogin() {
        // Debug mode follows the network config, and an overtime of 8000 is set before every
        // pre-login call.
        RichAuth.getInstance().setDebugMode(NetWorkConstants.isDeBug)
        RichAuth.getInstance().setOverTime(8000)
        RichAuth.getInstance().preLogin(this, object : PreLoginCallback {
            override fun onPreLoginSuccess() {
                runOnUiThread {
                    preLogining = false
                    preLoginOk = true
                    RichLogUtil.e("落地页预取号成功")
                    // If the user tapped while pre-login ran, the tap continues straight into the
                    // auth page. launching blocks further taps until onResume or a token failure.
                    if (pendingLaunch && !isFinishing && !isDestroyed) {
                        pendingLaunch = false
                        showLoading(false)
                        launching = true
                        getToken()
                    }
                }
            }

            override fun onPreLoginFailure(errorMsg: String) {
                runOnUiThread { onPreLoginFailed(errorMsg) }
            }
        })
    }

    /** 预取号失败：若用户正在等待，按失败原因提示 */
    private fun onPreLoginFailed(errorMsg: String) {
        preLogining = false
        preLoginOk = false
        RichLogUtil.e("落地页预取号失败:$errorMsg")
        if (pendingLaunch) {
            pendingLaunch = false
            showLoading(false)
            when {
                isAirplaneOn() -> showToast("请关闭飞行模式后重试")
                !isDataEnabled() -> showToast("一键登录需开启移动数据，请开启后重试")
                errorMsg.contains("识别运营商") || errorMsg.contains("81010") ->
                    showToast("暂不支持此运营商，请使用短信验证码登录")
                else -> showToast("一键登录暂不可用，请使用手机号登录")
            }
        }
    }

    /**
     * Only preLoginOk is cleared. preLogining and pendingLaunch are left alone, so a pre-login
     * already in flight can still finish and set preLoginOk true again.
     */
    private fun resetOneClickState() {
        preLoginOk = false
    }

    /** SIM 状态是否就绪，未就绪时隐藏一键登录入口 */
    private fun isSimReady(): Boolean {
        return try {
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            tm != null && tm.simState == TelephonyManager.SIM_STATE_READY
        } catch (e: Exception) {
            false
        }
    }

    /** 移动数据是否开启，无法判断时视为开启 */
    private fun isDataEnabled(): Boolean {
        return try {
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return true
            // API 26 and above expose isDataEnabled directly; below that the hidden getDataEnabled
            // method is called by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tm.isDataEnabled
            } else {
                // API 26 以下通过反射调用 getDataEnabled()
                val m = TelephonyManager::class.java.getDeclaredMethod("getDataEnabled")
                m.isAccessible = true
                val r = m.invoke(tm)
                if (r is Boolean) r else true
            }
        } catch (e: Exception) {
            true
        }
    }

    /** 飞行模式是否开启 */
    private fun isAirplaneOn(): Boolean {
        return try {
            Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        } catch (e: Exception) {
            false
        }
    }

    /** 监听蜂窝网络变化，重新检测一键登录状态 */
    private fun registerNetMonitor() {
        // Only cellular transport is requested, so Wi-Fi changes never trigger a re-check.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val req = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        // onAvailable and onLost arrive off the main thread; refresh hops to the UI thread and
        // skips detection once the activity is finishing or destroyed.
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                refresh()
            }

            override fun onLost(network: Network) {
                refresh()
            }

            private fun refresh() {
                runOnUiThread {
                    if (!isFinishing && !isDestroyed) detectOneClick()
                }
            }
        }
        // Stored before registering and cleared again if registration throws, so onDestroy only
        // unregisters a callback that was accepted.
        netCallback = cb
        try {
            cm.registerNetworkCallback(req, cb)
        } catch (e: Exception) {
            netCallback = null
        }
    }

    /** 数据绑定点击入口。 */
    override fun click(view: View) {
        mBinding?.run {
            when (view) {
                // Phone login and one-click do not check agreed here; only the WeChat entry
                // requires it.
                flPhoneLogin -> {
                    ARouter.getInstance().build("/login/UserLoginActivity").navigation(this@LoginHomeActivity)
                }

                flOneClick -> startOneClickLogin()
                // Each tap flips agreed; ivAgreement1 is shown only while agreed is true, and the
                // check icon follows the same state.
                ivAgreement -> {
                    agreed = !agreed
                    ivAgreement1.visibility = if (agreed) View.VISIBLE else View.GONE
                    ivAgreement.setImageResource(if (agreed) R.drawable.ic_check_sel1 else R.drawable.ic_check_def)
                }

                ivWechat -> {
                    // 未勾选协议：弹框确认，同意后勾选并继续微信登录
                    if (!agreed) {
                        // Agreeing in the dialog performs the same UI updates as a tap on
                        // ivAgreement, then starts WeChat login.
                        AgreementLoginDialog(this@LoginHomeActivity) {
                            agreed = true
                            ivAgreement1.visibility = View.VISIBLE
                            ivAgreement.setImageResource(R.drawable.ic_check_sel1)
                            startWeChatLogin()
                        }.show()
                    } else {
                        startWeChatLogin()
                    }
                }
            }

        }
    }

    /**
     * 拉起微信授权登录，需本机安装微信；授权结果通过 "wxLoginCode" 事件返回。
     */
    private fun startWeChatLogin() {
        // Signature checking is enabled on the API instance. The request uses scope
        // snsapi_userinfo and state "wx_login", and its result returns through the "wxLoginCode"
        // event observed in initData.
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        if (!api.isWXAppInstalled()) {
            showToast("请先安装微信")
            return
        }
        api.registerApp("YOUR_WECHAT_APP_ID")
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_login"
        api.sendReq(req)
    }


    /**
     * 一键登录入口。
     * 顺序：① 飞行模式→提示；② 预取号已成功→直接拉起授权页；
     * ③ 移动数据关闭→提示；④ 预取号进行中→显示 loading 等待结果；
     * ⑤ 预取号未开始→显示 loading 并发起预取号。
     */
    private fun startOneClickLogin() {
        // Ignores taps while the auth page is opening or a tap is already waiting for pre-login.
        if (launching || pendingLaunch) return
        if (isAirplaneOn()) {
            showToast("请关闭飞行模式后重试")
            return
        }
        // A completed pre-login is used before the mobile-data check, so the auth page opens even
        // if the data state is read as off.
        if (preLoginOk) {
            launching = true
            getToken()
            return
        }
        if (!isDataEnabled()) {
            showToast("一键登录需开启移动数据，请开启后重试")
            return
        }
        // Both branches mark the tap as waiting and show the spinner; only the second starts a
        // pre-login. Either way, doPreLogin's success callback or onPreLoginFailed clears the
        // wait.
        if (preLogining) {
            pendingLaunch = true
            showLoading(true)
        } else {
            pendingLaunch = true
            showLoading(true)
            startPreLogin()
        }
    }

    /** 拉起授权页获取 token，成功后校验登录 */
    private fun getToken() {
        // The auth page is built fresh from getNotCustomElementBuilder on every launch.
        RichAuth.getInstance().login(this, getNotCustomElementBuilder(), object : TokenCallback {
            // The "loginExitWebAct" event is posted with null before the token, operator type and
            // an empty third argument go to requestLoginTokenVerify. launching stays true here
            // until the next onResume.
            override fun onTokenSuccessResult(token: String, operatorType: String) {
                RichLogUtil.e("onTokenSuccessResult")
                // 授权通过后关闭手机号授权相关页面
                LiveEventBus.get<Any>("loginExitWebAct").post(null)
                mViewModel.requestLoginTokenVerify(token, operatorType, "")
            }

            // On failure only launching is released, on the UI thread, so the entry can be tapped
            // again without leaving the screen.
            override fun onTokenFailureResult(errorData: String) {
                RichLogUtil.e("onTokenFailureResult" + errorData)
                runOnUiThread { launching = false }
            }
        })
    }

    /**
     * 构建一键登录授权页的 UI 配置。
     */
    private fun getNotCustomElementBuilder(): UIConfigBuild {
        // 系统字体放大时按比例缩小字号，抵消放大效果
        val factor =
            Settings.System.getFloat(contentResolver, Settings.System.FONT_SCALE, 1.0f)
        // Divides by the font scale and rounds to the nearest whole size. Example: factor 1.3
        // gives fs(25) = (19.23 + 0.5).toInt() = 19. A factor of 1.0 or below returns the size
        // unchanged.
        fun fs(sp: Int) = if (factor > 1.0f) ((sp / factor) + 0.5f).toInt() else sp

        // The auth page uses getContentView as its layout. Its protocol box starts unchecked, and
        // pressing login while unchecked routes through setUncheckDialogAuthLoginListener to
        // showPrivacyAlertDialog.
        val builder = UIConfigBuild.Builder()
            // 设置授权页的布局View
            .setAuthContentView(getContentView(this, R.layout.oauth_root_view2))
            .setStatusBar(
                0, true
            ).setFitsSystemWindows(false)
            // 设置号码的颜色、size、offsetX、offsetY
            .setNumberColor(Color.parseColor("#FFFFFF"))
            .setNumberSize(fs(25), true).setNumberOffsetX(0).setNumberOffsetY(260)
            // 设置一键登录按钮的背景、文字内容、文字size、width、height
            .setLoginBtnBg(R.drawable.bg_gradient_s_ff2b5e_e_f37a84_a180_r25)
            .setLoginBtnText("本机号码一键登录").setLoginBtnTextSize(fs(15)).setLoginBtnTextBold(false)
            .setLoginBtnWidth(280).setLoginBtnHight(50)
            // 设置一键登录按钮的文字颜色
            .setLoginBtnTextColor(Color.parseColor("#FFFFFF"))
            // 设置一键登录按钮的偏移量
            .setLogBtnOffsetY(370).setLogBtnMarginLeft(40).setLogBtnMarginRight(40)
            // 协议默认不勾选
            .setProtocolSelected(false)
            // 未勾选协议时以对话框提示
            .setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG)
            .setCheckTipText("请勾选同意服务条款")
            .setProtocol(
                "用户服务协议",
                "${NetWorkConstants.HTTP_HOST}share/common.html?id=" + Constants.agreementCodeYHFW
            )
            .setSecondProtocol(
                "用户隐私政策",
                "${NetWorkConstants.HTTP_HOST}share/common.html?id=" + Constants.agreementCodeYHYS
            )
            .setThirdProtocol(
                "金币充值协议",
                "${NetWorkConstants.HTTP_HOST}share/common.html?id=" + Constants.agreementCodeJBCZ
            )
            // 设置隐私协议栏的内容（使用 $$ 分隔）
            .setPrivacyContentText("阅读并同意\$\$运营商条款\$\$用户服务协议、用户隐私政策、金币充值协议")
            // 隐私协议栏是否显示书名号
            .setPrivacyBookSymbol(true)
            // 设置协议的颜色
            .setPrivacyColor(Color.parseColor("#B36FFD"), Color.parseColor("#FFFFFF"))
            // 隐私协议栏的偏移量
            .setPrivacyOffsetY(30).setPrivacyOffsetY_B(35).setPrivacyMarginLeft(40)
            .setPrivacyMarginRight(40)
            // 设置协议栏字体的大小
            .setPrivacyTextSize(fs(15))
            // 设置隐私协议栏基础文字颜色与协议文字颜色
            .setClauseBaseColor(Color.parseColor("#99999a")).setClauseColor(Color.parseColor("#ff7a30"))
            // 设置字体是否居中
            .setIsGravityCenter(false)
            // 设置check框位置
            .setCheckBoxLocation(0)
            // 设置check框的宽高
            .setCheckBoxImageWidth(18).setCheckBoxImageheight(18)
            .setPrivacyNavBgColor(Color.parseColor("#000000"))
            .setPrivacyNavTextColor(Color.parseColor("#000000"))
            .setPrivacyNavTextSize(fs(15))
            .setPrivacyNavReturnBackClauseLayoutResID(R.layout.title_layout)
            .setAutoClosAuthPage(true)
            // 设置授权页界面语言，0 为简体中文
            .setAppLanguageType(0)
            // 未勾选协议时弹出自定义协议确认框
            .setUncheckDialogAuthLoginListener { context, authLoginCallBack ->
                showPrivacyAlertDialog(
                    context,
                    authLoginCallBack
                )
            }
            .setOnPressBackListener(PressBackListener { })
            .setAuthLoginClickListener(object : AuthLoginClickListener {
                // Spinner shown when the auth page's login button is pressed, hidden again in
                // onLoginClickComplete.
                override fun onLoginClickStart(context: Context, jsonObj: JSONObject) {
                    RichLogUtil.e(javaClass.name, "onLoginClickStart")
                    showLoading("加载中...")
                }

                override fun onLoginClickComplete(context: Context, jsonObj: JSONObject) {
                    RichLogUtil.e(javaClass.name, "onLoginClickComplete")
                    dismissLoading()
                }
            })
        // Each call returns a new configuration; nothing is cached between launches.
        return builder.build()
    }

    /**
     * Held so onDestroy can dismiss it; each showPrivacyAlertDialog call replaces the reference
     * with a new dialog.
     */
    private var privacyAlertDialog: AlertDialog? = null

    @SuppressLint("SetTextI18n")
    fun showPrivacyAlertDialog(
        context: Context,
        authLoginCallBack: AuthLoginCallBack
    ) {
        // 系统字体放大时按比例缩小字号
        val factor =
            Settings.System.getFloat(contentResolver, Settings.System.FONT_SCALE, 1.0f)
        // Same font-scale compensation as the auth page, but kept as a Float without rounding: a
        // factor of 1.25 turns 16f into 12.8f.
        fun fs(sp: Float) = if (factor > 1.0f) sp / factor else sp

        val realSize = MobileParmUtil.getRealSize(this)
        val widthSize = realSize.x
        val heightSize = realSize.y
        // isHeng is true when width is less than height; when it is false, the title's side
        // margins grow from 15 dp to 23 dp.
        val isHeng = widthSize < heightSize

        var marginLeft = MobileParmUtil.dip2px(this, 15f)
        val marginTop = MobileParmUtil.dip2px(this, 10f)
        val marginLeft2 = MobileParmUtil.dip2px(this, 23f)
        val marginLeft3 = MobileParmUtil.dip2px(this, 20f)
        val btnMarginTop = MobileParmUtil.dip2px(this, 5f)

        // The dialog cannot be cancelled by touch or back, so it closes only through one of its
        // two buttons.
        privacyAlertDialog = CallSecurePlatformAlertDialogBuilder(context).create()
        privacyAlertDialog?.setCancelable(false)
        privacyAlertDialog?.setCanceledOnTouchOutside(false)
        privacyAlertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Returning true for the back key consumes it on every key action; other keys pass
        // through.
        privacyAlertDialog?.setOnKeyListener { dialogInterface, i, keyEvent ->
            // 屏蔽返回键
            i == KeyEvent.KEYCODE_BACK
        }

        val view = LinearLayout(privacyAlertDialog?.context)
        view.background = MobileParmUtil.createRectangleDrawable(
            Color.WHITE,
            Color.WHITE,
            1,
            floatArrayOf(
                23f,
                23f,
                23f,
                23f,
                23f,
                23f,
                23f,
                23f
            )
        )
        view.orientation = LinearLayout.VERTICAL

        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val tagTextView1 = TextView(privacyAlertDialog?.context)
        tagTextView1.gravity = Gravity.CENTER_HORIZONTAL
        tagTextView1.textSize = fs(14f)
        tagTextView1.includeFontPadding = false
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Example: with isHeng false the title margins become 23 dp left and right, 20 dp top and
        // 10 dp bottom.
        if (!isHeng) marginLeft = marginLeft2
        params.setMargins(
            marginLeft,
            marginLeft3,
            marginLeft,
            marginTop
        )
        tagTextView1.text = "用户使用协议"

        tagTextView1.setTextColor(Color.parseColor("#2A3034"))
        tagTextView1.movementMethod = LinkMovementMethod.getInstance()
        tagTextView1.setHighlightColor(context.resources.getColor(android.R.color.transparent))

        view.addView(tagTextView1, params)

        val tagTextView2 = TextView(privacyAlertDialog?.context)
        tagTextView2.gravity = Gravity.CENTER_HORIZONTAL
        tagTextView2.textSize = fs(15f)
        tagTextView2.includeFontPadding = false
        val params2 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        params2.setMargins(
            marginLeft3,
            marginTop,
            marginLeft3,
            marginTop
        )
        tagTextView2.text = span {
            span("注册登录前需您阅读并同意") {

            }
            // Operator types "1", "2" and "3" each choose their own terms title and link. Any
            // other value keeps the generic name, and custom stays an empty string.
            val operatorType = RichAuth.getInstance().getOperatorType(this@LoginHomeActivity)
            var custom = ""
            var customName = "运营商协议"
            when (operatorType) {
                "1" -> {
                    customName = "中国移动认证服务条款"
                    custom = "https://wap.cmpassport.com/resources/html/contract.html"
                }

                "2" -> {
                    customName = "中国联通认证服务协议"
                    custom =
                        "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
                }

                "3" -> {
                    customName = "中国电信天翼账号服务条款"
                    custom = "https://e.189.cn/sdk/agreement/detail.do"
                }
            }
            span("《$customName》") {
                onClick = {
                    ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("targetUrl", custom)
                        .navigation(context)
                }
            }
            span("《用户服务协议》") {
                onClick = {
                    ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("targetUrl", "${NetWorkConstants.HTTP_HOST}share/common.html?id=" + Constants.agreementCodeYHFW)
                        .navigation(context)
                }
            }

            span("和") {

            }

            span("《用户隐私政策》") {
                onClick = {
                    ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("targetUrl", "${NetWorkConstants.HTTP_HOST}share/common.html?id=" + Constants.agreementCodeYHYS)
                        .navigation(context)
                }
            }

            span("《金币充值协议》") {
                onClick = {
                    ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("targetUrl", "${NetWorkConstants.HTTP_HOST}share/common.html?id=" + Constants.agreementCodeJBCZ)
                        .navigation(context)
                }
            }
        }
        tagTextView2.movementMethod = LinkMovementMethod.getInstance()

        view.addView(tagTextView2, params2)

        val authStartLoad = Button(privacyAlertDialog?.context)
        authStartLoad.text = "同意并继续"
        authStartLoad.setPadding(0, btnMarginTop, 0, btnMarginTop)
        authStartLoad.setTextColor(Color.parseColor("#FFFFFF"))
        authStartLoad.textSize = fs(16f)

        authStartLoad.background = getDrawable(R.drawable.bg_ff2742_r22)
        // Agreeing reports true to the SDK callback, which lets the auth page continue its login,
        // and then closes the dialog.
        authStartLoad.setOnClickListener {
            authLoginCallBack.onAuthLoginCallBack(true)
            privacyAlertDialog?.dismiss()
        }

        val params3 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        params3.setMargins(marginLeft3, marginLeft3, marginLeft3, btnMarginTop)

        view.addView(authStartLoad, params3)


        val authStartCancel = Button(privacyAlertDialog?.context)
        authStartCancel.text = "不同意"
        authStartCancel.setTextColor(Color.parseColor("#ADB1BA"))
        authStartCancel.textSize = fs(16f)
        authStartCancel.background = getDrawable(R.drawable.bg_transparent)
        // Disagreeing only closes the dialog; the SDK callback is never invoked.
        authStartCancel.setOnClickListener {
            privacyAlertDialog?.dismiss()
        }
        val params4 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        params4.setMargins(marginLeft3, 0, marginLeft3, marginTop)

        view.addView(authStartCancel, params4)

        // setContentView comes after show because AlertDialog installs its own layout when first
        // shown, which would overwrite an earlier custom view.
        privacyAlertDialog?.show()
        privacyAlertDialog?.setContentView(view)
        val window = privacyAlertDialog?.window
        if (window != null) {
            val layoutParams: WindowManager.LayoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            // The dialog is centered at 80% of the real screen width; a 1080 px wide screen gives
            // 864 px.
            layoutParams.width = (widthSize * 0.8).toInt()
            privacyAlertDialog?.window!!.attributes = layoutParams
        }
    }

    /** 授权页自定义布局：背景往复滚动，按运营商显示认证服务提供方 */
    private fun getContentView(context: Context, res: Int): View {
        // The outer RelativeLayout only supplies layout params for inflation; because attachToRoot
        // is false, the returned view is the inflated root itself.
        val errorLayout = RelativeLayout(context)

        errorLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )

        val inflate = LayoutInflater.from(context).inflate(res, errorLayout, false) as RelativeLayout
        val bg = inflate.findViewById<View>(R.id.img_bg_Root)
        val root = inflate.findViewById<RelativeLayout>(R.id.lay_root_auth)
        // Same measured back-and-forth scroll as the landing background. Any earlier auth animator
        // is cancelled first because every launch inflates a new view; a missing root gives a
        // distance equal to the full image height.
        if (bg != null) {
            bg.post {
                val dis = bg.height - (root?.height ?: 0)
                if (dis > 0) {
                    mAuthAnimator?.cancel()
                    mAuthAnimator =
                        ObjectAnimator.ofFloat(bg, "translationY", 0f, -dis.toFloat()).apply {
                            interpolator = LinearInterpolator()
                            duration = 6000L
                            repeatCount = ValueAnimator.INFINITE
                            repeatMode = ValueAnimator.REVERSE
                        }
                    mAuthAnimator?.start()
                }
            }
        }
        // The return button closes the auth page, which brings the user back here and through
        // onResume.
        val returnBtn = inflate.findViewById<ImageView>(R.id.cmcc_ouath_navi_return)

        returnBtn.setOnClickListener {
            RichLogUtil.e("退出授权页")
            RichAuth.getInstance().closeOauthPage()
        }
        val title = inflate.findViewById<TextView>(R.id.cmcc_ouath_state_text)
        // For operator types other than "1", "2" and "3", the title keeps the text from the
        // layout.
        when (RichAuth.getInstance().getOperatorType(this)) {
            "1" -> title.text = "手机认证服务由中国移动提供"
            "2" -> title.text = "手机认证服务由中国联通提供"
            "3" -> title.text = "手机认证服务由中国电信提供"
        }

        // Both alternative-login views just close the auth page, leaving the user on this screen
        // to pick another method.
        inflate.findViewById<View>(R.id.cmcc_ouath_other_way).setOnClickListener {
            RichAuth.getInstance().closeOauthPage()
        }
        inflate.findViewById<View>(R.id.tvOther).setOnClickListener {
            RichAuth.getInstance().closeOauthPage()
        }
        return inflate
    }

    /**
     * The infinite animators hold their target views, so both are cancelled. The dialog is
     * dismissed, and the network callback is unregistered with any exception ignored, all before
     * super.onDestroy.
     */
    override fun onDestroy() {
        mAnimator?.cancel()
        mAnimator = null
        mAuthAnimator?.cancel()
        mAuthAnimator = null
        privacyAlertDialog?.dismiss()
        privacyAlertDialog = null
        netCallback?.let {
            try {
                (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                    ?.unregisterNetworkCallback(it)
            } catch (e: Exception) {
            }
        }
        netCallback = null
        super.onDestroy()
    }

}
