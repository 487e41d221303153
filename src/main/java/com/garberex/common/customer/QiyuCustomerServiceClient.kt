/*
 * Wraps the Qiyu Unicorn SDK's callback-based initialization, user binding and logout as suspend
 * functions. Each call bridges its SDK callback into a CompletableDeferred and awaits it.
 * initialize must succeed before userId returns anything and before logout or the SDK notification
 * toggle does any work. bind records the account only after the SDK confirms it, and logout clears
 * it. enableNotifications passes that account, or null when disabling, to the injected listener.
 */
package com.garberex.common.customer

import android.os.SystemClock

import com.google.gson.Gson
import com.qiyukf.nimlib.sdk.RequestCallback
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay

internal class QiyuCustomerServiceClient(
    private val notificationAccountChanged: (CustomerServiceAccount?) -> Unit,
) : CustomerServiceClient {
    /**
     * Becomes true only after the SDK reports success, so a failed or thrown initialization leaves
     * it false and the next initialize call retries.
     */
    private var initialized = false
    /**
     * Holds the clock reading taken before initSdk was called, so the settle delay below also
     * counts the time the SDK itself took.
     */
    private var initializedAt = 0L
    private var boundAccount: CustomerServiceAccount? = null

    override val userId: String?
        get() = if (initialized) Unicorn.getUserId() else null

    override suspend fun initialize() {
        if (!initialized) {
            val completion = CompletableDeferred<Unit>()
            val startedAt = SystemClock.elapsedRealtime()
            val accepted = Unicorn.initSdk(
                object : RequestCallbackWrapper<Boolean?>() {
                    override fun onResult(code: Int, result: Boolean?, error: Throwable?) {
                        // Only code 200 with a true result and no error counts as success; any
                        // other outcome fails the awaited deferred, with the code in the message.
                        if (code == 200 && result == true && error == null) {
                            completion.complete(Unit)
                        } else {
                            completion.completeExceptionally(
                                IllegalStateException("Qiyu initialization failed: $code"),
                            )
                        }
                    }
                },
            )
            // A false return from initSdk throws here instead of waiting on the deferred.
            check(accepted) { "Qiyu configuration is unavailable" }
            completion.await()
            initialized = true
            initializedAt = startedAt
            // SDK notifications start off and stay off until enableNotifications(true) is called.
            Unicorn.toggleNotification(false)
        }
        // Runs on every call, including calls after initialization. Example: start at 10,000 ms
        // and now at 11,000 gives 10,000 + 2,500 − 11,000 = 1,500 ms of delay. Any call after
        // 12,500 gets a negative value, which is clamped to 0, so it does not wait.
        val remaining = initializedAt + CONFIG_STABILIZATION_MS - SystemClock.elapsedRealtime()
        delay(remaining.coerceAtLeast(0L))
    }

    override suspend fun bind(account: CustomerServiceAccount) {
        val completion = CompletableDeferred<Unit>()
        val userInfo = YSFUserInfo().apply {
            userId = account.customerId
            // Builds a JSON array of key/value maps, and filterNot drops any entry whose value is
            // null or blank, such as an empty avatar. A blank nickname falls back to the numeric
            // userId.
            data = Gson().toJson(
                listOf(
                    mapOf(
                        "key" to "real_name",
                        "value" to account.nickname.ifBlank { "${account.userId}" },
                    ),
                    mapOf("key" to "avatar", "value" to account.avatar),
                    mapOf("key" to "account", "label" to "用户ID", "value" to "${account.userId}"),
                    mapOf("key" to "source_app", "label" to "来源App", "value" to account.appName),
                ).filterNot { (it["value"] as String?).isNullOrBlank() },
            )
        }
        // A false return throws before awaiting. boundAccount changes only after the callback
        // succeeds, so a failed bind keeps the previous account.
        check(Unicorn.setUserInfo(userInfo, completion.callback("login"))) {
            "Qiyu login was not accepted"
        }
        completion.await()
        boundAccount = account
    }

    override suspend fun logout() {
        // Before initialization, logout returns without touching the SDK and leaves boundAccount
        // as it was.
        if (!initialized) {
            return
        }
        val completion = CompletableDeferred<Unit>()
        Unicorn.logout(completion.callback("logout"))
        completion.await()
        boundAccount = null
    }

    override fun enableNotifications(enabled: Boolean) {
        // The listener is notified even before initialization, while the SDK toggle below is
        // applied only once initialized.
        notificationAccountChanged(boundAccount.takeIf { enabled })
        if (initialized) {
            Unicorn.toggleNotification(enabled)
        }
    }

    /**
     * Success completes the deferred. A failure code or an exception completes it exceptionally,
     * naming the operation; the thrown cause is not attached.
     */
    private fun CompletableDeferred<Unit>.callback(operation: String): RequestCallback<Void> =
        object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                complete(Unit)
            }

            override fun onFailed(code: Int) {
                completeExceptionally(IllegalStateException("Qiyu $operation failed: $code"))
            }

            override fun onException(exception: Throwable?) {
                completeExceptionally(IllegalStateException("Qiyu $operation failed"))
            }
        }

    private companion object {
        private const val CONFIG_STABILIZATION_MS = 2_500L
    }
}
