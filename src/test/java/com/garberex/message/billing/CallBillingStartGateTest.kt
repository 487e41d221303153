/*
 * Checks CallBillingStartGate and CallBillingTicker directly, with no backend involved. The gate
 * is given a payload per identity by prepare. The tests expect startIfConnected to pass that
 * payload to its callback only when the flag is true and the identity equals the prepared one, and
 * only for the first successful start. A callback that throws does not use up the start. The
 * ticker test runs on Robolectric's main looper, whose clock moves only when the looper is idled.
 */
package com.garberex.message.billing

import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CallBillingStartGateTest {
    // MainApp starts Koin once per process, and the host creates a new MainApp for every test.
    @After fun closeApp() { stopKoin() }

    /**
     * Identity is compared by value, which the copy below relies on: changing roomId alone makes
     * it another call.
     */
    private val identity = CallBillingStartGate.Identity(1L, "call", 7, 1, "2", 2, true, "token")

    @Test fun billingStartsOnceAndOnlyWhenConnected() {
        val gate = CallBillingStartGate<String>()
        val started = mutableListOf<String>()
        // Before anything is prepared there is nothing to start, even when connected.
        assertFalse(gate.startIfConnected(identity, true) { started += it })
        gate.prepare(identity, "first")
        assertFalse(gate.startIfConnected(identity, false) { started += it })
        assertFalse(gate.startIfConnected(identity.copy(roomId = 8), true) { started += it })
        assertTrue(gate.startIfConnected(identity, true) { started += it })
        gate.prepare(identity, "second")
        // After one start, a fresh prepare for the same identity is refused, so started still
        // holds only "first".
        assertFalse(gate.startIfConnected(identity, true) { started += it })
        assertEquals(listOf("first"), started)
    }

    @Test fun aFailedStartMayBeRetried() {
        val gate = CallBillingStartGate<Int>()
        gate.prepare(identity, 1)
        // runCatching swallows the thrown error; the true returned on the next call shows that the
        // failed start was not counted.
        runCatching { gate.startIfConnected(identity, true) { error("room lost") } }
        assertTrue(gate.startIfConnected(identity, true) {})
    }

    @Test fun theTickerTicksEverySecondUntilItIsStale() {
        var ticks = 0
        var current: Runnable? = null
        // The second argument tells the ticker whether it is still the current one; the tick
        // callback clears current on the third tick, which makes the ticker stale.
        val ticker = CallBillingTicker(Any(), { it === current }, { if (++ticks == 3) current = null },
            DelayedTickPoster(Handler(Looper.getMainLooper())))
        current = ticker
        ticker.run()
        // Ten seconds of looper time leave room for about ten one-second ticks, so a count of
        // exactly 3 shows that ticking stops once the staleness check fails.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals(3, ticks)
    }
}
