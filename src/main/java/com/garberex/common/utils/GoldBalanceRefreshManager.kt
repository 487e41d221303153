package com.garberex.common.utils

import com.garberex.common.api.CommonApi
import com.garberex.common.bean.DataBean
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.network.BaseResp
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.CheckBalanceGoldParams
import com.garberex.common.params.RequestParams
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Process-wide coordinator for gold balance reads; every method that touches the policy, epoch,
 * account or handoff does so while holding this object's lock.
 */
@Suppress("TooManyFunctions")
object GoldBalanceRefreshManager {
    /**
     * SupervisorJob keeps one failed read from cancelling the others, and Main.immediate runs work
     * inline when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private const val TAG = "GoldBalanceRefresh"

    /**
     * Pairs the read token from the policy with its task, so a later query that gets an equal
     * token can await the same task.
     */
    private data class Entry(
        val read: GoldBalanceRefreshPolicy.Read,
        val task: Deferred<BaseResp<DataBean>>,
    )

    private val policy = GoldBalanceRefreshPolicy()
    /**
     * Incremented on every reset; a task compares the epoch it captured in its finally block, so
     * reads begun before a reset leave the policy untouched.
     */
    private var epoch = 0L
    private var account: GoldBalanceVersionGuard.Account? = null
    /**
     * Set only for a reusable foreground read; cleared by reset, backgrounding, resume and
     * unverified completion.
     */
    private var handoff: Entry? = null

    @Synchronized
    fun resetAccount() {
        epoch += 1
        account = null
        policy.reset()
        handoff = null
    }

    /**
     * Must run under the lock. When the cached account differs from the current one, everything is
     * reset before the new account is stored, so the epoch bump happens first.
     */
    private fun syncAccount(): GoldBalanceVersionGuard.Account {
        val latest = GoldBalanceCacheUpdater.currentAccount()
        if (account != latest) {
            resetAccount()
            account = latest
        }
        return latest
    }

    fun onAppForeground() {
        scope.launch {
            val current = synchronized(this@GoldBalanceRefreshManager) {
                val latest = syncAccount()
                // A read happens only on a real background-to-foreground transition, not on
                // repeated foreground calls.
                val wasBackground = !policy.foreground
                policy.foreground =
                    true
                val shouldRead = wasBackground && latest.userId > 0 &&
                    latest.loginToken.isNotBlank() && policy.pending
                shouldRead to latest
            }
            if (current.first) {
                launchDisplayRead(true)
            }
        }
    }

    @Synchronized
    fun onAppBackground() {
        policy.foreground = false
        handoff = null
    }

    @Synchronized
    fun onActivityResumed() {
        syncAccount()
        policy.finishForegroundEntry()
        handoff = null
    }

    fun onCallRefreshRequested(userId: Int) {
        scope.launch {
            // synchronized is inline, so return@launch leaves the whole coroutine when the user id
            // does not match or there is no login token.
            val shouldRead = synchronized(this@GoldBalanceRefreshManager) {
                val latest = syncAccount()
                if (latest.userId != userId || latest.loginToken.isBlank()) {
                    return@launch
                }
                // The dirty mark is recorded either way; the read itself starts only while the app
                // is foreground.
                policy.markDirty()
                policy.foreground
            }
            if (shouldRead) {
                launchDisplayRead(false)
            }
        }
    }

    private fun launchDisplayRead(allowForegroundReuse: Boolean) {
        scope.launch {
            // The account is captured before querying, so errors are handled with the identity the
            // read started under.
            val current = GoldBalanceCacheUpdater.currentAccount()
            try {
                val resp = query(allowForegroundReuse)
                BusinessResponseErrorHandler.handle(
                    resp.code,
                    resp.msg,
                    current.userId,
                    current.loginToken,
                )
            } catch (_: CancellationException) {
            } catch (error: Exception) {
                DemoLog.e(TAG, "read failed: ${error.javaClass.simpleName}")
            }
        }
    }

    suspend fun query(
        allowForegroundReuse: Boolean = false,
        onBalanceVerified: (() -> Unit)? = null,
    ): BaseResp<DataBean> {
        val task = synchronized(this) {
            val latest = syncAccount()
            val currentEpoch = epoch
            // Only a foreground read without a callback may share an in-flight task.
            val reuseForeground = allowForegroundReuse && onBalanceVerified == null
            val read = policy.beginRead(reuseForeground)
            // Inline return from the lock hands back the in-flight task instead of starting a
            // second request.
            handoff?.takeIf { it.read == read }?.let { return@synchronized it.task }
            val request = GoldBalanceCacheUpdater.beginRequest(latest.userId)
            // LAZY start means the handoff is assigned before the task body begins running.
            val created = scope.async(start = CoroutineStart.LAZY) {
                var verified = false
                try {
                    // The request token is checked before the network call and again after it, so
                    // a response for a superseded request is never applied.
                    if (!GoldBalanceCacheUpdater.isCurrent(request)) {
                        throw CancellationException("Expired balance request")
                    }
                    val service = RetrofitManager.getService(CommonApi::class.java)
                    val resp = service.requestCheckBalanceGold(
                        RequestParams(CheckBalanceGoldParams(latest.userId)),
                    )
                    if (!GoldBalanceCacheUpdater.isCurrent(request)) {
                        throw CancellationException("Expired balance response")
                    }
                    if (resp.isSuccess()) {
                        GoldBalanceCacheUpdater.requireFiniteBalance(resp.result?.data)
                        GoldBalanceCacheUpdater.applyIfLatest(
                            latest.userId,
                            request,
                            resp.result?.data,
                        )
                        // Set only after the balance has been checked and applied; the finally
                        // block relies on it.
                        verified = true
                        onBalanceVerified?.invoke()
                    }
                    resp
                } finally {
                    // Runs on success, failure and cancellation, but changes the policy only if
                    // the epoch, account and request are all still current.
                    synchronized(this@GoldBalanceRefreshManager) {
                        if (epoch == currentEpoch &&
                            account == latest &&
                            GoldBalanceCacheUpdater.isCurrent(request)
                        ) {
                            // An unverified read during an active call marks the policy dirty
                            // again, unless work is already pending.
                            if (!verified &&
                                CallRuntimeState.snapshot().active &&
                                !policy.pending
                            ) {
                                policy.markDirty()
                            }
                            policy.completed(read, verified)
                            // Drops a failed shared task so the next foreground read starts a new
                            // request.
                            if (!verified) {
                                handoff
                                    ?.takeIf { it.read == read }
                                    ?.let { handoff = null }
                            }
                        }
                    }
                }
            }
            // Non-reusable reads store null here, which also clears any earlier handoff.
            handoff = Entry(read, created).takeIf { reuseForeground }
            created.also { it.start() }
        }
        // Awaited outside the lock; exceptions thrown by the task reach the caller here.
        return task.await()
    }
}
