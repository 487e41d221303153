/*
 * Keeps the customer-service client bound to the account last passed to synchronize, using one
 * worker coroutine at a time. Each changed request bumps a revision counter. The worker loops on
 * reconcile until a pass ends with no newer revision. Between suspending client calls, reconcile
 * rechecks the revision and the live account and drops stale passes. prepare awaits the worker and
 * then checks isReady.
 */
package com.garberex.common.customer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class CustomerServiceSession(
    private val scope: CoroutineScope,
    private val client: CustomerServiceClient,
    private val currentAccount: () -> CustomerServiceAccount?,
) {
    private var bound: CustomerServiceAccount? = null
    private var desired: CustomerServiceAccount? = null
    private var loginStarted = false
    /**
     * A pass whose captured value differs from this one is stale and stops early.
     */
    private var revision = 0L
    private var worker: Deferred<Unit>? = null

    fun isReady(account: CustomerServiceAccount?): Boolean =
        account != null &&
            account.sameSession(desired) &&
            account.sameSession(bound) &&
            account.sameSession(currentAccount()) &&
            client.userId == account.customerId

    fun synchronize(account: CustomerServiceAccount?): Deferred<Unit> {
        // Only a changed request invalidates work and mutes notifications, while an identical
        // request just joins the worker.
        if (desired != account) {
            desired = account
            revision++
            client.enableNotifications(false)
        }
        val active = worker
        // A running worker sees the new revision on its next loop, so callers share it.
        if (active != null && active.isActive) return active
        return scope.async(start = CoroutineStart.LAZY) {
            // Repeat until no newer revision was requested while reconciling.
            while (true) {
                val target = revision
                val requested = desired
                try {
                    reconcile(requested, target)
                } catch (error: Exception) {
                    bound = null
                    client.enableNotifications(false)
                    // A stale pass's error is swallowed and the loop retries the newer request, so
                    // only the current pass fails the Deferred.
                    if (target == revision) throw error
                }
                if (target == revision) break
            }
        }.also {
            worker = it
            it.start()
        }
    }

    suspend fun prepare(account: CustomerServiceAccount): Boolean {
        if (!account.sameSession(currentAccount())) return false
        synchronize(account).await()
        return isReady(account)
    }

    private fun stillCurrent(account: CustomerServiceAccount, target: Long): Boolean {
        if (target != revision) return false
        val latest = currentAccount()
        if (account.sameSession(latest)) return true
        // The live account changed, so clearing the request and bumping revision makes the worker
        // loop again with null, which logs out.
        desired = null
        revision++
        client.enableNotifications(false)
        return false
    }

    private suspend fun reconcile(account: CustomerServiceAccount?, target: Long) {
        if (account == null) {
            client.enableNotifications(false)
            logoutIfNeeded()
            return
        }
        if (!stillCurrent(account, target)) return

        client.initialize()
        if (!stillCurrent(account, target)) return
        // Log out first only when a login may exist and it is not already this account.
        if (loginStarted || !client.userId.isNullOrBlank()) {
            if (!account.sameSession(bound) || client.userId != account.customerId) logoutIfNeeded()
        }

        if (!stillCurrent(account, target)) return
        if (bound != account || client.userId != account.customerId) {
            loginStarted = true
            client.bind(account)
        }
        if (!stillCurrent(account, target)) return
        if (client.userId != account.customerId) {
            throw IllegalStateException("Customer account was not bound")
        }
        bound = account
        client.enableNotifications(true)
    }

    private suspend fun logoutIfNeeded() {
        bound = null
        // Nothing was ever logged in, so the client logout is skipped.
        if (!loginStarted && client.userId.isNullOrBlank()) {
            loginStarted = false
            return
        }
        client.logout()
        loginStarted = false
    }
}
