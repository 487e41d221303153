/*
 * Sets up the whole process at startup and then follows which activities are visible. onCreate
 * stores the static instance and returns early in the customer-service SDK process. Otherwise it
 * registers the call-session handlers, starts host selection and Retrofit on an IO coroutine, and
 * sets up routing, Koin, crash handling and UI defaults. The SDK setup in initPricateConfig runs
 * only once the stored authorization flag is true. attachBaseContext runs before onCreate and
 * creates and attaches a ModuleApplication through reflection. The lifecycle callbacks keep a
 * started-activity count whose 0→1 and 1→0 changes switch IM listeners, the badge watcher and call
 * and balance state between foreground and background.
 */
package com.garberex.fjmyh

import android.app.Activity
import android.app.ActivityOptions
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.widget.ImageView

import androidx.multidex.MultiDex

import com.alibaba.android.arouter.launcher.ARouter
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.ToastUtils
import com.tormeria.beautylibrary.MHSDK
import com.rich.oauth.callback.InitCallback
import com.rich.oauth.core.RichAuth
import com.garberex.common.ModuleApplication
import com.garberex.common.bean.C2CChatJsonBean
import com.garberex.common.bean.CharacterJsonBean
import com.garberex.common.bean.CityBean
import com.garberex.common.bean.EducationJsonBean
import com.garberex.common.bean.HeightJsonBean
import com.garberex.common.bean.PositionJsonBean
import com.garberex.common.bean.SalaryJsonBean
import com.garberex.common.bean.VipJsonBean
import com.garberex.common.call.CallBusinessResumeBridge
import com.garberex.common.call.CallChatNavigation
import com.garberex.common.call.CallControlBridge
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.call.CallIncomingUiBridge
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.call.CallMandatoryUiBridge
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.call.CallSecureWindowController
import com.garberex.common.call.CallTaskRemovalBridge
import com.garberex.common.customer.CustomerServiceLauncher
import com.garberex.common.debug.DebugFloatingButton
import com.garberex.common.di.getModuleCommon
import com.garberex.common.helper.ConfigHelper
import com.garberex.common.helper.accostedMsg.ChatUpChatController
import com.garberex.common.helper.awardAudio.AwardAudioChatController
import com.garberex.common.helper.awardGift.AwardGiftChatController
import com.garberex.common.helper.awardImage.AwardImageChatController
import com.garberex.common.helper.awardText.AwardTextChatController
import com.garberex.common.helper.callTimeMsg.CallTimeChatController
import com.garberex.common.helper.chatTip.ChatTipChatController
import com.garberex.common.helper.dynamic.DynamicChatController
import com.garberex.common.helper.groupGift.GroupGiftChatController
import com.garberex.common.helper.inviteGift.InviteGiftChatController
import com.garberex.common.helper.noAwardGift.NoAwardGiftChatController
import com.garberex.common.helper.noBalance.NoBalanceTextChatController
import com.garberex.common.helper.receiveAudio.ReceiveAudioChatController
import com.garberex.common.helper.receiveImage.ReceiveImageChatController
import com.garberex.common.helper.receiveText.ReceiveTextChatController
import com.garberex.common.helper.trueWords.TrueWordsChatController
import com.garberex.common.helper.xxySecretary.XxySecretaryChatController
import com.garberex.common.im.ImSessionManager
import com.garberex.common.network.RetrofitManager
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.scenes.SceneManager
import com.garberex.common.support.Constants
import com.garberex.common.utils.ActivityPageManager
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.FemaleAccostMessageSender
import com.garberex.common.utils.GoldBalanceRefreshManager
import com.garberex.common.utils.MessageNotification
import com.garberex.common.utils.OceanEngineConversionReporter
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.UGCKit
import com.garberex.common.utils.convertIsToByteArray
import com.garberex.common.utils.getInputStearmFormUrl
import com.garberex.common.utils.loadImage
import com.garberex.common.widget.floatView.FloatViewManager
import com.garberex.common.widget.nineGrid.NineGridViewGroup
import com.garberex.dynamic.di.getModuleDynamic
import com.garberex.fjmyh.service.CrashManager
import com.garberex.fjmyh.service.HUAWEIHmsMessageService
import com.garberex.fjmyh.service.MyWakedService
import com.garberex.home.di.getModuleHome
import com.garberex.login.di.getModuleLogin
import com.garberex.message.di.getModuleMessage
import com.garberex.message.ui.call.CallSessionController
import com.garberex.mine.di.getModuleMine
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.sdk.plus.WusManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.liteav.AVCallManager
import com.tencent.liteav.demo.beauty.utils.BeautyUtils
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit.MessageUnreadWatcher
import com.tencent.qcloud.tim.uikit.utils.TUIKitUtils
import com.umeng.commonsdk.UMConfigure
import com.zzhoujay.richtext.RichText

