package com.garberex.message.billing

import com.garberex.backend.Backend
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.utils.SpUtils
import com.garberex.message.ui.call.CallPeer
import com.garberex.message.ui.call.answer
import com.garberex.message.ui.call.dialFromChat
import com.garberex.message.ui.call.readyToCall
import com.garberex.message.ui.call.settle
import com.garberex.message.ui.call.talk
import com.garberex.testing.signIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The per-minute billing of a call the app placed, against the coins the backend holds. */
@RunWith(RobolectricTestRunner::class)
class CallBillingTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun fresh() {
        SpUtils.clear()
    }

    @After fun closeApp() {
        stopKoin()
    }

    @Test fun anEmptyBalanceEndsTheCall() {
        val peerInfo = signIn("13700000911", "小雪", 2)
        val me = signIn("13700000912", "大伟", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 20.0 // one minute at the voice price
        val peer = CallPeer(peerInfo.userId.toString())
        readyToCall()

        val page = dialFromChat(peerInfo.userId)
        peer.answer()
        settle { page.mITRTCAVCall!!.callConnectionState == 2 }
        assertEquals(2, page.mITRTCAVCall!!.callConnectionState)

        // The first minute is paid and the countdown ends the call when it runs out.
        talk(30)
        settle { account.goldBalance == 0.0 }
        assertEquals(0.0, account.goldBalance, 0.0)
        assertTrue(CallRuntimeState.snapshot().active)
        talk(35)
        settle { page.isFinishing }
        assertTrue(page.isFinishing)
        assertFalse(CallRuntimeState.snapshot().active)
        assertEquals("", page.mITRTCAVCall!!.callId)
        assertEquals(0.0, account.goldBalance, 0.0)
        peer.close()
    }
}
