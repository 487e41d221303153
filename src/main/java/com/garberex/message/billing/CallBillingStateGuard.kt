/*
 * Tracks one billing session's lifecycle and decides whether late balance results and recharge
 * confirmations still apply. start and stop each bump session, so Request and End tokens from
 * before no longer match. beginEnd marks the session ending, after which requests are no longer
 * owned but the returned End is. A balance result applies only if it is for the current session,
 * is not older than the last applied one, and carries the payer's current recharge version. Each
 * accepted recharge raises that user's version.
 */
package com.garberex.message.billing

class CallBillingStateGuard {
    private var session = 0L
    private var active = false
    private var ending = false
    private var requestSequence = 0L
    /**
     * Only lower sequences are rejected, so the same request applied twice passes both times.
     */
    private var lastBalanceSequence = 0L
    private var localRechargePending = false
    private var remoteRechargeSequence = 0
    private val rechargeVersions = linkedMapOf<Int, Long>()
    /**
     * Insertion order makes first() the oldest packet sequence, which is what gets evicted.
     */
    private val legacyRechargePackets = linkedSetOf<Int>()

    @Synchronized
    fun start() {
        session += 1
        active = true
        ending = false
        requestSequence = 0L
        lastBalanceSequence = 0L
        rechargeVersions.clear()
        localRechargePending = false
        remoteRechargeSequence = 0
        legacyRechargePackets.clear()
    }

    @Synchronized
    fun stop() {
        // Bumping session here too means no token from before stop matches the session of a later
        // start.
        session += 1
        active = false
        ending = true
        localRechargePending = false
        rechargeVersions.clear()
        legacyRechargePackets.clear()
    }

    @Synchronized
    fun request(): Request {
        requestSequence += 1
        // Snapshot the per-payer recharge versions so a later confirmed
        // recharge for the payer makes this request stale.
        return Request(
            session = session,
            sequence = requestSequence,
            rechargeVersions = rechargeVersions.toMap(),
        )
    }

    @Synchronized
    fun owns(request: Request): Boolean = active && !ending && request.session == session

    @Synchronized
    fun applyBalance(request: Request, payerId: Int): Boolean {
        if (!owns(request)) return false
        if (request.sequence < lastBalanceSequence) return false
        // Missing entries count as 0. For example, a snapshot {} against current {7: 1} for payer
        // 7 compares 0 with 1 and is rejected.
        if ((request.rechargeVersions[payerId] ?: 0L) != (rechargeVersions[payerId] ?: 0L)) return false
        lastBalanceSequence = request.sequence
        return true
    }

    @Synchronized
    fun markLocalRechargePending() {
        if (active && !ending) localRechargePending = true
    }

    @Synchronized
    fun confirmLocalRecharge(userId: Int): Boolean {
        // Succeeds only once per markLocalRechargePending, and only for a positive user id.
        if (!active || ending || !localRechargePending || userId <= 0) return false
        localRechargePending = false
        advanceRecharge(userId)
        return true
    }

    @Synchronized
    fun confirmRemoteRecharge(userId: Int, sequence: Int, packetSequence: Int): Boolean {
        if (!active || ending || userId <= 0) return false
        // A positive sequence takes priority. Packet sequences are used only when sequence is 0 or
        // less. If both are negative, the recharge is applied without any deduplication.
        if (sequence > 0) {
            // Ignore recharge sequences that are not newer than the last one seen.
            if (sequence <= remoteRechargeSequence) return false
            remoteRechargeSequence = sequence
        } else if (packetSequence >= 0) {
            // Without a recharge sequence, deduplicate by packet sequence,
            // keeping only the most recent 64 entries.
            if (!legacyRechargePackets.add(packetSequence)) return false
            if (legacyRechargePackets.size > 64) {
                // After the 65th distinct add, the earliest inserted entry is removed, leaving 64.
                legacyRechargePackets.remove(legacyRechargePackets.first())
            }
        }
        advanceRecharge(userId)
        return true
    }

    private fun advanceRecharge(userId: Int) {
        // Bumping the version invalidates balance requests issued before this recharge.
        rechargeVersions[userId] = (rechargeVersions[userId] ?: 0L) + 1L
    }

    @Synchronized
    fun beginEnd(): End? {
        if (!active || ending) return null
        // Marking the session as ending makes outstanding requests stale.
        ending = true
        return End(session)
    }

    @Synchronized
    fun owns(end: End): Boolean = active && ending && end.session == session

    data class Request(
        val session: Long,
        val sequence: Long,
        val rechargeVersions: Map<Int, Long>,
    )

    data class End(val session: Long)
}
