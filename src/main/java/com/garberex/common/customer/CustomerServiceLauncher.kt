/*
 * Opens the customer-service chat of the Unicorn SDK for the logged-in user and keeps its pages
 * and notifications tied to that user. configure must run first: it sets up the SDK once and, in
 * the main process, watches activities so SDK pages close when the current account's session is
 * not ready. onAccountChanged syncs the session with the current account and finishes old pages
 * when the account changes. open waits up to 30 seconds for the session, showing a cancellable
 * loading dialog. Only one open job runs at a time, held in opening.
 */
package com.garberex.common.customer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ProcessUtils
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig
import com.qiyukf.nimlib.sdk.StatusBarNotificationFilter
import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.garberex.common.R
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.ToastUtil
import com.garberex.common.widget.LoadingDialog
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object CustomerServiceLauncher {
    private const val TAG = "CustomerService"
    private const val APP_KEY = "YOUR_QIYU_APP_KEY"

    /**
     * Runs on the main thread, so the object's mutable fields are touched from one thread only.
     * SupervisorJob keeps one failed job from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val session by lazy {
        CustomerServiceSession(
            scope = scope,
            client = QiyuCustomerServiceClient { notificationAccount.set(it) },
            currentAccount = ::currentAccount
        )
    }
    /**
     * Used as a weak set of SDK activities, so tracking them does not keep finished pages in
     * memory.
     */
    private val sdkActivities = WeakHashMap<Activity, Boolean>()
    /**
     * Keeps insertion order and ignores a listener that is added twice.
     */
    private val pageEnterListeners = linkedSetOf<() -> Unit>()
    /**
     * Set through the client callback and read by the notification filter, which may run off the
     * main thread, hence the atomic reference.
     */
    private val notificationAccount = AtomicReference<CustomerServiceAccount?>(null)

    private var application: Application? = null
    private var configured = false
    private var observedAccount: CustomerServiceAccount? = null
    private var opening: Job? = null

    /**
     * For example, package "com.example" matches only the process named "com.example:core".
     */
    fun isSdkProcess(context: Context): Boolean = ProcessUtils.getCurrentProcessName() ==
            context.packageName + ":core"

    fun isCustomerServicePage(activity: Activity?): Boolean =
        activity is CustomerServiceNotificationActivity ||
                activity?.javaClass?.name?.startsWith("com.qiyukf.") == true

    fun addPageEnterListener(listener: () -> Unit) {
        pageEnterListeners.add(listener)
    }

    fun removePageEnterListener(listener: () -> Unit) {
        pageEnterListeners.remove(listener)
    }

    private fun notifyPageEntered(activity: Activity) {
        if (!isCustomerServicePage(activity)) return
        // Iterates over a copy, so a listener may remove itself while it is being called.
        pageEnterListeners.toList().forEach { it() }
    }

    fun configure(app: Application) {
        // Only a successful config sets configured, so a failed call may be retried.
        if (configured) return
        application = app

        val options = YSFOptions().apply {
            logSwitch = false
            autoTrackUser = false
            disableAwake = true
            isUseSAF = true
            isPullMessageFromServer = true
            statusBarNotificationConfig = StatusBarNotificationConfig().apply {
                notificationSmallIconId = R.mipmap.logo_s
                notificationEntrance = CustomerServiceNotificationActivity::class.java
                notificationExtraType = NotificationExtraTypeEnum.MESSAGE
                titleOnlyShowAppName = true
                showBadge = false
                notificationFilter = StatusBarNotificationFilter { message ->
                    // 只放行当前登录账号会话的通知，其他账号的通知直接拒绝。
                    if (notificationAccount.get()?.sameSession(currentAccount()) == true) {
                        StatusBarNotificationFilter.FilterPolicy.DEFAULT
                    } else {
                        StatusBarNotificationFilter.FilterPolicy.DENY
                    }
                }
            }
        }

        // LinkageError is caught on its own because it is not an Exception; it covers SDK classes
        // that fail to load.
        configured = try {
            Unicorn.config(app, APP_KEY, options, QiyuImageLoader(app))
        } catch (error: LinkageError) {
            Log.w(TAG, "客服组件不可用", error)
            false
        } catch (error: Exception) {
            Log.w(TAG, "客服基础配置失败", error)
            false
        }

        // 只在主进程跟踪客服 SDK 的页面。
        if (ProcessUtils.isMainProcess() && configured) {
            app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    notifyPageEntered(activity)
                    // Only SDK pages are tracked; the notification entrance page triggers the
                    // listeners but is not finished here.
                    if (activity.javaClass.name.startsWith("com.qiyukf.")) {
                        sdkActivities[activity] = true
                        // 当前账号的会话未就绪时，不允许停留在客服页。
                        if (!session.isReady(currentAccount())) activity.finish()
                    }
                }

                override fun onActivityStarted(activity: Activity) {}

                override fun onActivityResumed(activity: Activity) {
                    notifyPageEntered(activity)
                    val account = currentAccount()
                    // 回到客服页时重新确认会话，账号已失效则关闭页面。
                    if (activity in sdkActivities && !session.isReady(account)) {
                        activity.finish()
                    }
                }

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {}

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

                override fun onActivityDestroyed(activity: Activity) {
                    // Removed explicitly so finished pages are not closed again on a later account
                    // change.
                    sdkActivities.remove(activity)
                }
            })
        }
    }

    fun onAccountChanged() {
        // The first call only records the account, because observedAccount starts as null.
        if (!configured || !ProcessUtils.isMainProcess()) return
        scope.launch {
            val account = currentAccount()
            // 账号变化时取消进行中的打开任务，并关闭旧账号的客服页。
            if (
                observedAccount != null &&
                observedAccount?.sameSession(account) == false
            ) {
                opening?.cancel()
                // Copies the keys first, because finishing a page may change the map.
                sdkActivities.keys.toList().forEach(Activity::finish)
            }
            observedAccount = account
            try {
                session.synchronize(account).await()
            } catch (error: CancellationException) {
                // Cancellation is rethrown so that cancelling the scope still stops this job.
                throw error
            } catch (error: Exception) {
                Log.w(TAG, "客服账号同步失败", error)
            }
        }
    }

    fun open(
        activity: Activity,
        sourceTitle: String = "在线客服",
        onFinished: () -> Unit = {}
    ) {
        val lifecycleOwner = activity as? LifecycleOwner
        // A second tap while a job is active is ignored. onFinished is still called, so the caller
        // can reset its own state.
        if (
            lifecycleOwner == null ||
            !canOpen(activity, lifecycleOwner) ||
            opening?.isActive == true
        ) {
            onFinished()
            return
        }
        val account = currentAccount()
        if (!configured || account == null) {
            ToastUtil.show(
                if (!configured) "客服暂时不可用，请稍后重试" else "请登录后再联系客服"
            )
            onFinished()
            return
        }
        // Starts a session sync for the current account before the wait below, so prepare has work
        // in progress to wait on.
        onAccountChanged()

        var transientLoading: Job? = null
        // 页面停止或销毁时取消打开任务。
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (
                event == Lifecycle.Event.ON_STOP ||
                event == Lifecycle.Event.ON_DESTROY
            ) {
                transientLoading?.cancel()
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // Started lazily so that opening and transientLoading hold this job before its body runs.
        // With the immediate dispatcher, the body could otherwise reach the dialog listener or the
        // check in finally before either field was set.
        opening = scope.launch(start = CoroutineStart.LAZY) {
            var loadingDialog: LoadingDialog? = null
            try {
                if (!session.isReady(account)) {
                    // 会话未就绪时显示可取消的加载框。
                    loadingDialog = LoadingDialog(activity, false, "正在连接客服").apply {
                        setCancelable(true)
                        setCanceledOnTouchOutside(false)
                        setOnCancelListener { transientLoading?.cancel() }
                        show()
                    }
                }
                // 最多等待 30 秒让会话就绪。
                val ready = withTimeout(30_000L) {
                    session.prepare(account)
                }
                // The activity may have been paused or finished during the wait. In that case the
                // job exits without opening the chat or showing a toast.
                if (!ready || !canOpen(activity, lifecycleOwner)) return@launch
                // 等待期间账号可能已变化，此时不再打开客服页。
                if (!account.sameSession(currentAccount())) return@launch
                // A failed check throws IllegalStateException. The general Exception branch
                // catches it, shows a toast and logs it.
                check(Unicorn.isServiceAvailable()) { "Qiyu service is unavailable" }
                val source = ConsultSource(
                    "${account.applicationId}://customer-service",
                    "${account.appName} · $sourceTitle",
                    null
                )
                Unicorn.openServiceActivity(activity, "在线客服", source)
            } catch (error: TimeoutCancellationException) {
                if (canOpen(activity, lifecycleOwner)) ToastUtil.show("客服连接超时，请稍后重试")
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (canOpen(activity, lifecycleOwner)) ToastUtil.show("客服暂时无法连接，请稍后重试")
                Log.w(TAG, "打开客服失败", error)
            } finally {
                loadingDialog?.dismiss()
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
                // Clears the field only if it still holds this job, so a newer job is not lost.
                if (opening == coroutineContext[Job]) opening = null
                // Runs on success, failure, timeout and cancellation alike, after the dialog and
                // observer are cleaned up.
                onFinished()
            }
        }
        transientLoading = opening
        opening?.start()
    }

    /**
     * Returns null when the user has not authorized, when userId is 0 or below, or when the token
     * is blank. It also returns null when the saved "token" differs from the login token, for
     * example "abc" against "abd".
     */
    private fun currentAccount(): CustomerServiceAccount? {
        val app = application ?: return null
        if (!SpUtils.getBoolean("USER_AUTHORIZE")) return null
        val login = loginInfo
        if (login.userId <= 0 || login.token.isBlank() ||
            SpUtils.getString("token").orEmpty() != login.token
        ) {
            return null
        }
        return CustomerServiceAccount(
            applicationId = app.packageName,
            userId = login.userId,
            sessionToken = login.token,
            nickname = login.nickName,
            avatar = login.headPortrait,
            appName = app.getString(R.string.app_name)
        )
    }

    /**
     * Requires RESUMED, so a page that was only started or paused cannot open the chat or show its
     * toasts.
     */
    private fun canOpen(activity: Activity, lifecycleOwner: LifecycleOwner): Boolean =
        !activity.isFinishing && !activity.isDestroyed &&
                lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}
