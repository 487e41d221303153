/*
 * Tests video calls placed by the man signed in last to a CallPeer account, with MainActivity set
 * up first, as the app would have it. The first test dials from the chat, bills two minutes, hangs
 * up and then reads the call log through MessageApi, the same Retrofit service the app uses. The
 * second gives the woman's backend account zone details before the app loads, then dials from her
 * card in the preferential zone and checks that the zone price is shown and billed. Both follow
 * the same sequence: wait for a callId, have the peer answer, wait for the connected state, then
 * let talk time pass and poll goldBalance.
 */
package com.garberex.message.ui.call

import com.garberex.backend.Backend
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.network.RetrofitManager
import com.garberex.common.utils.SpUtils
import com.garberex.fjmyh.MainActivity
import com.garberex.message.api.MessageApi
import com.garberex.testing.await
import com.garberex.testing.nextStarted
import com.garberex.testing.tree
import com.garberex.testing.withText
import com.garberex.home.ui.HomeFragment
import com.garberex.home.ui.PreferentialZoneFragment
import android.view.View
import android.widget.TextView
import com.garberex.home.R as HomeR
import com.garberex.testing.signIn
import kotlinx.coroutines.runBlocking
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

/** A video call dialled from the chat (the main page under it, as in the app), billed, then hung up. */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {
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

    @Test fun aVideoCallConnectsBillsAndItsHangUpClosesTheRoomIntoTheCallLog() {
        val peerInfo = signIn("13700000931", "小雨", 2)
        val me = signIn("13700000932", "阿浩", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 100.0
        val peer = CallPeer(peerInfo.userId.toString())
        readyToCall()
        // Only set up so the chat opens over a main page; the activity itself is not used
        // afterwards.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(50) { false }

        // The chat's video button dials; the call page comes back as a started intent that the
        // test builds itself.
        openChat(peerInfo.userId).inputLayoutClick2Video()
        val dialled = nextStarted()
        assertEquals(TRTCVideoCallActivity::class.java.name, dialled.component!!.className)
        val page = Robolectric.buildActivity(TRTCVideoCallActivity::class.java, dialled).setup().get()
        // The peer answers only once the call has a callId, which means the invite has been sent.
        settle { page.mITRTCAVCall.callId.orEmpty().isNotEmpty() }
        peer.answer()
        settle { page.mITRTCAVCall.callConnectionState == 2 }
        assertEquals(2, page.mITRTCAVCall.callConnectionState)

        // Minutes 1 and 2 are billed at her video price (40).
        talk(62)
        // Worked out: 100 coins less two minutes at 40 gives 20.
        settle { account.goldBalance <= 20.0 }
        assertEquals(20.0, account.goldBalance, 0.0)

        page.click(page.mBinding!!.tvHangup)
        // One second of talk time lets the hang-up reach the server before the page is checked.
        talk(1)
        settle { page.isFinishing }
        assertTrue(page.isFinishing)
        assertFalse(CallRuntimeState.snapshot().active)

        // The server closed the room: the call is in the call log the app reads, with what it cost.
        val log = MessageApi::class.java.let { api ->
            var calls = emptyList<com.garberex.message.bean.CallLogBean>()
            // runBlocking calls the suspend API from the test thread; the loop keeps retrying
            // until the server has written the closed room into the log, keeping the last list
            // read.
            settle { runBlocking { RetrofitManager.getService(api).getAVOrders(1) }.result.orEmpty().also { calls = it }.isNotEmpty() }
            calls
        }
        assertEquals(1, log.size)
        assertEquals(peerInfo.userId, log[0].destUserId)
        assertEquals(2, log[0].type)
        // 80 coins is two minutes at 40, the same amount the balance fell from 100 to 20.
        assertEquals(80.0, log[0].feeGold, 0.0)
        peer.close()
    }
    @Test fun aCallFromThePreferentialZoneShowsAndBillsTheZonePrice() {
        val peerInfo = signIn("13700000933", "小兰", 2)
        // The zone fields are written on her backend account before the app starts, so the zone
        // list already includes her when it loads.
        Backend.get().accounts().byId(peerInfo.userId).details.apply { // admitted to the zone with her intro video
            addProperty("chatVideo", "http://127.0.0.1/lan.mp4")
            addProperty("preferentialZoneStatus", 2)
        }
        val me = signIn("13700000934", "阿杰", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 100.0
        val peer = CallPeer(peerInfo.userId.toString())
        readyToCall()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home tab is created asynchronously, so it is awaited among MainActivity's fragments.
        val home = await("the home tab") { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() }
        home.requireView().withText("特惠专区")!!.performClick()
        // The zone is a child fragment of the home tab, awaited until its view exists.
        val zone = await("the zone") {
            home.childFragmentManager.fragments.filterIsInstance<PreferentialZoneFragment>().firstOrNull()?.view }
        // The card is a view whose subtree holds both her name and an invite button, so name
        // labels elsewhere in the zone do not match.
        val card = await("her card") { zone.tree().firstOrNull { v -> v.findViewById<TextView>(HomeR.id.tvName)?.text == "小兰" &&
            v.findViewById<View>(HomeR.id.tvInvite) != null } }
        assertEquals("20金币/分钟", card.findViewById<TextView>(HomeR.id.tvPreferentialPrice).text.toString())
        assertEquals("40金币/分钟", card.findViewById<TextView>(HomeR.id.tvOriginalPrice).text.toString())

        // The condition never holds, so this only lets pending work run before the invite button
        // is tapped.
        settle(50) { false }
        card.findViewById<View>(HomeR.id.tvInvite).performClick()
        val dialled = nextStarted()
        assertEquals(TRTCVideoCallActivity::class.java.name, dialled.component!!.className)
        val page = Robolectric.buildActivity(TRTCVideoCallActivity::class.java, dialled).setup().get()
        settle { page.mITRTCAVCall.callId.orEmpty().isNotEmpty() }
        peer.answer()
        settle { page.mITRTCAVCall.callConnectionState == 2 }
        // Minutes 1 and 2 are billed at the zone price (20), not her full video price.
        talk(62)
        settle { account.goldBalance <= 60.0 }
        // Worked out: 100 less two minutes at 20 gives 60, where her full price of 40 would leave
        // 20.
        assertEquals(60.0, account.goldBalance, 0.0)
        peer.close()
    }
}
