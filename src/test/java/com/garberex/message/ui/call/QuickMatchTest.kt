/*
 * Tests quick match: the man taps match on CallQuickMatingActivity, the server picks eligible
 * women, and the candidates are posted on the LiveEventBus key "QuickMating_PollCall" together
 * with a CallQuickMatchGate ticket. CallQuickMatchCoordinator then rings them in turn from
 * MainActivity, and canRun(ticket.id) tells whether the match is still live. A match stops when a
 * woman takes the call, when every ring goes unanswered, or when the match page is destroyed.
 * startMatch builds MainActivity first, registers the bus observer, and only then opens and taps
 * the match page, so the posted candidates are not missed and the main page is there to receive
 * them.
 */
package com.garberex.message.ui.call

import android.content.Intent
import com.garberex.backend.Backend
import com.garberex.common.call.CallQuickMatchCoordinator
import com.garberex.common.call.CallQuickMatchGate
import com.garberex.common.utils.SpUtils
import com.garberex.fjmyh.MainActivity
import com.garberex.message.bean.QuickDatingUsersRootBean
import com.garberex.testing.signIn
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.TRTCAVCallImpl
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Quick match (速配) from its page: eligibility on the server, then the candidates handed on to the main page, which
 * rings them in turn until one takes the call.
 */
