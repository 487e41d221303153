/*
 * Tracks the accept or refuse state of invite-gift orders for the signed-in account, keyed by
 * user, peer and order number, and holds at most capacity entries. begin hands out a Ticket and
 * marks the order PROCESSING; complete records that ticket's outcome, and consume lets the
 * finished result be taken once. resetAccount switches the account and bumps an epoch, so every
 * earlier ticket goes stale. rememberHandled records an outcome that is already finished, without
 * a ticket. Every public method is synchronized on the store.
 */
package com.garberex.common.helper.inviteGift

class InviteGiftOrderStore(
    private val capacity: Int = DEFAULT_CAPACITY
) {

    data class Key(
        val userId: Int,
        val peerId: String,
        val orderNo: String
    )

    enum class Status {
        PENDING,
        PROCESSING,
        ACCEPTED,
        REFUSED
    }

    enum class Action {
        ACCEPT,
        REFUSE
    }

    data class Ticket(
        val key: Key,
        val action: Action,
        val epoch: Long,
        val sequence: Long
    )

    private data class Entry(
        var status: Status,
        val ticket: Ticket?,
        var finished: Boolean = false,
        var consumed: Boolean = false
    )

    private var epoch: Long = 0
    private var sequence: Long = 0
    private var userId: Int = 0
    private val entries = LinkedHashMap<Key, Entry>()

    @Synchronized
    fun resetAccount(currentUserId: Int) {
        userId = currentUserId
        epoch++
        entries.clear()
    }

    @Synchronized
    fun status(key: Key): Status {
        // An order with no entry, including one evicted or cleared by resetAccount, reads as
        // PENDING.
        return entries[key]?.status ?: Status.PENDING
    }

    @Synchronized
    fun begin(key: Key, action: Action): Ticket? {
        // Rejects any of these: a key for another account, no signed-in account (userId 0 or
        // less), a blank order or peer, a peer equal to the user, an order that is not PENDING, or
        // an order number already stored with a different peer.
        if (key.userId != userId ||
            userId <= 0 ||
            key.orderNo.isBlank() ||
            key.peerId.isBlank() ||
            key.peerId == userId.toString() ||
            status(key) != Status.PENDING ||
            hasConflictingPeer(key)
        ) {
            return null
        }
        // A new key needs a free slot; an existing PENDING key, such as one after a failed
        // attempt, reuses its own slot.
        if (key !in entries && !makeRoom()) return null

        sequence++
        val ticket = Ticket(key, action, epoch, sequence)
        entries[key] = Entry(Status.PROCESSING, ticket)
        return ticket
    }

    @Synchronized
    fun isCurrent(ticket: Ticket): Boolean {
        if (ticket.epoch != epoch || ticket.key.userId != userId) return false
        // Compares by identity, so only the ticket stored by the latest begin for this key counts.
        return entries[ticket.key]?.ticket === ticket
    }

    @Synchronized
    fun complete(ticket: Ticket, success: Boolean): Boolean {
        if (!isCurrent(ticket)) return false
        val entry = entries[ticket.key] ?: return false
        if (entry.status != Status.PROCESSING) return false

        entry.status = when {
            // A failed attempt returns the order to PENDING, so begin can be called for it again.
            !success -> Status.PENDING
            ticket.action == Action.ACCEPT -> Status.ACCEPTED
            else -> Status.REFUSED
        }
        entry.finished = true
        return true
    }

    @Synchronized
    fun consume(ticket: Ticket): Boolean {
        if (!isCurrent(ticket)) return false
        val entry = entries[ticket.key] ?: return false
        // consume succeeds only once per finished ticket; a second call returns false.
        if (!entry.finished || entry.consumed) return false
        entry.consumed = true
        return true
    }

    @Synchronized
    fun rememberHandled(key: Key, status: Status): Boolean {
        if (key.userId != userId ||
            userId <= 0 ||
            key.orderNo.isBlank() ||
            key.peerId.isBlank() ||
            status !in setOf(Status.ACCEPTED, Status.REFUSED) ||
            hasConflictingPeer(key)
        ) {
            return false
        }
        val existing = entries[key]
        if (existing != null && existing.status != Status.PENDING) return false
        if (existing == null && !makeRoom()) return false
        // Stored with no ticket and already consumed, so no ticket can complete or consume this
        // entry.
        entries[key] = Entry(status, null, finished = true, consumed = true)
        return true
    }

    @Synchronized
    fun size(): Int = entries.size

    private fun hasConflictingPeer(key: Key): Boolean {
        return entries.keys.any {
            it.userId == key.userId &&
                it.orderNo == key.orderNo &&
                it.peerId != key.peerId
        }
    }

    private fun makeRoom(): Boolean {
        if (entries.size < capacity) return true
        // Evicts the first entry in insertion order that is not PROCESSING; when every entry is
        // PROCESSING, nothing is evicted and the caller's insert fails.
        val oldest = entries.entries.firstOrNull { it.value.status != Status.PROCESSING } ?: return false
        entries.remove(oldest.key)
        return true
    }

    companion object {
        private const val DEFAULT_CAPACITY = 256
    }
}
