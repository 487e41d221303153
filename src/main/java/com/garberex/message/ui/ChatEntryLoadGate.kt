/*
 * Hands out tickets for one chat screen: a profile fetch, a follow-up details fetch, a one-time
 * ancillary step and an account-level preload. It accepts completions only for tickets that still
 * match. A generation counter bumped by bind and clear, together with a shared sequence stamped on
 * each ticket, rejects stale results. The expected order is bind, beginProfile, completeProfile
 * with success, beginDetails, then completeDetails.
 */
package com.garberex.message.ui

/**
 * Small state machine that keeps the profile and ancillary chat-entry requests
 * from overlapping.
 */
class ChatEntryLoadGate {

    enum class Kind { PROFILE, DETAILS }

    data class Account(val userId: Int, val token: String) {
        val valid: Boolean get() = userId > 0 && token.isNotBlank()
    }

    data class Request(
        val account: Account,
        val targetId: String,
        val generation: Long,
        val sequence: Long,
        val kind: Kind,
    )

    data class Preload(
        val account: Account,
        val sequence: Long,
    )

    private var generation = 0L
    /**
     * Profile requests and preloads share this counter, so profile sequences can skip numbers: if
     * a preload takes 1, the next profile request gets 2.
     */
    private var sequence = 0L
    var account: Account? = null
        private set
    var targetId = ""
        private set
    private var profilePending = false
    private var profileReady = false
    private var detailsStarted = false
    private var detailsPending = false
    private var ancillaryClaimed = false
    private var preload: Preload? = null
    private var preloadSuppressed = false

    fun bind(account: Account, targetId: String) {
        // Account is a data class, so a rebind with the same userId and token keeps the preload
        // even when the target changes.
        if (this.account != account) {
            preload = null
            preloadSuppressed = false
        }
        this.account = account
        this.targetId = targetId
        generation += 1
        profile = null
        profilePending = false
        profileReady = false
        detailsStarted = false
        detailsPending = false
        ancillaryClaimed = false
    }

    fun beginProfile(force: Boolean = false): Request? {
        val activeAccount = account?.takeIf { it.valid } ?: return null
        val userId = targetId.toIntOrNull() ?: 0
        // targetId must parse to a positive Int, so "abc" or "0" yields null. After a successful
        // profile load, a new fetch starts only with force.
        if (userId <= 0 || profilePending || (profileReady && !force)) return null
        sequence += 1
        val request = Request(activeAccount, targetId, generation, sequence, Kind.PROFILE)
        profile = request
        profilePending = true
        profileReady = false
        detailsStarted = false
        detailsPending = false
        ancillaryClaimed = false
        return request
    }

    /**
     * Matching the sequence ties a ticket to the latest beginProfile. If request 3 succeeded and a
     * forced begin then issues 4, ticket 3 fails here.
     */
    fun isCurrent(request: Request): Boolean = request.account == account &&
        request.targetId == targetId &&
        request.generation == generation &&
        request.sequence == profile?.sequence

    // The accepted profile request, so later completions can verify that
    // the screen still belongs to the same account and target user.
    private var profile: Request? = null

    fun completeProfile(request: Request, success: Boolean): Boolean {
        if (!isCurrent(request) || request.kind != Kind.PROFILE || !profilePending) return false
        profilePending = false
        profileReady = success
        return true
    }

    fun beginDetails(request: Request): Request? {
        if (!isCurrent(request) || !profileReady || profilePending || detailsStarted) return null
        detailsStarted = true
        detailsPending = true
        // The copy keeps the profile sequence, so it still passes isCurrent. detailsStarted allows
        // one details fetch per profile attempt.
        return request.copy(kind = Kind.DETAILS)
    }

    fun completeDetails(request: Request): Boolean {
        if (!isCurrent(request) || request.kind != Kind.DETAILS || !detailsPending) return false
        detailsPending = false
        return true
    }

    fun claimAncillary(request: Request?): Boolean {
        if (account?.valid != true || ancillaryClaimed || profilePending || detailsPending) {
            return false
        }
        if (request != null && !isCurrent(request)) return false
        // Only bind and clear set profile to null, so a null request passes only between bind and
        // the first beginProfile.
        if (request == null && profile != null) {
            // Without a request, ancillary work is only allowed while no profile request is tracked.
            return false
        }
        ancillaryClaimed = true
        return true
    }

    fun beginPreload(): Preload? {
        val activeAccount = account?.takeIf { it.valid } ?: return null
        // At most one preload runs per account, and suppression lasts until bind sees a different
        // account.
        if (preload != null || preloadSuppressed) return null
        sequence += 1
        return Preload(activeAccount, sequence).also { preload = it }
    }

    fun isCurrent(request: Preload): Boolean =
        !preloadSuppressed && request == preload && request.account == account

    fun suppressPreload() {
        preloadSuppressed = true
    }

    fun clear() {
        // Setting account to null makes the next bind count as an account change, which resets the
        // preload and its suppression.
        generation += 1
        account = null
        profile = null
        preload = null
    }
}