@RunWith(RobolectricTestRunner::class)
class QuickMatchTest {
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
        // Only tests that call startMatch set mainPage, so the lateinit is checked before the main
        // page is torn down.
        if (::mainPage.isInitialized) mainPage.pause().stop().destroy()
        stopKoin()
    }

    @Test fun aMatchOffersTheSignedInWomenAndPollsThem() {
        val woman = signIn("13700000931", "小兰", 2)
        val me = signIn("13700000932", "阿明", 1)
        Backend.get().accounts().byId(me.userId).goldBalance = 50.0
        readyToCall()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(CallQuickMatingActivity::class.java,
            Intent(app, CallQuickMatingActivity::class.java).putExtra("type", 1)).setup()
        val page = screen.get()
        val offered = mutableListOf<QuickDatingUsersRootBean>()
        // The observer is registered before the tap so the single posted bean is captured.
        LiveEventBus.get("QuickMating_PollCall", QuickDatingUsersRootBean::class.java).observeForever { offered += it }
        // One second on the main looper lets the match page finish loading before its button is
        // tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        page.click(page.mBinding!!.clQuickMating)
        settle { offered.isNotEmpty() }
        // Exactly one offer is posted per tap; a second post would fail this check.
        assertEquals(1, offered.size)
        val users = offered.single().list.map { it.userId }
        assertTrue(woman.userId in users)
        // The list holds the signed-in woman and never the man asking for the match.
        assertTrue(me.userId !in users)
        // While the match page is alive, the ticket it handed on is still allowed to run.
        assertTrue(CallQuickMatchCoordinator.canRun(offered.single().request!!.id))
        // Closing the page (not "wait in the background") gives the match up.
        screen.pause().stop().destroy()
        assertTrue(!CallQuickMatchCoordinator.canRun(offered.single().request!!.id))
    }

    /**
     * Set by startMatch so a test can later destroy the match page itself.
     */
    private lateinit var matchPage: ActivityController<CallQuickMatingActivity>
    /**
     * Kept as a field so closeApp can tear the main page down after the test.
     */
    private lateinit var mainPage: ActivityController<MainActivity>

    /** A man taps the match with the main page open; returns the ticket handed on for dialling. */
    private fun startMatch(): CallQuickMatchGate.Ticket {
        val app = RuntimeEnvironment.getApplication()
        // The main page is built first because it is the side that rings the candidates.
        mainPage = Robolectric.buildActivity(MainActivity::class.java).setup()
        val offered = mutableListOf<QuickDatingUsersRootBean>()
        LiveEventBus.get("QuickMating_PollCall", QuickDatingUsersRootBean::class.java).observeForever { offered += it }
        matchPage = Robolectric.buildActivity(CallQuickMatingActivity::class.java,
            Intent(app, CallQuickMatingActivity::class.java).putExtra("type", 1)).setup()
        val page = matchPage.get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.click(page.mBinding!!.clQuickMating)
        settle { offered.isNotEmpty() }
        // single() fails if more than one offer was posted; the ticket's id is what canRun is
        // checked against later.
        return offered.single().request!!
    }

    @Test fun theWomanRungTakesTheMatchAndTheMansCallPageOpensAndIsBilled() {
        val woman = signIn("13700000933", "小芳", 2)
        val me = signIn("13700000934", "阿强", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 50.0
        val peer = CallPeer(woman.userId.toString())
        readyToCall()
        val ticket = startMatch()
        // The main page rings the latest signed-in woman first.
        settle { CallQuickMatchCoordinator.currentCall() != null }
        assertEquals(woman.userId.toString(), CallQuickMatchCoordinator.currentCall()!!.peerUserId)

        // answer() hands back the invite it took, so its inviter and id can be checked against the
        // app's side.
        val invite = peer.answer()
        assertEquals(me.userId.toString(), invite.inviter)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var opened: Intent? = null
        // Other activities may be started first, so the started intents are drained until one
        // names TRTCAudioCallActivity; generateSequence stops when no intent is left.
        settle { generateSequence { app.nextStartedActivity }.firstOrNull {
            it.component?.className == TRTCAudioCallActivity::class.java.name }?.also { opened = it } != null }
        // The call page is opened for the very invite the woman took, and its user model is her.
        assertEquals(invite.id, opened!!.getStringExtra("CallInviteId"))
        assertEquals(woman.userId.toString(), (opened!!.getSerializableExtra("user_model") as UserModel).userId)
        // Once a woman takes the call, the match ticket can no longer run, so no further rings
        // follow.
        assertFalse(CallQuickMatchCoordinator.canRun(ticket.id))
        val call = Robolectric.buildActivity(TRTCAudioCallActivity::class.java, opened).setup().get()
        // The condition never holds, so this lets 100 rounds pass to show the page stays open
        // rather than closing on its own.
        settle(100) { false }
        assertFalse("the call page closed", call.isFinishing)
        assertEquals(2, call.mITRTCAVCall!!.callConnectionState)
        // Billed per minute like a dialled call: minutes 1 and 2 at her voice price (20).
        talk(62)
        // Worked out: 50 coins less two minutes at 20 gives 10.
        settle { account.goldBalance <= 10.0 }
        assertEquals(10.0, account.goldBalance, 0.0)
        peer.close()
    }

    @Test fun whenNobodyTakesTheRingsTheMatchStops() {
        // No CallPeer is created for her, so her rings go unanswered.
        signIn("13700000935", "小雨", 2)
        val me = signIn("13700000936", "阿伟", 1)
        Backend.get().accounts().byId(me.userId).goldBalance = 50.0
        readyToCall()
        val ticket = startMatch()
        settle { CallQuickMatchCoordinator.currentCall() != null }
        // Every signed-in woman is rung in turn, then the match gives up and its last ring ends.
        for (second in 1..40) {
            if (!CallQuickMatchCoordinator.canRun(ticket.id)) break
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(5)
        }
        assertFalse(CallQuickMatchCoordinator.canRun(ticket.id))
        // After the match gives up, no media call is left running from its last ring.
        assertFalse(TRTCAVCallImpl.isMediaCallActive())
    }

    @Test fun closingTheMatchPageEndsTheRing() {
        val woman = signIn("13700000937", "小雪", 2)
        val me = signIn("13700000938", "阿杰", 1)
        Backend.get().accounts().byId(me.userId).goldBalance = 50.0
        val peer = CallPeer(woman.userId.toString())
        readyToCall()
        val ticket = startMatch()
        settle { CallQuickMatchCoordinator.currentCall() != null }
        // The ring's callId is captured before the page is closed, since the current call is gone
        // after the match stops.
        val ring = CallQuickMatchCoordinator.currentCall()!!.callId
        // Destroying the match page is the only step taken, so the ticket stopping and the cancel
        // below come from it.
        matchPage.pause().stop().destroy()
        assertFalse(CallQuickMatchCoordinator.canRun(ticket.id))
        // The peer sees a cancel for exactly the ring that was under way.
        peer.online { settle { "cancelled:$ring" in peer.answers } }
        assertTrue(peer.answers.toString(), "cancelled:$ring" in peer.answers)
        peer.close()
    }
}
