/*
 * Tests outgoing calls dialled by the signed-in man to a CallPeer account, run under Robolectric
 * against a Backend started once per class. Each test signs in the callee first and the caller
 * last, sets the caller's balance on the backend account, opens the call page, and then has the
 * peer answer, refuse or hang up. The assertions read the call page's mITRTCAVCall state and the
 * backend account's goldBalance, which the server lowers per billed minute. The per-test setup and
 * teardown clear SpUtils, then end calls and stop Koin, so calls and state do not leak between
 * tests.
 */
package com.garberex.message.ui.call

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.backend.Backend
import com.garberex.common.support.cachedMyInfo
import android.view.WindowManager
import android.widget.TextView
import com.garberex.common.debug.ApiLogManager
import com.garberex.common.utils.SpUtils
import com.garberex.home.ui.PersonalDetailsActivity
import com.garberex.testing.await
import com.garberex.testing.nextStarted
import com.garberex.testing.nextStartedActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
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

    /**
     * Reads the same backend account object the server bills, so goldBalance can be polled
     * directly.
     */
    @Test fun aCallConnectsAndEachMinuteLowersTheCallersBalance() {
        val peerInfo = signIn("13700000901", "小美", 2)
        val me = signIn("13700000902", "阿杰", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 100.0
        val peer = CallPeer(peerInfo.userId.toString())
        readyToCall()

        val page = dialFromChat(peerInfo.userId)
        peer.answer()
        // Waits for the connection state the assertion below requires before any talk time is
        // counted.
        settle { page.mITRTCAVCall!!.callConnectionState == 2 }
        assertEquals(2, page.mITRTCAVCall!!.callConnectionState)
        // A release build: the call page shows no API-log button and no request is logged.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(page.getSystemService(WindowManager::class.java))
        assertTrue(windows.views.none { it is TextView && it.text == "API" })
        assertTrue(ApiLogManager.getLogs().isEmpty())

        // A minute and a bit of talk: minutes 1 and 2 are billed at the callee's voice price (20).
        talk(62)
        // Worked out: 100 coins less two minutes at 20 gives 60; the wait ends once the second
        // charge has landed.
        settle { account.goldBalance <= 60.0 }
        assertEquals(60.0, account.goldBalance, 0.0)
        peer.close()
    }

    @Test fun twoDialsInARowFromAProfileBothConnect() {
        val her = signIn("13700000903", "小琳", 2)
        val me = signIn("13700000904", "阿斌", 1)
        Backend.get().accounts().byId(me.userId).goldBalance = 100.0
        val peer = CallPeer(her.userId.toString())
        readyToCall()
        // Opens her profile through the router; the intent it starts is then built into the
        // activity by hand.
        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", her.userId).navigation()
        val profile = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup()
        await("her profile") { profile.get().findViewById<View>(com.garberex.home.R.id.tvVoiceChat).takeIf { it.isShown } }
        // The dial relies on the app's own profile being cached; if it is not yet, tapping llChat
        // and waiting for cachedMyInfo loads it first.
        if (cachedMyInfo == null) {
            profile.get().findViewById<View>(com.garberex.home.R.id.llChat).performClick()
            await("my profile") { cachedMyInfo }
        }

        // Each round dials from the same profile page, pausing it while the call page is up and
        // resuming it after, as the activity stack would.
        repeat(2) { round ->
            profile.get().findViewById<View>(com.garberex.home.R.id.tvVoiceChat).performClick()
            val opened = nextStarted()
            assertEquals(TRTCAudioCallActivity::class.java.name, opened.component!!.className)
            profile.pause()
            val call = Robolectric.buildActivity(TRTCAudioCallActivity::class.java, opened).setup()
            peer.answer()
            settle { call.get().mITRTCAVCall!!.callConnectionState == 2 }
            assertEquals("call ${round + 1}", 2, call.get().mITRTCAVCall!!.callConnectionState)
            talk(5)
            peer.hangUp()
            settle { call.get().isFinishing }
            assertTrue(call.get().isFinishing)
            // The call activity is taken through pause, stop and destroy before the next dial, so
            // the second round starts with no call page alive.
            call.pause().stop().destroy()
            profile.resume()
        }
        // Past the dial preparation's 30 s: both dials were taken by their calls, none times out.
        talk(31)
        assertFalse(ShadowToast.showedToast("通话准备超时，请重新发起"))
        profile.pause().stop().destroy()
        peer.close()
    }

    @Test fun aRefusedCallClosesTheCallersPage() {
        val her = signIn("13700000905", "小雅", 2)
        val me = signIn("13700000906", "阿亮", 1)
        Backend.get().accounts().byId(me.userId).goldBalance = 100.0
        val peer = CallPeer(her.userId.toString())
        readyToCall()

        val page = dialFromChat(her.userId)
        // The peer waits for an invite and then refuses the latest one, inside the same online
        // wrapper used for its answers.
        peer.online {
            settle { peer.invites.isNotEmpty() }
            peer.reject(peer.invites.last())
        }
        settle { page.isFinishing }
        assertTrue(page.isFinishing)
        // An empty callId shows the refusal also cleared the call on the SDK side, not only the
        // page.
        assertEquals("", page.mITRTCAVCall!!.callId)
        peer.close()
    }
}
