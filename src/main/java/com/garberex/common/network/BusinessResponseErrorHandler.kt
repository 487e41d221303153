/*
 * Turns a few global business error codes and IM session expiry into app-wide reactions on the
 * main thread. These reactions are ending the active call, showing the server message, logging out
 * of the IM kit, and returning to the login page or showing a punishment dialog. Before acting,
 * each entry point checks that the failing session is still the current login. Each logout goes
 * through logoutThen, and each path that reaches the login page does so through
 * navigateToLoginAndFinishAll, which wipes the stored login data.
 */
package com.garberex.common.network

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.ModuleApplication
import com.garberex.common.bean.PunishBean
import com.garberex.common.call.CallControlBridge
import com.garberex.common.customer.CustomerServiceLauncher
import com.garberex.common.navigation.PageNavigation
import com.garberex.common.support.Constants
import com.garberex.common.support.getLoginInfo
import com.garberex.common.support.setLogInfo
import com.garberex.common.utils.ActivityPageManager
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.isForceUpdatePriorityActive
import com.garberex.common.widget.dialog.PunishDialog
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

/**
 * 以业务返回值为准的全局接口错误处理入口。
 */
object BusinessResponseErrorHandler {
    /**
     * Created lazily and bound to the main looper. Both entry points post their work here when
     * called from another thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * IM 会话失效时，仅当失效的会话仍是当前登录会话才结束通话并退回登录页。
     */
    fun handleInvalidImSession(message: String, userId: Int, token: String) {
        // The id and token are compared when the runnable executes, not when it is posted. A stale
        // event from an earlier login is dropped.
        val action = Runnable {
            val loginInfo = getLoginInfo()
            if (loginInfo.userId == userId && loginInfo.token == token) {
                CallControlBridge.endActiveCall()
                ToastUtil.show(message)
                logoutThen {
                    // IM 退登回调返回时再次确认登录会话没有被切换
                    val currentLoginInfo = getLoginInfo()
                    if (currentLoginInfo.userId == userId && currentLoginInfo.token == token) {
                        // Takes the topmost activity that is still alive. If there is none, null
                        // falls back to the application context.
                        val currentActivity = ActivityPageManager.getInstance().mActivityStack
                            .asReversed()
                            .firstOrNull { !it.isFinishing && !it.isDestroyed }
                        navigateToLoginAndFinishAll(currentActivity)
                    }
                }
            }
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run()
        } else {
            mainHandler.post(action)
        }
    }

    /** 仅处理需要跨页面展示的弹窗和强制退登类错误码。 */
    fun handles(code: Int): Boolean {
        // Only these four codes return true. For any other code, handle returns false and does
        // nothing.
        return code == 401 || code == 10004 || code == 10007 || code == 20000
    }

