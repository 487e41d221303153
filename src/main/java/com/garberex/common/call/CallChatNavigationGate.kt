/*
 * Keeps a bounded, insertion-ordered record of issued request ids, each bound to an owner identity
 * and a target. Each id can be consumed once for presentation and once for forwarding. Consumption
 * first matches the caller's user id, token and target, and a mismatch deletes the entry
 * permanently.
 */
package com.garberex.common.call

import kotlin.collections.LinkedHashMap

class CallChatNavigationGate(private val capacity: Int = 64) {
    data class Identity(val userId: Int, val loginToken: String, val sessionNonce: Long)

    private data class Request(
        val owner: Identity,
        val target: String,
        var presentationConsumed: Boolean = false,
        var forwardingConsumed: Boolean = false
    )

    private val requests = LinkedHashMap<String, Request>()

    @Synchronized
    fun issue(id: String, owner: Identity, target: String) {
        /**
         * Invalid input is ignored. Re-issuing an existing id keeps its original owner and flags.
         */
        if (capacity <= 0 || id.isBlank() || owner.userId <= 0 || target.isBlank()) return
        if (!requests.containsKey(id)) requests[id] = Request(owner, target)
        /**
         * The oldest entry goes first. With capacity 64, the 65th issue drops the earliest id.
         */
        while (requests.size > capacity) requests.remove(requests.keys.first())
    }

    @Synchronized
    fun consumePresentation(id: String, current: Identity, target: String): Boolean {
        val request = matchingRequest(id, current, target) ?: return false
        if (request.presentationConsumed) return false
        request.presentationConsumed = true
        // The flag is set even when the nonce check fails. So a request issued in another session,
        // or with no active call, returns false and cannot present later.
        return current.sessionNonce > 0L && request.owner.sessionNonce == current.sessionNonce
    }

    @Synchronized
    fun consumeForwarding(id: String, current: Identity, target: String): Boolean {
        val request = matchingRequest(id, current, target) ?: return false
        if (request.forwardingConsumed) return false
        return true.also { request.forwardingConsumed = true }
    }

    private fun matchingRequest(id: String, current: Identity, target: String): Request? {
        val request = requests[id] ?: return null
        if (request.owner.userId != current.userId || request.owner.loginToken != current.loginToken ||
            request.target != target
        ) {
            requests.remove(id)
            return null
        }
        return request
    }
}
