/*
 * Orders balance updates per account. begin stamps a Request with the current account, epoch and a
 * rising sequence. accept applies a response only if the same account, with a positive ID and a
 * nonblank token, still owns that epoch and its sequence beats the last applied one. A change of
 * account through sync resets the guard and bumps the epoch, so older requests stop owning.
 */
package com.garberex.common.utils

/** Separates local mutation ownership from server-reported balance ordering. */
class GoldBalanceVersionGuard {
    data class Account(val userId: Int, val loginToken: String) {
        // The login token is left out of the string form.
        override fun toString(): String = "Account(userId=$userId)"
    }

    data class Request(
        val account: Account,
        val epoch: Long,
        val sequence: Long,
    )

    private var account: Account? = null
    private var epoch = 0L
    private var sequence = 0L
    private var appliedSequence = 0L

    @Synchronized
    fun reset() {
        account = null
        epoch++
        appliedSequence = 0L
    }

    @Synchronized
    fun begin(current: Account): Request {
        sync(current)
        sequence++
        return Request(current, epoch, sequence)
    }

    @Synchronized
    fun owns(request: Request, current: Account): Boolean {
        sync(current)
        return current.userId > 0 &&
            current.loginToken.isNotBlank() &&
            request.account == current &&
            request.epoch == epoch
    }

    @Synchronized
    fun accept(request: Request, current: Account): Boolean {
        // E.g. requests 5 and 6 are started; if 6 is accepted first, appliedSequence becomes 6, so
        // 5 is then refused.
        if (!owns(request, current) || request.sequence <= appliedSequence) return false
        appliedSequence = request.sequence
        return true
    }

    private fun sync(current: Account) {
        if (account != current) {
            reset()
            account = current
        }
    }
}
