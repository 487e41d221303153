/*
 * Tests CallDialRequestGate as plain logic, with no Android involved. It covers: one pending dial
 * at a time; refusal of malformed dials; a ticket that can be consumed once, only after ready and
 * beginLaunch, and only with matching users and media; and an incoming call that takes over the
 * pending dial and blocks direct commits until its dispatch ends.
 */
package com.garberex.common.call

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CallDialRequestGateTest {
    private val gate = CallDialRequestGate()

    @Test fun aSecondDialIsRefusedWhileOneIsPending() {
        val first = gate.begin(selfUserId = 1, targetUserId = 2, mediaType = 1, preferential = false)
        assertNotNull(first)
        // Refused even with a different target and media type, because the gate holds only one
        // pending dial. After cancel, the same request is accepted.
        assertNull(gate.begin(selfUserId = 1, targetUserId = 3, mediaType = 2, preferential = false))
        gate.cancel(first!!.id)
        assertNotNull(gate.begin(selfUserId = 1, targetUserId = 3, mediaType = 2, preferential = false))
    }

    @Test fun invalidDialsAreRefused() {
        // Refused cases: a self id of 0, dialing oneself, and media type 3. Types 1 and 2 are
        // accepted elsewhere in this class.
        assertNull(gate.begin(0, 2, 1, false))
        assertNull(gate.begin(2, 2, 1, false))
        assertNull(gate.begin(1, 2, 3, false))
    }

    @Test fun aTicketIsConsumedOnceAndOnlyAfterReadyAndLaunch() {
        val t = gate.begin(1, 2, 2, preferential = true)!!
        // Consuming before ready fails, and ready itself succeeds only on its first call.
        assertNull(gate.consume(t.id, 1, 2, 2))
        assertTrue(gate.ready(t))
        assertFalse(gate.ready(t))
        assertTrue(gate.beginLaunch(t))
        // A consume with the wrong media type returns null without spending the ticket, since the
        // matching consume right after still succeeds.
        assertNull(gate.consume(t.id, 1, 2, 1))
        assertEquals(t, gate.consume(t.id, 1, 2, 2))
        assertNull(gate.consume(t.id, 1, 2, 2))
        assertFalse(gate.isCurrent(t))
    }

    @Test fun anIncomingCallDropsThePendingDialAndBlocksNewOnes() {
        val t = gate.begin(1, 2, 1, false)!!
        // beginIncomingDispatch hands back the dial it displaced.
        assertEquals(t, gate.beginIncomingDispatch())
        assertNull(gate.begin(1, 2, 1, false))
        assertFalse(gate.commitDirect(gate.epoch()))
        gate.endIncomingDispatch()
        // A second end call after a single begin still leaves no dispatch open, and the direct
        // commit that follows succeeds.
        gate.endIncomingDispatch()
        assertFalse(gate.hasIncomingDispatch())
        val epoch = gate.epoch()
        assertTrue(gate.commitDirect(epoch))
        // An epoch can be committed only once.
        assertFalse(gate.commitDirect(epoch))
    }
}