import io.reactivex.rxjava3.plugins.RxJavaPlugins

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module

class MainApp : Application(), Application.ActivityLifecycleCallbacks {
    companion object{
        private lateinit var instance: MainApp
        /**
         * Reading the lateinit instance before onCreate assigns it throws
         * UninitializedPropertyAccessException, so this is unusable from attachBaseContext or
         * anything it calls.
         */
        fun getInstance():MainApp{
            return instance
        }
    }
    /**
     * Set in attachBaseContext. It stays null if loading or instantiating the class fails, and the
     * safe calls then skip its onCreate.
     */
    private var moduleApplication: ModuleApplication? = null
    /**
     * Taken from the stopping activity in onActivityStopped and cleared in the next
     * onActivityStarted, so recreating an activity for a configuration change is not counted as a
     * return to the foreground.
     */
    private var isChangingConfiguration = false

    override fun onCreate() {
        super.onCreate()
        // Assigned before the early return so that getInstance also works in the customer-service
        // SDK process.
        instance = this
        CustomerServiceLauncher.configure(this)
        // configure runs in every process, but the rest of onCreate is skipped in the SDK process.
        // No bridges, Koin, ARouter or Retrofit exist there.
        if (CustomerServiceLauncher.isSdkProcess(this)) return
        CallTraceLogger.initialize(this)
        // Because && short-circuits, prepareIncoming is never called while teen mode is on. The
        // bridge then receives false.
        CallIncomingUiBridge.register { call ->
            !Constants.isTeenOn && CallSessionController.prepareIncoming(this, call)
        }
        // On task removal, pending accost messages are cancelled first. The call is then hung up
        // before the session ends, in the same hangup-then-endSession order as the end handler
        // below.
        CallTaskRemovalBridge.register {
            FemaleAccostMessageSender.cancelAll()
            TRTCAVCallImpl.sharedInstance(this).hangup()
            CallSessionController.endSession()
        }
        CallBusinessResumeBridge.register(CallSessionController::onBusinessActivityResumed)
        CallChatNavigation.register(CallSessionController::onExplicitChatNavigation)
        // FLAG_ACTIVITY_SINGLE_TOP reuses a MainActivity already on top instead of stacking
        // another. Animation resources of 0 make the switch happen without a transition.
        CallBusinessResumeBridge.registerHome {
            it.startActivity(
                Intent(it, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                ActivityOptions.makeCustomAnimation(it, 0, 0).toBundle()
            )
        }
        CallMandatoryUiBridge.register(CallSessionController::requestCallLayerForMandatoryUi)
        CallControlBridge.registerEndHandler {
            TRTCAVCallImpl.sharedInstance(this).hangup()
            CallSessionController.endSession()
        }
        // selectBestHost has to finish before initRetrofit so that Retrofit is built against the
        // chosen host. Both run off the main thread, and onCreate does not wait for them.
        CoroutineScope(Dispatchers.IO).launch {
            NetWorkConstants.selectBestHost()
            RetrofitManager.initRetrofit()
            withContext(Dispatchers.Main) {

            }
        }
        ToastUtils.init(this)
        initARouter()
        initKoin()
        CrashManager.install(this)
        // With a handler installed, RxJava errors that cannot be delivered are only printed.
        // Without one, they would be rethrown to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace)
        initLater()
        if (NetWorkConstants.isDeBug) DebugFloatingButton.init(this)
        // If the user has not yet authorized, the SDKs gated here stay uninitialized until
        // reInitConfig runs the same sequence.
        if (SpUtils.getBoolean("USER_AUTHORIZE")) initPricateConfig()
    }

    /**
     * 可以延时初始化的
     */
    private fun initLater() {
        // Everything here runs synchronously inside onCreate except initJson, which does its
        // downloads in a GlobalScope coroutine.
        initSmartRefreshLayout()
        initJson()
        RichText.initCacheDir(this)
        RichText.debugMode = false
        FloatViewManager.getInstance().init(this)
        // Nine-grid images go through loadImage with the dynamic placeholder drawable.
        NineGridViewGroup.setImageLoader(object : NineGridViewGroup.ImageLoader {
            override fun onDisplayImage(context: Context, imageView: ImageView, url: String) {
                loadImage(context, imageView, url, R.drawable.ic_dynamic_default)
            }

            override fun getCacheImage(url: String): Bitmap? {
                // Returning null means the grid is never given a cached bitmap and always falls
                // back to onDisplayImage.
                return null
            }
        })
    }

    /**
     * Runs customer-service account handling, crash reporting, the channel code, UMeng, Gt,
     * Tencent (main thread only) and RichAuth, in that order.
     */
    private fun initPricateConfig() {
        CustomerServiceLauncher.onAccountChanged()
        CrashReport.initCrashReport(this, NetWorkConstants.CRASH_REPORT_APP_ID, false)
        // The channel string has its "value_" prefix removed before parsing, so "value_12" gives
        // 12 and the fallback "11" gives 11. A remainder that is not a number throws
        // NumberFormatException out of this method.
        Constants.channelCode = getChannel().replace("value_", "").toInt()
        initUMeng()
        initGt()
        //这里开启TUI的一些初始化
        if (isMainThread()) initTencent()

        // richAuthReady holds the result of the latest init callback: true on success, or false
        // with the error message logged on failure.
        RichAuth.getInstance().init(this, "YOUR_RICHAUTH_APP_ID" , object : InitCallback {
            override fun onInitSuccess() {
                Constants.richAuthReady = true
            }  //初始化成功

            override fun onInitFailure(errorMsg: String?) { //初始化失败
                Constants.richAuthReady = false
                Log.e("MainApp", "RichAuth init 失败:" + errorMsg)
            }
        })
    }

    fun isMainThread(): Boolean {
        // Compares thread identity, so this is true only when the caller is the main looper's own
        // thread.
        return Looper.getMainLooper().thread === Thread.currentThread()
    }

    /**
     * Runs the full authorization-gated sequence, the same one onCreate runs when USER_AUTHORIZE
     * is already true.
     */
    fun reInitConfig() {
        Log.d("xxlfc", "reInit: ")
        initPricateConfig()
    }


    /**
     * 初始化路由
     */
    private fun initARouter() {
        ARouter.init(this)
        // Route logging and debug mode are turned on only when the debug flag is set.
        if (NetWorkConstants.isDeBug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
    }

    /**
     * 各模块的Koin依赖
     */
    private val modules: ArrayList<Module> = arrayListOf(
        getModuleCommon(),
        getModuleLogin(),
        getModuleHome(),
        getModuleDynamic(),
        getModuleMessage(),
        getModuleMine()
    )

    /**
     * Loads all six feature modules. The modules list is built when the object is constructed,
     * before onCreate runs. Koin allows only one start per process, and onCreate is the only
     * caller here.
     */
    private fun initKoin() {
        startKoin {
            androidLogger()
            androidContext(this@MainApp)
            loadKoinModules(modules)
        }
    }

    /**
     * These are static defaults that a SmartRefreshLayout picks up when it is constructed. Layouts
     * created before this call do not get them.
     */
    private fun initSmartRefreshLayout() {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshInitializer { _: Context, layout: RefreshLayout ->
            layout.apply {
                //全局设置（优先级最低）
                setEnableAutoLoadMore(true) //开启自动加载功能（非必须）
                setEnableOverScrollDrag(false) //禁止越界拖动
                setEnableOverScrollBounce(true) //开启越界回弹功能
                setEnableLoadMoreWhenContentNotFull(true) //是否在列表不满一页时候开启上拉加载功能
                setEnableScrollContentWhenRefreshed(true) //开启刷新或者加载完成后列表惯性滚动
                //全局设置（优先级最低）
                setFooterMaxDragRate(4f)
                setFooterHeight(45f)
            }
        }
        //全局设置默认的 Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            layout.setEnableHeaderTranslationContent(true) //开启刷新头部跟随内容偏移
            // The classic header is built with the last-refresh time hidden. The content moves
            // along with the header during a pull.
            return@setDefaultRefreshHeaderCreator ClassicsHeader(context).apply {
                setEnableLastTime(false)
            }
        }
        //全局设置默认的 Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, _: RefreshLayout ->
            ClassicsFooter(context)
        }
    }
    /**
     * preInit always runs. Full UMeng init, device-identifier registration and conversion
     * reporting run only when firstOpenApp is exactly "true". A missing value reads as "" and
     * skips them.
     */
    private fun initUMeng() {
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng")
        //判断是否曾经同意过隐私政策
        if (SpUtils.getString("firstOpenApp", "") == "true") {
            DeviceIdentifier.register(this)
            UmInitConfig().init(this)
            OceanEngineConversionReporter.init(this)
        }
    }
    /**初始化腾讯云IM************开始*************************** */
    private val mIMEventListener: IMEventListener = object : IMEventListener() {
        override fun onNewMessage(msg: V2TIMMessage) {
            // When the version check comparing the IM SDK version with "5.0.1" passes, the method
            // returns at once and leaves notification posting to the SDK.
            if (TUIKitUtils.compareVersion(V2TIMManager.getInstance().version, "5.0.1")) {
                //推送由SDK内部发送，应用层无需处理
                return
            }
        }
    }
    /**
     * Forwards every unread-count change to HUAWEIHmsMessageService.updateBadge. Like the listener
     * above, it is attached only while the app is in the background.
     */
    private val mUnreadWatcher: MessageUnreadWatcher =
        MessageUnreadWatcher { unreadCount -> HUAWEIHmsMessageService.updateBadge(applicationContext, unreadCount) }

