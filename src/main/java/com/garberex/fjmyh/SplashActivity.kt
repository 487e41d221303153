/*
 * Runs the launch screen: it waits for user consent, waits a short delay, then routes a user with
 * a saved token through chat login to the main screen and everyone else to the login home. The
 * timer and login callbacks all go through runStartupWhenVisible, which checks a StartupRouteGate
 * ticket and waits until the screen is resumed. cancelStartupCallbacks, reached from finish and
 * onDestroy, stops any pending route. A relaunch that carries an offline push message, or a
 * launcher tap during a minimised background call, skips this flow and goes straight to that
 * message or call.
 */
package com.garberex.fjmyh

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.exoplayer2.util.Log
import com.google.gson.Gson
import com.heytap.msp.push.HeytapPushManager
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.LocationInfo
import com.garberex.common.call.CallMandatoryUiBridge
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.navigation.navigateReplacing
import com.garberex.common.navigation.StartupRouteGate
import com.garberex.common.support.Constants
import com.garberex.common.support.locaInfo
import com.garberex.common.support.PrivateConstants
import com.garberex.common.thirdpush.OfflineMessageDispatcher
import com.garberex.common.utils.ActivityPageManager
import com.garberex.common.utils.BrandUtil
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.LocalLogUtil
import com.garberex.common.utils.SpUtils
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.PermissionDialog
import com.garberex.fjmyh.databinding.ActivitySplashBinding
import com.garberex.fjmyh.service.OPPOPushImpl
import com.garberex.fjmyh.service.ThirdPushTokenMgr
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    private val mViewModel: CommonViewModel by viewModel()
    private var token: String = ""
    private var dialog: Dialog? = null
    /**
     * Default before initView reads the saved status; judge2Jump checks only whether it equals -2.
     */
    private var status = 3
    private var startupTimer: CountDownTimer? = null
    private val startupGate = StartupRouteGate()
    /**
     * Holds at most one deferred route; a second deferral replaces the first, and onResume clears
     * it before running it.
     */
    private var pendingStartupAction: (() -> Unit)? = null
    private var restoringCallFromLauncher = false
    /**
     * Once set, nothing resets it, so this instance never routes again.
     */
    private var cancelPendingStartupRoute = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTAG("SplashActivity")
        // Bitmask test: true only when the system reused an existing task and brought it forward
        // instead of starting fresh.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            val offlineMessage = OfflineMessageDispatcher.parseOfflineMessage(intent)
            if (offlineMessage != null) {
                initPush()
                cancelStartupCallbacks()
                OfflineMessageDispatcher.redirect(offlineMessage, mContext, true)
                return
            }
            // Any other live activity in the stack means the app is already running underneath, so
            // this splash just closes and reveals it.
            val existingTask =
                ActivityPageManager.getInstance().mActivityStack.any { it !== this && !it.isFinishing }
            if (existingTask) {
                finishWithoutTransition()
                return
            }
        }
        // The return value is ignored here; on success the activity is already finishing and
        // restoringCallFromLauncher blocks toMain.
        restoreSystemBackgroundCallFromLauncher()
    }

    override fun getLayoutId(): Int = R.layout.activity_splash


    override fun init() {
        DemoLog.d("xxlfc", "init: ")
        initImmersionBar()
    }

    override fun initView() {
        token = SpUtils.getString("token", "") ?: ""
        status = SpUtils.getInt("status")
        DemoLog.d(
            "getDeviceId", "Splash--Constants.channelCode："
                    + Constants.channelCode
        )
        // With consent already saved, startup runs at once; otherwise the dialog's accept callback
        // must run before any SDK init or routing.
        if (SpUtils.getBoolean("USER_AUTHORIZE")) {
            DemoLog.d("xxlfc", "initView--initValue")
            initValue()
            countdown2Jump()
        } else {
            // Decline callback: records the refusal, then ends the whole process rather than only
            // this screen.
            dialog = PermissionDialog(mContext, {
                SpUtils.put("firstOpenApp", "false")
                finish()
                System.exit(0)
            }, {
                SpUtils.put("firstOpenApp", "true")
                //重新启动sdk
                SpUtils.put("USER_AUTHORIZE", true)
                MainApp.getInstance().reInitConfig()

                // Increments the app-wide foreground counter by hand, in the accept path only.
                MainApp.getInstance().foregroundActivities++
                initValue()
                countdown2Jump(1)
            })

            dialog?.show()
        }
    }

    override fun initData() {

    }

    private fun countdown2Jump(type: Int = 2) {
        // Cancelling first means a repeat call never leaves two timers racing to route.
        startupTimer?.cancel()
        // A fresh ticket per countdown; the timer's finish callback is dropped if the gate no
        // longer accepts it.
        val ticket = startupGate.begin()
        // A saved token waits 500 ms, no token waits 1000 ms; ticks every 10 ms do nothing.
        val duration = if (token.isNotEmpty()) {
            500L
        } else {
            1000L
        }
        //设置启动页延迟跳转时间
        startupTimer = object : CountDownTimer(duration, 10) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                runStartupWhenVisible(ticket) { startActivity(LocationInfo(0.0, 0.0, "", "", "", "", "", "")) }
            }
        }

        startupTimer?.start()
    }

    private fun initValue() {
        //sdk初始化
        UmInitConfig().init(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Keeps the newest intent so toMain reads the latest pushBean or offline-message
            // extras.
            setIntent(intent)
        }
    }

    private fun startActivity(locationInfo: LocationInfo) {
        // Saves a LocationInfo with zero coordinates both to SpUtils as JSON and to the shared
        // locaInfo before routing.
        SpUtils.put("locationInfo", Gson().toJson(locationInfo))
        locaInfo = locationInfo
        judge2Jump()
    }

    /**
     * 判断跳转逻辑
     */
    private fun judge2Jump() {
        // Token present and status -2 goes to login home; token present with any other status
        // tries chat login; no token goes to login home.
        if (token.isNotEmpty()) {
            if (status == -2) {
                openLoginHomeInCurrentTask()
            } else {
                imLogin()
            }
        } else {
            openLoginHomeInCurrentTask()
        }
    }

    /**
     * IM登录
     */
    private fun imLogin() {
        // Reuses the running ticket instead of beginning a new one, so the login result is dropped
        // if startup was cancelled while waiting.
        val ticket = startupGate.current()
        val userId = SpUtils.getInt("userId").toString()
        val userSig = SpUtils.getString("imLoginSign")
        Log.d("xxlfc", "TUIKit.login  111  ")
        TUIKit.login(userId, userSig, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                runStartupWhenVisible(ticket) { toMain() }
                Log.d("xxlfc", "TUIKit.login   onSuccess   ")
            }

            override fun onError(module: String, code: Int, desc: String) {
                runStartupWhenVisible(ticket) {
                    // A blank error text falls back to the fixed message.
                    showToast(
                        desc
                            .takeIf { it.isNotBlank() }
                            ?: "聊天服务登录失败，请重新登录"
                    )
                    openLoginHomeInCurrentTask()
                }
                Log.d("xxlfc", "TUIKit.login   onError  module:$module code:$code desc:$desc")
            }
        })
    }

    private fun openLoginHomeInCurrentTask() {
        ARouter.getInstance()
            .build("/login/LoginHomeActivity")
            .withFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            .navigateReplacing(this, true)
    }

    private fun finishWithoutTransition() {
        finish()
        // Called right after finish so the closing screen shows no exit animation.
        overridePendingTransition(0, 0)
    }

    private fun cancelStartupCallbacks() {
        cancelPendingStartupRoute = true
        startupGate.close()
        startupTimer?.cancel()
        startupTimer = null
        pendingStartupAction = null
    }

    /**
     * Timer and login callbacks can come off the main thread, so all checks and the action run on
     * the UI thread.
     */
    private fun runStartupWhenVisible(ticket: Long, action: () -> Unit) {
        runOnUiThread {
            if (!startupGate.accepts(ticket) || cancelPendingStartupRoute || isFinishing || isDestroyed) {
                return@runOnUiThread
            }
            // Not yet resumed (for example behind the consent dialog or backgrounded): the action
            // is parked and rechecked in full when onResume replays it.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                pendingStartupAction = { runStartupWhenVisible(ticket, action) }
                return@runOnUiThread
            }
            action()
        }
    }

    override fun onResume() {
        super.onResume()
        val action = pendingStartupAction
        pendingStartupAction = null
        if (action != null) {
            // Posting defers the replay until after the resume pass; the replay repeats every gate
            // and lifecycle check before acting.
            window.decorView.post { action() }
        }
    }

    override fun finish() {
        // Cancelling before super.finish stops a late timer or login result from routing out of a
        // closing screen.
        cancelStartupCallbacks()
        super.finish()
    }

    override fun onDestroy() {
        cancelStartupCallbacks()
        super.onDestroy()
    }

    private fun toMain() {
        if (cancelPendingStartupRoute || restoringCallFromLauncher) return
        // A pushBean extra is forwarded unchanged to the main screen and takes priority over
        // offline-message parsing.
        if (intent?.extras?.getSerializable("pushBean") != null) {
            ARouter.getInstance().build("/app/MainActivity")
                .withSerializable("pushBean", intent?.extras?.getSerializable("pushBean"))
                .withFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                .navigateReplacing(this, true)

        } else {
            //收到离线推送消息后点击进入的app，
            val offlineMessage =
                OfflineMessageDispatcher.parseOfflineMessage(intent)
            // The offline-message redirect sends the user to the message's destination and does
            // not open the main screen.
            if (offlineMessage != null) {
                //离线消息拉活app
                initPush()
                cancelStartupCallbacks()
                OfflineMessageDispatcher.redirect(offlineMessage, mContext, true)
                return
            }
            ARouter.getInstance().build("/app/MainActivity").withFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            ).navigateReplacing(this, true)
        }
    }

    private fun restoreSystemBackgroundCallFromLauncher(): Boolean {
        // Only a plain launcher tap (MAIN action plus LAUNCHER category) counts; push or deep-link
        // intents never restore the call.
        val isLauncher = intent?.action == Intent.ACTION_MAIN &&
                intent?.hasCategory(Intent.CATEGORY_LAUNCHER) == true
        val callState = CallRuntimeState.snapshot()
        // Restores only when the call is active, minimised, and of SYSTEM_BACKGROUND origin; any
        // other state returns false.
        if (!isLauncher || !callState.active ||
            !callState.isMini || callState.origin != CallRuntimeState.Origin.SYSTEM_BACKGROUND
        ) {
            return false
        }
        // Set before the request so toMain stays blocked while the call layer opens, and cleared
        // if the bridge refuses.
        restoringCallFromLauncher = true
        if (!CallMandatoryUiBridge.requestCallLayer(this)) {
            restoringCallFromLauncher = false
            return false
        }
        finishWithoutTransition()
        return true
    }


    //离线推送代码
    private fun initPush() {
        // Init runs once here for every brand; the final branch only calls isSupportPush and
        // ignores its result.
        LocalLogUtil.writerlog("push_lfc 日志！ ")
        // 第一步：注册到Push服务端
        HeytapPushManager.init(this, true);
        if (BrandUtil.isBrandXiaoMi()) {
            MiPushClient.registerPush(this, PrivateConstants.XM_PUSH_APPID, PrivateConstants.XM_PUSH_APPKEY)
        } else if (BrandUtil.isBrandHuawei()) {
            val hmsMessaging = HmsMessaging.getInstance(this)
            hmsMessaging.turnOnPush().addOnCompleteListener { }
        } else if (BrandUtil.isBrandVivo()) {
            PushClient.getInstance(applicationContext).initialize()

        } else {
            HeytapPushManager.isSupportPush(this)
        }
        // Runs right after registration, so token fetching follows the same brand checks.
        prepareOEMPushToken();
    }


    /**
     * 申请离线推送的AppID
     */
    private fun prepareOEMPushToken() {
        // Sends whatever token is already held to chat first; the branches below send it again
        // once a new token arrives.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        if (BrandUtil.isBrandHuawei()) {
            // 通过aaid获取token，调用方需要放在线程池或子线程执行
            object : Thread() {
                override fun run() {
                    try {
                        // get token
                        val appId =
                            AGConnectServicesConfig.fromContext(this@SplashActivity)
                                .getString("client/app_id")
                        val token = HmsInstanceId.getInstance(this@SplashActivity)
                            .getToken(appId, "HCM")
                        LocalLogUtil.d(
                            "push_lfc",
                            this@SplashActivity.tag.toString() + " 华为 prepareOEMPushToken  : appId: " + appId + " token: " + token
                        )
                        // An empty token is neither stored nor sent to chat.
                        if (!TextUtils.isEmpty(token)) {
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                        }
                    } catch (e: ApiException) {
                    }
                }
            }.start()
        } else if (BrandUtil.isBrandVivo()) {
            // 开启push推送
            PushClient.getInstance(this).turnOnPush { state ->
                if (state == 0) {
                    // 必须在成功之后调用以下方法获取regId
                    val regId = PushClient.getInstance(this).regId;
                    ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                    ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    LocalLogUtil.d(
                        "push_lfc",
                        this@SplashActivity.tag.toString() + "vivo prepareOEMPushToken  : regId: " + regId + "  "
                    )
                } else {
                    LocalLogUtil.d(
                        "push_lfc",
                        this@SplashActivity.tag.toString() + "vivo prepareOEMPushToken  : 不支持离线推送！  "
                    )
                }
            }
        } else if (HeytapPushManager.isSupportPush(this)) {

            // Creates the notification channel before registering, so pushes delivered after
            // registration have a channel.
            var pushService = OPPOPushImpl()
            //创建NotificationChannel
            pushService.createNotificationChannel(this)
            HeytapPushManager.init(this, false)
            HeytapPushManager.register(
                this,
                PrivateConstants.OPPO_PUSH_APPKEY,
                PrivateConstants.OPPO_PUSH_APPSECRET,
                pushService
            )
        }
    }


}
