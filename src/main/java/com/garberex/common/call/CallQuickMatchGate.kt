/*
 * Guards one quick-match call attempt at a time as a small state machine, so callbacks from an
 * abandoned attempt can be recognised and dropped. begin issues a ticket with a random id. The
 * ticket then moves from PREPARING to POLLING through startPolling, to CALLING through recordCall,
 * and to ACCEPTED through accept. finish or invalidateExcept clears it. Every public method is
 * synchronized on the gate, so the ticket, call and stage are read and changed together.
 */
package com.garberex.common.call

import java.util.UUID

class CallQuickMatchGate {
    data class Ticket(
        val id: String,
        val selfUserId: Int,
        val loginToken: String,
        val mediaType: Int,
        val epoch: Long,
    )

    data class Call(
        val ticket: Ticket,
        val callId: String,
        val roomId: Int,
        val peerUserId: String,
    )

    private enum class Stage {
        PREPARING,
        POLLING,
        CALLING,
        ACCEPTED,
    }

    private var ticket: Ticket? = null
    private var call: Call? = null
    private var stage = Stage.PREPARING

    @Synchronized
    fun begin(
        selfUserId: Int,
        loginToken: String,
        mediaType: Int,
        epoch: Long,
    ): Ticket? {
        // Only one attempt can be held at a time: while a ticket exists, begin returns null until
        // finish clears it. mediaType must be 1 or 2.
        if (ticket != null ||
            selfUserId <= 0 ||
            loginToken.isBlank() ||
            mediaType !in 1..2
        ) {
            return null
        }
        return Ticket(
            id = UUID.randomUUID().toString(),
            selfUserId = selfUserId,
            loginToken = loginToken,
            mediaType = mediaType,
            epoch = epoch,
        ).also {
            ticket = it
            call = null
            stage = Stage.PREPARING
        }
    }

    @Synchronized
    fun current(): Ticket? = ticket

    @Synchronized
    fun currentCall(): Call? = call

    @Synchronized
    fun isCurrent(id: String): Boolean {
        return id.isNotBlank() && ticket?.id == id
    }

    @Synchronized
    fun isAccepted(id: String): Boolean {
        return isCurrent(id) && stage == Stage.ACCEPTED
    }

    @Synchronized
    fun canPrepare(request: Ticket, selfUserId: Int, token: String, epoch: Long): Boolean {
        // Ticket is a data class, so this compares every field, not identity. The extra arguments
        // let the caller confirm that the user, login token and epoch still match the ones the
        // ticket was issued under.
        return ticket == request &&
            stage == Stage.PREPARING &&
            request.selfUserId == selfUserId &&
            request.loginToken == token &&
            request.epoch == epoch
    }

    @Synchronized
    fun startPolling(request: Ticket): Boolean {
        if (ticket != request || stage != Stage.PREPARING) return false
        stage = Stage.POLLING
        return true
    }

    @Synchronized
    fun canDialNext(
        id: String,
        selfUserId: String,
        mediaType: Int,
        active: Boolean,
        currentCallId: String,
    ): Boolean {
        val ticket = ticket ?: return false
        // With active false, the first dial is allowed. With active true and currentCallId "c1",
        // it passes only if the recorded call also has callId "c1". selfUserId arrives as text and
        // is compared with the ticket's number as a string.
        return ticket.id == id &&
            ticket.selfUserId.toString() == selfUserId &&
            ticket.mediaType == mediaType &&
            stage in arrayOf(Stage.POLLING, Stage.CALLING) &&
            (!active || (currentCallId.isNotBlank() && call?.callId == currentCallId))
    }

    @Synchronized
    fun recordCall(id: String, callId: String, roomId: Int, peerUserId: String): Call? {
        val ticket = ticket ?: return null
        // Allowed in CALLING as well as POLLING, so a later call replaces the recorded one, and
        // callers holding the old Call then fail owns.
        if (ticket.id != id ||
            callId.isBlank() ||
            roomId <= 0 ||
            peerUserId.isBlank() ||
            stage !in arrayOf(Stage.POLLING, Stage.CALLING)
        ) {
            return null
        }
        return Call(
            ticket = ticket,
            callId = callId,
            roomId = roomId,
            peerUserId = peerUserId,
        ).also {
            call = it
            stage = Stage.CALLING
        }
    }

    @Synchronized
    fun accept(callId: String, peerUserId: String): Call? {
        val accepted = call ?: return null
        if (stage != Stage.CALLING ||
            accepted.callId != callId ||
            accepted.peerUserId != peerUserId
        ) {
            return null
        }
        stage = Stage.ACCEPTED
        return accepted
    }

    @Synchronized
    fun owns(expected: Call): Boolean {
        // Returns false after finish clears the ticket, or once recordCall has stored a different
        // call.
        return ticket == expected.ticket && call == expected
    }

    @Synchronized
    fun finish(id: String): Ticket? {
        if (!isCurrent(id)) return null
        return ticket.also {
            ticket = null
            call = null
            stage = Stage.PREPARING
        }
    }

    @Synchronized
    fun invalidateExcept(ownerId: String = ""): Ticket? {
        val current = ticket ?: return null
        // A blank ownerId finishes any current ticket. Otherwise only a ticket with another id is
        // finished, and the owner's own ticket is kept.
        return if (ownerId.isBlank() || current.id != ownerId) {
            finish(current.id)
        } else {
            null
        }
    }
}
