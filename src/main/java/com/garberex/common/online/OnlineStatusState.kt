package com.garberex.common.online

/**
 * Online states of users for one account, and the queue of user ids still to query. Sources (list
 * pages) register the ids they show; begin takes the next batch to query and complete stores its
 * answer. Used on the main thread only.
 */
class OnlineStatusState {

    enum class Status { ONLINE, NOT_ONLINE, UNKNOWN }

    /** The account the states belong to; session changes when the account is reset. */
    data class Account(val userId: Int, val token: String, val session: Long)

    /** One batch in flight. */
    data class Request(val id: Long, val account: Account, val userIds: List<String>)

    private var account: Account? = null
    private val sources = linkedMapOf<Any, Set<String>>()
    private val queue = LinkedHashSet<String>()
    private val statuses = hashMapOf<String, Status>()
    private val updatedAt = hashMapOf<String, Long>()
    private var inFlight: Request? = null
    private var nextId = 0L

    /**
     * Switches to account. Returns false when it is the account already bound; otherwise every
     * state, source and queued id is dropped and true is returned.
     */
    fun bind(next: Account?): Boolean {
        if (next == account) return false
        account = next
        sources.clear()
        queue.clear()
        statuses.clear()
        updatedAt.clear()
        inFlight = null
        return true
    }

    /**
     * Registers source with userIds and queues them. afterCurrent puts them behind the ids already
     * queued; otherwise they go first.
     */
    fun request(source: Any, userIds: Collection<String>, afterCurrent: Boolean) {
        val ids = userIds.filter { it.isNotBlank() }.toSet()
        sources[source] = ids
        if (afterCurrent) {
            queue.addAll(ids)
        } else {
            val rest = queue.filterNot { it in ids }
            queue.clear()
            queue.addAll(ids)
            queue.addAll(rest)
        }
    }

    fun hasSource(source: Any): Boolean = sources.containsKey(source)

    fun hasSources(): Boolean = sources.isNotEmpty()

    /** Replaces source's ids; only ids with no state yet that are not queued or in flight get queued. */
    fun updateTargets(source: Any, userIds: Collection<String>) {
        val ids = userIds.filter { it.isNotBlank() }.toSet()
        sources[source] = ids
        ids.filter { !statuses.containsKey(it) && !isPending(it) }.forEach { queue.add(it) }
    }

    /** Drops source; queued ids no other source shows are dropped too. */
    fun removeSource(source: Any) {
        sources.remove(source) ?: return
        val wanted = sources.values.flatten().toSet()
        queue.retainAll(wanted)
    }

    /** Queues every id of every source again (after the network came back). */
    fun refreshSources() {
        sources.values.flatten().forEach { queue.add(it) }
    }

    /** Takes the next batch (up to MAX_BATCH ids) to query, or null when none or no account. */
    fun begin(): Request? {
        val current = account ?: return null
        if (inFlight != null || queue.isEmpty()) return null
        val ids = queue.take(MAX_BATCH)
        queue.removeAll(ids.toSet())
        return Request(++nextId, current, ids).also { inFlight = it }
    }

    fun owns(request: Request): Boolean = inFlight == request

    /**
     * Ends request. states maps user id to the server's state text ("Online" is online, any other
     * text not online; an id missing from the answer counts as not online). Null states (a failed
     * query) keep what was known. A request that is no longer owned changes nothing.
     */
    fun complete(request: Request, states: Map<String, String>?, now: Long) {
        if (inFlight != request) return
        inFlight = null
        if (states == null) return
        request.userIds.forEach { id ->
            statuses[id] = if (states[id] == "Online") Status.ONLINE else Status.NOT_ONLINE
            updatedAt[id] = now
        }
    }

    fun status(userId: String): Status = statuses[userId] ?: Status.UNKNOWN

    fun isPending(userId: String): Boolean =
        userId in queue || inFlight?.userIds?.contains(userId) == true

    companion object {
        private const val MAX_BATCH = 50

        /** The other party of a record between creator and destination, seen by selfUserId. */
        fun peerId(selfUserId: Int, creator: Int, destination: Int): String =
            if (creator == selfUserId) destination.toString() else creator.toString()
    }
}
