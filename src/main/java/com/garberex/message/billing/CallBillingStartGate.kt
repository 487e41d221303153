/*
 * Holds at most one prepared billing config keyed by a call identity and runs a caller-supplied
 * start action for it at most once, only while connected. prepare replaces the entry unless the
 * identity is equal, startIfConnected marks it started before running the action, and clear drops
 * it. Every method locks the gate, so the start action runs while the lock is held.
 */
package com.garberex.message.billing

class CallBillingStartGate<T> {
    private var prepared: Prepared<T>? = null

    @Synchronized
    fun prepare(identity: Identity, config: T) {
        // Equal identities (data-class equality over all eight fields) keep the existing config
        // and started flag, so preparing the same call again does not make it startable a second
        // time.
        if (prepared?.identity == identity) return
        prepared = Prepared(identity = identity, config = config)
    }

    @Synchronized
    fun startIfConnected(identity: Identity, connected: Boolean, start: (T) -> Unit): Boolean {
        val current = prepared ?: return false
        if (!connected || current.identity != identity || current.started) return false
        // Set before calling start, so a nested call on the same thread finds it already started
        // and returns false.
        current.started = true
        try {
            start(current.config)
            return true
        } catch (error: Throwable) {
            if (prepared === current) {
                // Leave the same prepared identity startable again after a failed start.
                current.started = false
            }
            throw error
        }
    }

    @Synchronized
    fun clear() {
        prepared = null
    }

    data class Identity(
        val sessionNonce: Long,
        val callId: String,
        val roomId: Int,
        val localUserId: Int,
        val remoteUserId: String,
        val mediaType: Int,
        val outgoing: Boolean,
        val accountToken: String,
    )

    private class Prepared<T>(
        val identity: Identity,
        val config: T,
        var started: Boolean = false,
    )
}