    private fun initTencent() {
        //初始化IM
        try {
            // A failure here is only printed. Listener registration, call setup, lifecycle
            // callbacks, scenes, UGCKit and MHSDK still run afterwards.
            TUIKit.init(this, NetWorkConstants.SDKAPPID, ConfigHelper().getConfigs())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        registerCustomListeners()

        //初始化call
        TRTCAVCallImpl.sharedInstance(this)
        // Counting in foregroundActivities starts with the first activity start after this
        // registration.
        registerActivityLifecycleCallbacks(this) //注册回调
        //初始化小视频
        initSceneManager()
        UGCKit.init(this)

        //美颜初始化
        MHSDK.init(
            this,
            "YOUR_MHSDK_APP_ID",
            "YOUR_MHSDK_APP_KEY"
        )
    }

    /**
     * Fetches six remote JSON files one after another, so a slow download delays all later ones.
     * Each body is decoded as UTF-8 and parsed into its bean.
     */
    private fun initJson() {
        //读取最新json
        GlobalScope.launch {
            val byte = convertIsToByteArray(getInputStearmFormUrl(NetWorkConstants.VIP_JSON_URL))
            val result = String(byte, Charsets.UTF_8)
            // An empty body leaves the existing Constants value unchanged. A body that fails to
            // parse stores a default-constructed bean instead.
            if (result.isNotEmpty()) {
                val mVipJsonBean: VipJsonBean = try {
                    Gson().fromJson(result, VipJsonBean::class.java)
                }catch (e:Exception){
                    e.printStackTrace()
                    VipJsonBean()
                }

                Constants.vipJsonBean = mVipJsonBean
            }

            //教育
            val byte1 = convertIsToByteArray(getInputStearmFormUrl(NetWorkConstants.EDUCATION_JSON_URL))
            val result1 = String(byte1, Charsets.UTF_8)
            if (result1.isNotEmpty()) {
                val mEducationJsonBean: EducationJsonBean = try {
                    Gson().fromJson(result1, EducationJsonBean::class.java)
                }catch (e:Exception){
                    e.printStackTrace()
                    EducationJsonBean()
                }

                Constants.educationJsonBean = mEducationJsonBean
            }

            //身高
            val byte2 = convertIsToByteArray(getInputStearmFormUrl(NetWorkConstants.HEIGHT_JSON_URL))
            val result2 = String(byte2, Charsets.UTF_8)
            if (result2.isNotEmpty()) {
                val mHeightJsonBean: HeightJsonBean =try {
                    Gson().fromJson(result2, HeightJsonBean::class.java)
                }catch (e:Exception){
                    e.printStackTrace()
                    HeightJsonBean()
                }

                Constants.heightJsonBean = mHeightJsonBean
            }

            //薪水
            val byte3 = convertIsToByteArray(getInputStearmFormUrl(NetWorkConstants.SALARY_JSON_URL))
            val result3 = String(byte3, Charsets.UTF_8)
            if (result3.isNotEmpty()) {
                val mSalaryJsonBean: SalaryJsonBean = try {
                    Gson().fromJson(result3, SalaryJsonBean::class.java)
                }catch (e:Exception){
                    e.printStackTrace()
                    SalaryJsonBean()
                }
                Constants.salaryJsonBean = mSalaryJsonBean
            }

            //性格
            val byte4 = convertIsToByteArray(getInputStearmFormUrl(NetWorkConstants.CHARACTER_JSON_URL))
            val result4 = String(byte4, Charsets.UTF_8)
            if (result4.isNotEmpty()) {
                val mCharacterJsonBean: CharacterJsonBean = try {
                    Gson().fromJson(result4, CharacterJsonBean::class.java)
                }catch (e:Exception){
                    e.printStackTrace()
                    CharacterJsonBean()
                }
                Constants.characterJsonBean = mCharacterJsonBean
            }

            //岗位
            val byte5 = convertIsToByteArray(getInputStearmFormUrl(NetWorkConstants.POSITION_JSON_URL))
            val result5 = String(byte5, Charsets.UTF_8)
            if (result5.isNotEmpty()) {
                val mPositionJsonBean: PositionJsonBean = try {
                    Gson().fromJson(result5, PositionJsonBean::class.java)
                }catch (e:Exception){
                    e.printStackTrace()
                    PositionJsonBean()
                }
                Constants.positionJsonBean = mPositionJsonBean
            }

            //C2C话术
            val byte6 = convertIsToByteArray(getInputStearmFormUrl(NetWorkConstants.CHAT_JSON_URL))
            val result6 = String(byte6, Charsets.UTF_8)
            if (result6.isNotEmpty()) {
                val mChatJsonBean: C2CChatJsonBean = try {
                    Gson().fromJson(result6, C2CChatJsonBean::class.java)
                }catch (e:Exception){
                    e.printStackTrace()
                    C2CChatJsonBean()
                }
                Constants.chatJsonBean = mChatJsonBean
            }

            //地区
            val cityJson = BeautyUtils.readAssetsFile("city.json")
            val list: List<CityBean> = Gson().
            fromJson(cityJson, object : TypeToken<List<CityBean>>() {}.type)
            // Each entry is sorted by its level string. For example, an entry with level "2" goes
            // into cityList. Levels other than "1", "2" and "3" are dropped. The lists are only
            // appended to, and this runs once per process from onCreate.
            for (i in list) {
                if (i.level == "1") { //逐层加载
                    //省
                    Constants.provinceList.add(i)
                } else if (i.level == "2") {
                    // 市
                    Constants.cityList.add(i)
                } else if (i.level == "3") {
                    // 区
                    Constants.areaList.add(i)
                }
            }
        }
    }
    /**初始化腾讯云IM************结束*************************** */


    private fun registerCustomListeners() {
        // Registers seventeen pairs, each a chat listener with its matching conversation listener.
        // It is called right after the TUIKit.init attempt, so it runs even when that init threw.
        TUIKitListenerManager.getInstance().addChatListener(TrueWordsChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            TrueWordsChatController.TrueWordsConversationController())
        TUIKitListenerManager.getInstance().addChatListener(DynamicChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            DynamicChatController.DynamicConversationController())
        TUIKitListenerManager.getInstance().addChatListener(AwardTextChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            AwardTextChatController.AwardTextConversationController())
        TUIKitListenerManager.getInstance().addChatListener(AwardAudioChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            AwardAudioChatController.AwardAudioConversationController())
        TUIKitListenerManager.getInstance().addChatListener(AwardImageChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            AwardImageChatController.AwardImageConversationController())
        TUIKitListenerManager.getInstance().addChatListener(ReceiveTextChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            ReceiveTextChatController.ReceiveTextConversationController())
        TUIKitListenerManager.getInstance().addChatListener(ReceiveAudioChatController())
        TUIKitListenerManager.getInstance().addConversationListener(ReceiveAudioChatController.
        ReceiveAudioConversationController())
        TUIKitListenerManager.getInstance().addChatListener(ReceiveImageChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            ReceiveImageChatController.ReceiveImageConversationController())
        TUIKitListenerManager.getInstance().addChatListener(NoBalanceTextChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            NoBalanceTextChatController.NoBalanceTextConversationController())
        TUIKitListenerManager.getInstance().addChatListener(ChatTipChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            ChatTipChatController.ChatTipConversationController())
        TUIKitListenerManager.getInstance().addChatListener(AwardGiftChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            AwardGiftChatController.AwardGiftConversationController())
        TUIKitListenerManager.getInstance().addChatListener(XxySecretaryChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            XxySecretaryChatController.XxySecretaryConversationController())
        TUIKitListenerManager.getInstance().addChatListener(NoAwardGiftChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            NoAwardGiftChatController.NoAwardGiftConversationController())
        TUIKitListenerManager.getInstance().addChatListener(GroupGiftChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            GroupGiftChatController.GroupGiftConversationController())
        TUIKitListenerManager.getInstance().addChatListener(InviteGiftChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            InviteGiftChatController.InviteGiftConversationController())
        // ChatUpChatController and CallTimeChatController each have their own nested class named
        // AwardTextConversationController. These are not the AwardText controller's class.
        TUIKitListenerManager.getInstance().addChatListener(ChatUpChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            ChatUpChatController.AwardTextConversationController())
        TUIKitListenerManager.getInstance().addChatListener(CallTimeChatController())
        TUIKitListenerManager.getInstance().addConversationListener(
            CallTimeChatController.AwardTextConversationController())
    }

    private fun initGt(){
    }

    /**集成语音唤醒*************************** */
    private fun initWakeUpSdk() {
        WusManager.getInstance().registerUserActivity(InvokeActivity::class.java)
        WusManager.getInstance().registerUserService(MyWakedService::class.java)
        WusManager.getInstance().registerProvider(MyProvider::class.java)
        try {
            WusManager.getInstance().init(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initSceneManager() {
        SceneManager.init()
    }


    /**
     * Reads the UMENG_CHANNEL meta-data value. It returns "11" when that key is missing or the
     * package lookup fails.
     */
    private fun getChannel():String{
        try {
            val appInfo = packageManager.
            getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            return appInfo.metaData.getString("UMENG_CHANNEL") ?: "11"
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return "11"
    }

    /**
     * Runs before onCreate. MultiDex is installed first so that classes in secondary dex files,
     * such as ModuleApplication, can be loaded.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
        moduleApplication = getModuleApplicationInstance(this)
        try {
            // Calls Application's private attach(Context) on the module instance, giving it a base
            // context as if the framework had attached it. Only after that is its onCreate called.
            val attach: Method? = Application::class.java.getDeclaredMethod("attach", Context::class.java)
            attach?.let {
                it.isAccessible = true
                // If moduleApplication is null, invoke throws and the exception is printed. The
                // separate try below still attempts onCreate, which the safe call then skips.
                it.invoke(moduleApplication, baseContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            moduleApplication?.onCreate()
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /**
     * Creates the instance only once: a later call returns the existing one. The class is loaded
     * through the context's class loader and needs a public no-argument constructor. Any failure
     * leaves the result null.
     */
    private fun getModuleApplicationInstance(paramContext: Context?): ModuleApplication? {
        try {
            if (moduleApplication == null) {
                val classLoader = paramContext?.classLoader
                classLoader?.let {
                    val cls: Class<*>? = classLoader.loadClass(ModuleApplication::class.java.name)
                    cls?.let {
                        moduleApplication = cls.newInstance() as ModuleApplication
                    }
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
        return moduleApplication
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
        // Applied at creation and again on every resume.
        CallSecureWindowController.applyIfNeeded(p0)
    }

    /**
     * Counts activities that are started but not yet stopped. When switching activities, the new
     * one starts before the old one stops, so the count goes 1→2→1 and never triggers the
     * background branch.
     */
    var foregroundActivities = 0
    override fun onActivityStarted(p0: Activity) {
        foregroundActivities++
        CallRuntimeState.setAppForeground(true)
        GoldBalanceRefreshManager.onAppForeground()
        DemoLog.d("--lfc", "onActivityStarted-- foregroundActivities: $foregroundActivities" + "  activity: " + p0.localClassName)
        // 判断是否由于配置更改导致的Activity走这里
        if (foregroundActivities == 1 && !isChangingConfiguration) {
            // 切到前台，应用之前通知消息记录
            ImSessionManager.onForeground(p0)
            TUIKit.removeIMEventListener(mIMEventListener)
            ConversationManagerKit.getInstance().removeUnreadWatcher(mUnreadWatcher)
            MessageNotification.getInstance().cancelTimeout()
            AVCallManager.getInstance().repostPendingIncomingCall()
        }
        // The flag covers only one stop-start pair and is cleared on every start.
        isChangingConfiguration = false
    }

    override fun onActivityResumed(p0: Activity) {
        // The page manager runs first, then the secure-window check, the business resume dispatch
        // and the balance refresh, in that order.
        ActivityPageManager.getInstance().onActivityResumed(p0)
        CallSecureWindowController.applyIfNeeded(p0)
        CallBusinessResumeBridge.dispatch(p0)
        GoldBalanceRefreshManager.onActivityResumed()
    }

    override fun onActivityPaused(p0: Activity) {
        ActivityPageManager.getInstance().onActivityPaused(p0)
    }

    override fun onActivityStopped(p0: Activity) {
        foregroundActivities--
        DemoLog.d("--lfc", "onActivityStopped-- foregroundActivities: $foregroundActivities" + "  activity: " + p0.localClassName)
        // On the 1→0 change, unless the stopping activity is being recreated for a configuration
        // change, the call, runtime, balance and session state are told the app is in the
        // background.
        if (foregroundActivities == 0 && !p0.isChangingConfigurations) {
            // 切到后台，发送未读消息数
            CallDialRequestCoordinator.onAppBackgrounded()
            CallRuntimeState.setAppForeground(false)
            GoldBalanceRefreshManager.onAppBackground()
            CallSessionController.onAppBackgrounded()
            val unreadTotal = ConversationManagerKit.getInstance().unreadTotal
            // Passes the current unread total to offline push. Both callback results are ignored.
            V2TIMManager.getOfflinePushManager().doBackground(unreadTotal, object : V2TIMCallback {
                override fun onError(code: Int, desc: String) {}
                override fun onSuccess() {}
            })
            TUIKit.addIMEventListener(mIMEventListener)

            //监听会话列表未读消息数，更新角标
            ConversationManagerKit.getInstance().addUnreadWatcher(mUnreadWatcher)
        }
        // Read back in the next onActivityStarted to tell a recreate from a real return to the
        // foreground.
        isChangingConfiguration = p0.isChangingConfigurations
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {

    }

    override fun onActivityDestroyed(p0: Activity) {
        // Lets the dial coordinator drop any request tied to the destroyed activity.
        CallDialRequestCoordinator.onOwnerDestroyed(p0)
    }
}