    /**
     * 处理接口公共错误码。
     * @param code 业务错误码。
     * @param message 后台返回的错误说明。
     * @param requestUserId 请求发起时的登录用户 id；为空时表示业务未保存该快照。
     * @param requestToken 请求发起时的登录 token；为空时表示业务未保存该快照。
     */
    fun handle(code: Int, message: String?, requestUserId: Int? = null, requestToken: String? = null): Boolean {
        if (!handles(code)) {
            return false
        }
        // 错误事件统一在主线程处理。
        val handleEvent = Runnable {
            // 未携带登录快照时直接处理；携带时仅在快照与当前登录一致时处理。
            val requestSessionStillAccepted = requestUserId == null || getLoginInfo().let {
                it.userId == requestUserId && it.token == requestToken
            }
            if (!requestSessionStillAccepted) {
                // 请求发起后已经切换账号，忽略该错误。
                return@Runnable
            }
            val errorMsg = message.orEmpty()
            when (code) {
                401, 10004 -> {
                    // token 失效后当前通话不需要继续保留，即使没有权限提示也先停止通话控制层。
                    CallControlBridge.endActiveCall()
                    if (errorMsg.isNotBlank()) {
                        ToastUtil.show(errorMsg)
                    }
                    // This path only posts a global finish event after the IM logout. It neither
                    // clears stored login data nor opens the login page itself.
                    logoutThen {
                        LiveEventBus.get<Any?>("finishAllActivity").post(null)
                    }
                }
                10007 -> {
                    // 账号处罚：先结束通话，强制更新未生效时再展示处罚信息。
                    CallControlBridge.endActiveCall()
                    if (!isForceUpdatePriorityActive()) {
                        showPunishment(errorMsg)
                    }
                }
                20000 -> {
                    // 强制更新通过事件通知主框架。
                    LiveEventBus.get<Any?>("getVersion").post(null)
                    if (errorMsg.isNotBlank()) {
                        ToastUtil.show(errorMsg)
                    }
                }
            }
        }

        // 当前在主线程时直接执行，否则切到主线程执行。
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleEvent.run()
        } else {
            mainHandler.post(handleEvent)
        }
        // Returns true once the code is recognized, even if the work is still queued or is later
        // dropped by the session check.
        return true
    }

    private fun showPunishment(message: String) {
        // Returns when a force update is active or when the Constants.showPunishDialog flag is
        // set.
        if (isForceUpdatePriorityActive() || Constants.showPunishDialog) {
            return
        }

        // With no live activity, nothing happens at all: no toast and no logout.
        val currentActivity = ActivityPageManager.getInstance().mActivityStack
            .asReversed()
            .firstOrNull { !it.isFinishing && !it.isDestroyed } ?: return

        // A parse failure, a null result, a blank banExplain, or a null banTime or remark all lead
        // to the generic ban toast and a forced logout.
        val punishBean = runCatching { Gson().fromJson(message, PunishBean::class.java) }
            .getOrNull()
            ?.takeIf {
                !it.banExplain.isNullOrBlank() && it.banTime != null && it.remark != null
            }

        if (punishBean == null) {
            ToastUtil.show("账号已被封禁，请重新登录后查看")
            logoutThen {
                navigateToLoginAndFinishAll(currentActivity)
            }
            return
        }

        // 1 opens customer service, 2 logs out and goes to the login page, and 4 opens the appeal
        // page with detailsId. Any other value does nothing.
        PunishDialog(currentActivity, punishBean) { which, detailsId ->
            when (which) {
                1 -> CustomerServiceLauncher.open(currentActivity, "账号申诉")
                2 -> logoutThen {
                    navigateToLoginAndFinishAll(currentActivity)
                }
                4 -> ARouter.getInstance()
                    .build("/mine/AppealUnsealActivity")
                    .withInt("detailsId", detailsId)
                    .navigation()
            }
        }.show()
    }

    /** 清除本地登录信息并跳转登录页；Activity 不可用时使用应用上下文。 */
    fun navigateToLoginAndFinishAll(activity: Activity?) {
        // Removes the stored entries token, myInfo, loginInfo and lvMember, then clears the
        // in-memory login info, all before navigating.
        SpUtils.remove("token")
        SpUtils.remove("myInfo")
        SpUtils.remove("loginInfo")
        SpUtils.remove("lvMember")
        setLogInfo(null)
        val navigationContext: Context = if (activity == null || activity.isFinishing || activity.isDestroyed) {
            ModuleApplication.getInstance()
        } else {
            activity
        }
        val postcard = ARouter.getInstance()
            .build("/login/LoginHomeActivity")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        PageNavigation.navigate(navigationContext, postcard, false, true, true)
    }

    /** IM 退登结果不能阻塞业务接口的登录状态清理，统一以成功和失败两类结果继续。 */
    private fun logoutThen(afterLogout: () -> Unit) {
        // Success and error run the same continuation, so the cleanup after logout happens
        // whatever the IM result is.
        TUIKit.logout(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) = afterLogout()
            override fun onError(module: String?, errCode: Int, errMsg: String?) = afterLogout()
        })
    }
}
