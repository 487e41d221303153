/*
 * Keeps the app's IM login in step with the business login, with all session state changed on the
 * main thread. Public calls go through onMain, read credentials from SpUtils and loginInfo, and
 * hand off to an ImLoginCoordinator. That coordinator is given a driver over the TUIKit/V2TIM SDK
 * and a scheduler backed by a main-looper Handler. A persisted flag blocks recovery after logout
 * or invalidation until beginUserLogin clears it. Each session change is also passed on to online
 * status, the blacklist checker and the call-dial coordinator.
 */
package com.garberex.common.im

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.online.UserOnlineStatusManager
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.FemaleAccostMessageSender
import com.garberex.common.utils.SpUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.TUIKitImpl
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker

/**
 * Owns the IM session: login, logout, recovery and invalidation, all run on the main thread.
 */
object ImSessionManager {
    private const val TAG = "ImSession"
    /**
     * Persisted key. While it is true, credentials() returns null, so ensureReady, login and
     * foreground recovery cannot start a login. Logout and invalidation set it; beginUserLogin
     * clears it.
     */
    private const val RECOVERY_BLOCKED = "im_session_recovery_blocked"

    fun interface ReadyCallback {
        fun onResult(success: Boolean, errorCode: Int)
    }

    /**
     * Handle returned by ensureReady before the coordinator work exists, so cancel may arrive
     * either before or after attach.
     */
    class Request internal constructor() {
        /**
         * Volatile because cancel may be called from any thread, while isCancelled is read inside
         * main-thread work.
         */
        @Volatile
        private var cancelled = false

        private var cancellation: ImLoginCoordinator.Cancellation? = null

        fun cancel() {
            cancelled = true
            // The cancellation field is touched only on the main thread, which orders this call
            // against attach.
            onMain { cancellation?.cancel() }
        }

        internal fun attach(value: ImLoginCoordinator.Cancellation) {
            cancellation = value
            // Covers a cancel that came before attach, so the scheduled work is stopped at once
            // rather than left running.
            if (cancelled) value.cancel()
        }

        internal val isCancelled: Boolean get() = cancelled
    }

    /**
     * Pairs credentials with the coordinator generation at capture time; isSessionCurrent needs
     * both to still match.
     */
    class SessionStamp(
        internal val credentials: ImLoginCoordinator.Credentials,
        internal val generation: Long,
    )

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Bumped by beginUserLogin so that a logout begun earlier can tell its callback is stale.
     */
    private var businessLoginGeneration = 0L
    /**
     * Counts native login successes; login() compares it before and after to see whether a native
     * login actually ran.
     */
    private var completedNativeLogins = 0L
    /**
     * Makes onSessionInvalidated act once per business login, until beginUserLogin resets it.
     */
    private var invalidSessionHandled = false

    private val coordinator: ImLoginCoordinator by lazy {
        ImLoginCoordinator(
            object : ImLoginCoordinator.Driver {
                // Maps SDK login status to 2 (logged in), 1 (logging in) or 0 (anything else).
                override fun status(): Int = when (V2TIMManager.getInstance().loginStatus) {
                    V2TIMManager.V2TIM_STATUS_LOGINED -> 2
                    V2TIMManager.V2TIM_STATUS_LOGINING -> 1
                    else -> 0
                }

                override fun userId(): String? = V2TIMManager.getInstance().loginUser

                override fun login(
                    credentials: ImLoginCoordinator.Credentials,
                    complete: (ImLoginCoordinator.Result) -> Unit,
                ) {
                    DemoLog.i(TAG, "login start user=${credentials.userId}")
                    try {
                        TUIKitImpl.loginInternal(
                            credentials.userId,
                            credentials.userSig,
                            callbackFor("login", credentials.userId, complete),
                        )
                    } catch (e: Exception) {
                        // A thrown SDK error is reported as failure code 6014, so the
                        // coordinator's completion still runs.
                        complete(ImLoginCoordinator.Result(false, 6014))
                    }
                }

                override fun logout(complete: (ImLoginCoordinator.Result) -> Unit) {
                    try {
                        TUIKitImpl.logoutInternal(callbackFor("logout", "", complete))
                    } catch (e: Exception) {
                        complete(ImLoginCoordinator.Result(false, 6014))
                    }
                }
            },
            object : ImLoginCoordinator.Scheduler {
                // Cancelling removes this exact Runnable, leaving other posted work on the shared
                // handler untouched.
                override fun schedule(delayMs: Long, action: () -> Unit): ImLoginCoordinator.Cancellation {
                    val runnableAction = Runnable(action)
                    handler.postDelayed(runnableAction, delayMs)
                    return object : ImLoginCoordinator.Cancellation {
                        override fun cancel() = handler.removeCallbacks(runnableAction)
                    }
                }
            },
            ::credentials,
            { code -> onSessionInvalidated(code) },
        )
    }

