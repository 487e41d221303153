/*
 * Serializes login and logout calls on a driver so callers can wait until it is logged in with the
 * provider's current credentials. Callers park in ensureReady, and drain is the step that moves
 * everything forward. It drops stale waiters and runs any queued logout first. It then finishes
 * waiters, polls while the driver is logging in, or starts one login attempt. invalidate and
 * activateSession bump generation and fail waiters, and invalidate also blocks the current
 * credentials until activateSession clears the block.
 */
package com.garberex.common.im

class ImLoginCoordinator(
    private val driver: Driver,
    private val scheduler: Scheduler,
    private val currentCredentials: () -> Credentials?,
    private val onLoginInvalidated: (code: Int) -> Unit = { _ -> },
) {
    data class Result(val success: Boolean, val code: Int = 0)

    class Credentials(
        val userId: String,
        val userSig: String,
        val token: String,
    ) {
        /**
         * A null other never matches, so comparing against an unset blocked value never reports a
         * block.
         */
        fun sameSession(other: Credentials?): Boolean =
            other != null &&
                userId == other.userId &&
                token == other.token &&
                userSig == other.userSig
    }

    interface Driver {
        fun status(): Int
        fun userId(): String?
        fun login(credentials: Credentials, complete: (Result) -> Unit)
        fun logout(complete: (Result) -> Unit)
    }

    fun interface Cancellation {
        fun cancel()
    }

    fun interface Scheduler {
        fun schedule(delayMs: Long, action: () -> Unit): Cancellation
    }

    // timeout is the scheduled WAIT_TIMEOUT_MS expiry and is cancelled whenever the waiter is
    // completed by another path.
    private class Waiter(
        val credentials: Credentials,
        val complete: (Result) -> Unit,
    ) {
        var timeout: Cancellation? = null
    }

    // Once abandoned, this attempt's result no longer completes waiters, and its callback queues a
    // logout instead.
    private class Attempt(val credentials: Credentials) {
        var abandoned = false
    }

    // Incremented by activateSession, invalidate and terminal login failures, so callers can
    // compare two values to detect any session change in between.
    @Volatile var generation = 0L
        private set

    private var activeLogin: Attempt? = null
    private var blocked: Credentials? = null
    private val waiters = mutableListOf<Waiter>()
    private var poll: Cancellation? = null
    // logoutPending means a logout waits for the next drain, and logoutInFlight means
    // driver.logout was called and has not reported yet.
    private var logoutPending = false
    private var logoutInFlight = false
    private val logoutCallbacks = mutableListOf<(Result) -> Unit>()

    // After invalidate, if the provider keeps returning the same credentials, this stays false
    // until activateSession clears the block.
    fun isCurrent(credentials: Credentials): Boolean =
        credentials.sameSession(currentCredentials()) && !credentials.sameSession(blocked)

    // The token is not compared here, only userId and userSig of a live attempt for current
    // credentials.
    fun acceptsLogin(userId: String, userSig: String): Boolean {
        val login = activeLogin ?: return false
        return !login.abandoned &&
            isCurrent(login.credentials) &&
            login.credentials.userId == userId &&
            login.credentials.userSig == userSig
    }

    // While an attempt runs, the answer follows that attempt's validity; with none, it is true
    // only if no logout is queued or in flight.
    fun canHandleSdkInvalidation(): Boolean =
        activeLogin?.let { !it.abandoned && isCurrent(it.credentials) }
            ?: (!logoutInFlight && !logoutPending)

    // A running attempt is abandoned, so its eventual callback queues a logout and calls drain.
    fun activateSession() {
        generation += 1
        blocked = null
        activeLogin?.abandoned = true
        activeLogin?.let { logoutPending = true }
        finishWaiters(Result(false, ERROR_SESSION_CHANGED))
        drain()
    }

    // Completes synchronously for stale credentials or an idle, already matching driver. The
    // returned Cancellation removes the waiter without calling complete.
    fun ensureReady(credentials: Credentials, complete: (Result) -> Unit): Cancellation {
        if (!isCurrent(credentials)) {
            complete(Result(false, ERROR_SESSION_CHANGED))
            return Cancellation {}
        }
        if (activeLogin == null && !logoutPending && !logoutInFlight && ready(credentials)) {
            complete(Result(true))
            return Cancellation {}
        }

        val waiter = Waiter(credentials, complete)
        waiters.add(waiter)
        // Reports only if the waiter is still listed, so a waiter already finished by drain is not
        // completed twice.
        waiter.timeout = scheduler.schedule(WAIT_TIMEOUT_MS) {
            if (waiters.remove(waiter)) {
                complete(Result(false, ERROR_TIMEOUT))
                stopPollingIfUnused()
            }
        }
        drain()
        return Cancellation {
            if (waiters.remove(waiter)) waiter.timeout?.cancel()
            stopPollingIfUnused()
        }
    }

    // A logout already in flight absorbs this callback instead of queuing a second logout.
    fun logout(complete: (Result) -> Unit) {
        invalidate()
        logoutCallbacks.add(complete)
        if (!logoutInFlight) {
            logoutPending = true
        }
        drain()
    }

    fun invalidate() {
        generation += 1
        blocked = currentCredentials()
        activeLogin?.abandoned = true
        finishWaiters(Result(false, ERROR_SESSION_CHANGED))
        poll?.cancel()
        poll = null
    }

    private fun ready(credentials: Credentials): Boolean =
        driver.status() == LOGGED_IN && driver.userId() == credentials.userId

    // Only one driver operation runs at a time: drain returns early during a login or logout and
    // resumes when that callback calls drain again.
    private fun drain() {
        val stale = waiters.filterNot { isCurrent(it.credentials) }
        waiters.removeAll(stale)
        stale.forEach { waiter ->
            waiter.timeout?.cancel()
            waiter.complete(Result(false, ERROR_SESSION_CHANGED))
        }
        if (activeLogin != null || logoutInFlight) return
        if (logoutPending) {
            logoutPending = false
            logoutInFlight = true
            // The driver may report completion more than once; only the first report counts.
            var logoutCompleted = false
            driver.logout { result ->
                if (logoutCompleted) return@logout
                logoutCompleted = true
                logoutInFlight = false
                val callbacks = logoutCallbacks.toList()
                logoutCallbacks.clear()
                // On failure every waiter gets the driver's result; on success drain runs again so
                // waiters added meanwhile can start a login.
                if (!result.success) {
                    finishWaiters(result)
                }
                callbacks.forEach { it(result) }
                if (result.success) {
                    drain()
                }
            }
            return
        }
        // After the stale removal every remaining waiter matches the current credentials, so the
        // first one speaks for all.
        val credentials = waiters.firstOrNull()?.credentials ?: return
        when (driver.status()) {
            LOGGED_IN -> {
                if (ready(credentials)) {
                    finishWaiters(Result(true))
                } else {
                    // Logged in as another user: the recursive drain performs the logout, and that
                    // logout's success calls drain again to log in.
                    logoutPending = true
                    drain()
                }
            }
            LOGGING_IN -> {
                // At most one poll is scheduled; finishWaiters and stopPollingIfUnused cancel it.
                if (poll == null) {
                    poll = scheduler.schedule(POLL_INTERVAL_MS) {
                        poll = null
                        drain()
                    }
                }
            }
            else -> {
                val attempt = Attempt(credentials)
                activeLogin = attempt
                driver.login(credentials) { result ->
                    if (activeLogin !== attempt) return@login
                    activeLogin = null
                    if (attempt.abandoned || !isCurrent(credentials)) {
                        // The driver may now hold an unwanted session, so it is logged out before
                        // any new login.
                        logoutPending = true
                        drain()
                    } else if (result.success && ready(credentials)) {
                        finishWaiters(Result(true))
                    } else {
                        // A reported success without a logged-in SDK state is treated as a failure.
                        val authoritativeResult = if (result.success) {
                            Result(false, ERROR_NOT_LOGGED_IN)
                        } else result
                        // Blocking and bumping generation happen before waiters fail, and
                        // onLoginInvalidated runs only after every waiter has its result.
                        if (isTerminalLoginError(authoritativeResult.code)) {
                            blocked = credentials
                            generation += 1
                        }
                        finishWaiters(authoritativeResult)
                        if (isTerminalLoginError(authoritativeResult.code)) {
                            onLoginInvalidated(authoritativeResult.code)
                        }
                    }
                }
            }
        }
    }

    // The list is copied and cleared first, so waiters added from inside a callback land in a
    // fresh list. A success is downgraded per waiter if its credentials stopped being current.
    private fun finishWaiters(result: Result) {
        val pending = waiters.toList()
        waiters.clear()
        poll?.cancel()
        poll = null
        pending.forEach {
            it.timeout?.cancel()
            val waiterResult = if (result.success && !isCurrent(it.credentials)) {
                Result(false, ERROR_SESSION_CHANGED)
            } else result
            it.complete(waiterResult)
        }
    }

    // The poll is kept while any waiter remains.
    private fun stopPollingIfUnused() {
        if (waiters.isEmpty()) {
            poll?.cancel()
            poll = null
        }
    }

    // Login errors after which these credentials must not be retried.
    private fun isTerminalLoginError(code: Int): Boolean =
        code == 6206 ||
            code == 70001 ||
            code == 6208

    companion object {
        const val WAIT_TIMEOUT_MS = 10_000L
        private const val POLL_INTERVAL_MS = 100L
        /**
         * Any status other than LOGGED_IN or LOGGING_IN makes drain start a login.
         */
        const val LOGGED_OUT = 0
        const val LOGGING_IN = 1
        const val LOGGED_IN = 2
        const val ERROR_TIMEOUT = -8_101
        const val ERROR_SESSION_CHANGED = -8_102
        const val ERROR_NOT_LOGGED_IN = 6_014
        const val ERROR_NO_CREDENTIALS = -8_103
    }
}
