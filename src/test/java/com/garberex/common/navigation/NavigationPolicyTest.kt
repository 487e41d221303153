/*
 * Pure-logic tests of PageRoutePolicy.needsChatDispatch and StartupRouteGate.
 */
package com.garberex.common.navigation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NavigationPolicyTest {
    @Test fun onlyAValidOutsideTargetOnTheChatOrMainPathIsDispatched() {
        // Dispatch needs a valid target, no internal return, and at least one of the chat or main
        // paths.
        assertTrue(PageRoutePolicy.needsChatDispatch(chatPath = true, mainPath = false, validTarget = true, internalReturn = false))
        assertTrue(PageRoutePolicy.needsChatDispatch(chatPath = false, mainPath = true, validTarget = true, internalReturn = false))
        assertFalse(PageRoutePolicy.needsChatDispatch(chatPath = true, mainPath = false, validTarget = true, internalReturn = true))
        assertFalse(PageRoutePolicy.needsChatDispatch(chatPath = true, mainPath = true, validTarget = false, internalReturn = false))
        assertFalse(PageRoutePolicy.needsChatDispatch(chatPath = false, mainPath = false, validTarget = true, internalReturn = false))
    }

    @Test fun onlyTheNewestStartupRouteIsAcceptedAndNoneAfterClose() {
        val gate = StartupRouteGate()
        // Each begin supersedes the earlier tokens, so only the latest one is accepted.
        val first = gate.begin()
        val second = gate.begin()
        assertFalse(gate.accepts(first))
        assertTrue(gate.accepts(second))
        gate.close()
        assertFalse(gate.accepts(second))
        // Once closed, the gate accepts nothing and begin returns 0L.
        assertEquals(0L, gate.begin())
    }
}