    private fun callbackFor(
        operation: String,
        userId: String,
        complete: (ImLoginCoordinator.Result) -> Unit,
    ): IUIKitCallBack = object : IUIKitCallBack {
        // SDK callbacks may come on any thread; both paths hop to main before touching counters or
        // completing.
        override fun onSuccess(data: Any?) = onMain {
            if (operation == "login") completedNativeLogins++
            DemoLog.i(TAG, "$operation success user=$userId")
            complete(ImLoginCoordinator.Result(true))
        }

        override fun onError(module: String?, errCode: Int, errMsg: String?) = onMain {
            DemoLog.e(TAG, "$operation failed user=$userId code=$errCode")
            complete(ImLoginCoordinator.Result(false, errCode))
        }
    }

    /**
     * Returns credentials only when recovery is not blocked, the userId is positive, the stored
     * token and sig are non-blank, and loginInfo's token equals the stored token. For example,
     * userId 0 or a token mismatch yields null.
     */
    private fun credentials(): ImLoginCoordinator.Credentials? {
        if (SpUtils.getBoolean(RECOVERY_BLOCKED, false)) return null
        val info = loginInfo
        val token = SpUtils.getString("token", "").orEmpty()
        val userSig = SpUtils.getString("imLoginSign", "").orEmpty()
        return if (info.userId > 0 && token.isNotBlank() && userSig.isNotBlank() && info.token == token) {
            ImLoginCoordinator.Credentials(
                userId = info.userId.toString(),
                userSig = userSig,
                token = token,
            )
        } else {
            null
        }
    }

    @JvmStatic
    fun captureSession(): SessionStamp? = credentials()?.let {
        SessionStamp(it, coordinator.generation)
    }

    @JvmStatic
    fun isSessionCurrent(stamp: SessionStamp?): Boolean = stamp != null &&
        stamp.generation == coordinator.generation &&
        coordinator.isCurrent(stamp.credentials)

    /** Starts one complete business-login generation. */
    @JvmStatic
    fun beginUserLogin() {
        // The order matters: bumping the generation first drops pending logout callbacks, and
        // clearing the block then lets credentials() succeed again. Resetting
        // invalidSessionHandled lets the next invalidation be handled.
        onMain {
            UserOnlineStatusManager.resetAccount()
            businessLoginGeneration++
            SpUtils.put(RECOVERY_BLOCKED, false)
            invalidSessionHandled = false
            coordinator.activateSession()
            BlacklistInteractionChecker.resetSession()
            CallDialRequestCoordinator.onSessionChanged()
        }
    }

    @JvmStatic
    fun ensureReady(reason: String, callback: ReadyCallback): Request {
        val request = Request()
        onMain {
            // The caller cancelled before the posted work ran, so nothing is started and no
            // callback is made.
            if (request.isCancelled) return@onMain
            val credentials = credentials()
            if (credentials == null) {
                callback.onResult(false, -8103)
                return@onMain
            }
            // Results after cancellation are swallowed; only live requests log and reach the
            // callback.
            val cancellation = coordinator.ensureReady(credentials) { result ->
                if (!request.isCancelled) {
                    if (!result.success) {
                        DemoLog.e(TAG, "ready failed reason=$reason user=${credentials.userId} code=${result.code}")
                    }
                    callback.onResult(result.success, result.code)
                }
            }
            request.attach(cancellation)
        }
        return request
    }

    @JvmStatic
    fun login(userId: String, userSig: String, callback: IUIKitCallBack?) {
        onMain {
            val credentials = credentials()
            // Proceeds only when the arguments match the stored credentials exactly; otherwise it
            // fails with -8103.
            if (credentials == null || credentials.userId != userId || credentials.userSig != userSig) {
                callback?.onError("ImSession", -8103, errorMessage(-8103))
                return@onMain
            }
            // If the count is unchanged at success, no native login completed during this call
            // (the SDK was already logged in), so the call identity is restored by hand.
            val observedCompletedLogins = completedNativeLogins
            coordinator.ensureReady(credentials) { result ->
                if (result.success) {
                    if (observedCompletedLogins == completedNativeLogins) {
                        TUIKitImpl.restoreLoggedInCallIdentity(userId, userSig)
                    }
                    // Success is passed on only if these credentials are still current when the
                    // result arrives; otherwise the caller gets -8102.
                    if (coordinator.isCurrent(credentials)) {
                        callback?.onSuccess(null)
                    } else {
                        callback?.onError("ImSession", -8102, errorMessage(-8102))
                    }
                } else {
                    callback?.onError("ImSession", result.code, errorMessage(result.code))
                }
            }
        }
    }

