/*
 * Tracks whether other users are online for the logged-in account, fetching their statuses from
 * the server in batches while any registered source is still visible. Callers register sources
 * through request, and OnlineStatusState keeps the targets, pending queue and results. A single
 * main-thread coroutine drains that queue one batch at a time, and every change is published as a
 * new number on changes. Before any read or fetch, syncAccount rebinds the state to the current
 * account and drops all work when the account changes. A connectivity receiver exists only while
 * sources are registered, and it retries fetching when the network comes back.
 */
package com.garberex.common.online

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garberex.common.api.CommonApi
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.GetUserOnlineStateRootParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.SpUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UserOnlineStatusManager {
    private const val BATCH_DELAY_MS = 150L
    private const val TAG = "UserOnlineStatus"

    internal val state = OnlineStatusState()
    /**
     * Part of every Account, so bumping it in resetAccount changes the account that syncAccount
     * passes to bind, even for the same user and token.
     */
    private val session = AtomicLong()
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val revision = MutableLiveData<Long>()
    /**
     * Maps each source to its visibility check; the fetch loop and the network receiver drop any
     * source whose check returns false.
     */
    internal val visibleSources = linkedMapOf<Any, () -> Boolean>()
    private var version = 0L
    private var receiverContext: Context? = null
    private var connected = false
    internal var dispatch: Job? = null
    val changes: LiveData<Long> = revision
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val next = context.isConnected()
            // Acts only on a change from disconnected to connected: false then true triggers a
            // refresh, while true then true does nothing.
            val restored = next && !connected
            connected = next
            if (!restored) return
            syncAccount()
            visibleSources.filterNot { it.value.invoke() }.keys.toList().forEach(::removeSource)
            state.refreshSources()
            publish()
            schedule()
        }
    }
    // The account is only valid while the stored token matches the logged-in user's token.
    internal fun currentAccount(): OnlineStatusState.Account? {
        val info = loginInfo
        val token = SpUtils.getString("token", "").orEmpty()
        return OnlineStatusState.Account(info.userId, token, session.get())
            .takeIf { info.userId > 0 && token.isNotBlank() && token == info.token }
    }
    internal fun syncAccount() {
        // bind returning false means the account is unchanged, so the running fetch, the sources
        // and the receiver are kept.
        if (!state.bind(currentAccount())) return
        dispatch?.cancel()
        dispatch = null
        visibleSources.clear()
        releaseReceiver()
        publish()
    }
    fun resetAccount() {
        // Callable from any thread; syncAccount runs on the main looper, either at once or posted
        // there.
        session.incrementAndGet()
        if (Looper.myLooper() == Looper.getMainLooper()) syncAccount()
        else handler.post(::syncAccount)
    }
    fun status(userId: String): OnlineStatusState.Status {
        syncAccount()
        return state.status(userId)
    }
    fun isOnline(userId: String): Boolean {
        return status(userId) == OnlineStatusState.Status.ONLINE
    }
    fun stateText(userId: String): String {
        return when (status(userId)) {
            OnlineStatusState.Status.ONLINE -> "Online"
            OnlineStatusState.Status.NOT_ONLINE -> "NotOnline"
            OnlineStatusState.Status.UNKNOWN -> ""
        }
    }
    fun peerId(creator: Int, destination: Int): String {
        return OnlineStatusState.peerId(loginInfo.userId, creator, destination)
    }
    fun isPending(userId: String): Boolean {
        syncAccount()
        return state.isPending(userId)
    }
    fun request(
        source: Any,
        context: Context,
        userIds: Collection<String>,
        visible: () -> Boolean,
        afterCurrent: Boolean = false,
        onlyNew: Boolean = false
    ) {
        syncAccount()
        // A hidden caller or a missing account unregisters the source instead of queueing
        // anything.
        if (!visible() || currentAccount() == null) {
            removeSource(source)
            return
        }
        visibleSources[source] = visible
        // With onlyNew, a source already known only has its targets replaced rather than being
        // queued again; afterCurrent is passed to state.request unchanged.
        if (onlyNew && state.hasSource(source)) state.updateTargets(source, userIds)
        else state.request(source, userIds, afterCurrent)
        ensureReceiver(context.applicationContext)
        publish()
        schedule()
    }
    fun removeSource(source: Any) {
        state.removeSource(source)
        visibleSources.remove(source)
        if (!state.hasSources()) releaseReceiver()
    }
    internal fun publish() {
        // The counter always grows, so each post differs from the last; LiveData may deliver only
        // the latest of several quick posts.
        revision.postValue(++version)
    }
    // Processes pending requests one batch at a time until none remain.
    private fun schedule() {
        if (dispatch?.isActive == true) return
        // Starting lazily lets dispatch point at this job before its body runs on the immediate
        // main dispatcher, which the identity check in finally relies on.
        dispatch = scope.launch(start = CoroutineStart.LAZY) {
            try {
                // The wait lets requests arriving within 150 ms join the same batch.
                delay(BATCH_DELAY_MS)
                while (true) {
                    syncAccount()
                    visibleSources.filterNot { it.value.invoke() }.keys.toList().forEach(::removeSource)
                    // A null from begin means nothing is pending, which ends the loop.
                    val request = state.begin() ?: break
                    try {
                        // A batch queued for an earlier account is finished empty and ends the
                        // loop.
                        if (currentAccount() != request.account) throw CancellationException()
                        val body = RetrofitManager.getService(CommonApi::class.java)
                            .GetUserOnlineList(RequestParams(
                                GetUserOnlineStateRootParams(request.userIds.joinToString(","))
                            ))
                        // A stale reply is dropped without calling complete, and the loop goes
                        // straight to the next batch.
                        if (currentAccount() != request.account || !state.owns(request)) continue
                        val states = if (BusinessResponseErrorHandler.handle(
                                body.code,
                                body.msg,
                                request.account.userId,
                                request.account.token
                            )
                        ) {
                            null
                        } else if (body.isSuccess) {
                            body.result
                                ?.filterNotNull()
                                ?.associate { it.userId.orEmpty() to it.onlineState }
                        } else {
                            null
                        }
                        state.complete(request, states, System.currentTimeMillis())
                    } catch (error: CancellationException) {
                        state.complete(request, null, System.currentTimeMillis())
                        throw error
                    } catch (error: Exception) {
                        state.complete(request, null, System.currentTimeMillis())
                        DemoLog.e(TAG, "query failed: ${error.javaClass.simpleName}")
                    }
                    publish()
                    delay(BATCH_DELAY_MS)
                }
            } finally {
                // Clears dispatch only if no newer job has replaced this one.
                if (dispatch === coroutineContext[Job]) dispatch = null
            }
        }
        dispatch?.start()
    }
    private fun Context.isConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected == true
    }
    private fun ensureReceiver(context: Context) {
        if (receiverContext != null) return
        // Records the current state first, so a broadcast reporting the same connected network
        // does not count as a restore.
        connected = context.isConnected()
        try {
            context.registerReceiver(
                networkReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
            // Set only after registration succeeds, so a failed attempt is retried on the next
            // request.
            receiverContext = context
        } catch (error: Exception) {
            DemoLog.e(TAG, "network observer unavailable: ${error.javaClass.simpleName}")
        }
    }
    private fun releaseReceiver() {
        // Errors from unregistering are ignored, and the context is always forgotten.
        receiverContext?.runCatching { unregisterReceiver(networkReceiver) }
        receiverContext = null
    }
}
