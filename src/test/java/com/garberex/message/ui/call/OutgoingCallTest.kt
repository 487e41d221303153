package com.garberex.message.ui.call

import android.view.WindowManager
import android.widget.TextView
import com.garberex.backend.Backend
import com.garberex.common.debug.ApiLogManager
import com.garberex.common.utils.SpUtils
import com.garberex.testing.signIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** A call dialled from the chat screen: the peer (another account here) answers, the minutes are billed. */
@RunWith(RobolectricTestRunner::class)
class OutgoingCallTest {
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
        endCalls()
        stopKoin()
    }

    @Test fun aCallConnectsAndEachMinuteLowersTheCallersBalance() {
        val peerInfo = signIn("13700000901", "小美", 2)
        val me = signIn("13700000902", "阿杰", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 100.0
        val peer = CallPeer(peerInfo.userId.toString())
        readyToCall()

        val page = dialFromChat(peerInfo.userId)
        peer.answer()
        settle { page.mITRTCAVCall!!.callConnectionState == 2 }
        assertEquals(2, page.mITRTCAVCall!!.callConnectionState)
        // A release build: the call page shows no API-log button and no request is logged.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(page.getSystemService(WindowManager::class.java))
        assertTrue(windows.views.none { it is TextView && it.text == "API" })
        assertTrue(ApiLogManager.getLogs().isEmpty())

        // A minute and a bit of talk: minutes 1 and 2 are billed at the callee's voice price (20).
        talk(62)
        settle { account.goldBalance <= 60.0 }
        assertEquals(60.0, account.goldBalance, 0.0)
        peer.close()
    }
}