    @JvmStatic
    fun runForCurrentLogin(
        userId: String,
        userSig: String,
        success: Runnable,
        callback: IUIKitCallBack?,
    ) {
        onMain {
            // Runs success only when the coordinator still accepts this exact user and sig,
            // otherwise -8102.
            if (coordinator.acceptsLogin(userId, userSig)) {
                success.run()
            } else {
                callback?.onError("ImSession", -8102, errorMessage(-8102))
            }
        }
    }

    @JvmStatic
    fun logout(callback: IUIKitCallBack?) {
        onMain {
            UserOnlineStatusManager.resetAccount()
            // Captured so that a beginUserLogin before logout finishes silences this callback.
            val generation = businessLoginGeneration
            // Recovery is blocked before the coordinator logs out, so nothing can re-login in
            // between.
            SpUtils.put(RECOVERY_BLOCKED, true)
            FemaleAccostMessageSender.cancelAll()
            CallDialRequestCoordinator.onSessionChanged()
            coordinator.logout { result ->
                if (generation != businessLoginGeneration) return@logout
                if (result.success) {
                    callback?.onSuccess(null)
                } else {
                    callback?.onError("ImSession", result.code, errorMessage(result.code))
                }
            }
            BlacklistInteractionChecker.resetSession()
        }
    }

    @JvmStatic
    fun onSessionInvalidated(code: Int) = onMain {
        // The session was already invalidated once since the last beginUserLogin.
        if (invalidSessionHandled) return@onMain
        // Copied before any reset so the handler gets the departing user's id and token.
        val info = loginInfo.copy()
        val nativeUserId = TUIKitConfigs.getConfigs().generalConfig?.userId.orEmpty()
        // Nonzero codes come from the SDK. They are ignored when the coordinator refuses SDK
        // invalidation or the native user differs from loginInfo's, since that is a stale session.
        // Code 0 always passes this check.
        if (code != 0 && (!coordinator.canHandleSdkInvalidation() || (nativeUserId.isNotBlank() && nativeUserId != info.userId.toString()))) {
            DemoLog.i(TAG, "ignore invalidation from a departing IM session code=$code")
            return@onMain
        }
        invalidSessionHandled = true
        UserOnlineStatusManager.resetAccount()
        SpUtils.put(RECOVERY_BLOCKED, true)
        coordinator.invalidate()
        FemaleAccostMessageSender.cancelAll()
        BlacklistInteractionChecker.resetSession()
        CallDialRequestCoordinator.onSessionChanged()
        // 6208 means signed in elsewhere and 0 means session ended; any other code gets the
        // expired message.
        val message = when (code) {
            6208 -> "您的帐号已在其它终端登录"
            0 -> "登录已结束，请重新登录"
            else -> "帐号已过期，请重新登录"
        }
        BusinessResponseErrorHandler.handleInvalidImSession(message, info.userId, info.token)
    }

    @JvmStatic
    fun onForeground(activity: Activity) {
        // Splash and login screens are skipped so recovery does not fire during the login flow
        // itself.
        if (activity.javaClass.simpleName == "SplashActivity" || activity.javaClass.name.contains(".login.")) return
        // A blocked session seen on foreground is handled as an invalidation with code 0.
        if (SpUtils.getBoolean(RECOVERY_BLOCKED, false)) {
            onSessionInvalidated(0)
            return
        }
        if (credentials() == null) return
        ensureReady("foreground") { success, code ->
            if (success && CallRuntimeState.snapshot().appForeground) {
                V2TIMManager.getOfflinePushManager().doForeground(object : V2TIMCallback {
                    override fun onSuccess() = Unit
                    override fun onError(errorCode: Int, errorMessage: String?) {
                        DemoLog.e(TAG, "foreground failed code=$errorCode")
                    }
                })
            } else if (!success) {
                DemoLog.e(TAG, "foreground recovery failed code=$code")
            }
        }
    }

    private fun onMain(action: () -> Unit) {
        // Runs inline on the main thread and posts otherwise, so main-thread callers see the
        // effects at once.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else handler.post { action() }
    }

    @JvmStatic
    fun errorMessage(code: Int): String = when (code) {
        6206, 70001, -8103 ->
            "聊天登录已失效，请重新登录"
        6208 ->
            "帐号已在其它终端登录，请重新登录"
        -8102 ->
            "登录状态已变化，请重新操作"
        else -> "聊天服务连接失败，请重试"
    }

    @JvmStatic
    fun isSessionError(code: Int): Boolean = code == 6014 ||
        code == 6206 ||
        code == 70001 ||
        code == 6208 ||
        code == -8101 ||
        code == -8102 ||
        code == -8103
}
