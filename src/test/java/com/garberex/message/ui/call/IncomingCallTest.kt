/*
 * Drives two incoming calls end to end under Robolectric against an in-process Backend: a CallPeer
 * invites the account signed in last, the app starts CallActivity, and the test acts on that page
 * and then reads what the peer received. The Backend is started once for the class and shut down
 * after it. Each test starts with SpUtils cleared and ends by ending calls and stopping Koin, so
 * it leaves no call or dependency graph behind for the next. Both tests sign in the peer first and
 * their own account second, open a ChatActivity with the peer, and only then have the peer invite.
 */
package com.garberex.message.ui.call

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garberex.backend.Backend
import com.garberex.backend.MineStore
import com.garberex.common.R as CommonR
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.testing.all
import com.garberex.testing.await
import com.garberex.testing.nextStarted
import com.garberex.testing.withText
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.support.Constants
import com.garberex.common.utils.SpUtils
import com.garberex.message.ui.ChatActivity
import com.garberex.testing.signIn
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A call from another account reaches the app through the calling SDK's listener and rings on the call page. */
@RunWith(RobolectricTestRunner::class)
class IncomingCallTest {
    companion object {
        /**
         * One Backend serves every test in the class; the phone numbers differ per test, so
         * accounts from earlier tests do not collide.
         */
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun fresh() {
        SpUtils.clear()
    }

    @After fun closeApp() {
        // Calls are ended before Koin is stopped.
        endCalls()
        stopKoin()
    }

    @Test fun aRejectedInviteEndsBothSides() {
        val peerInfo = signIn("13700000921", "阿强", 1)
        val me = signIn("13700000922", "小芳", 2)
        val peer = CallPeer(peerInfo.userId.toString())
        // Everything that places or receives calls runs after this step, so it comes after both
        // sign-ins.
        readyToCall()
        val app = RuntimeEnvironment.getApplication()
        // The user is in the app (a chat is open) when the call comes.
        Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra(
            Constants.CHAT_INFO, ChatInfo().apply { id = peerInfo.userId.toString(); chatName = "阿强"; type = 1 }))
            .setup()
        // The condition never holds, so this only gives the chat screen time to finish loading
        // before the invite arrives.
        settle(50) { false }

        // The invite goes to me.userId, the account signed in last, and its id is kept to match
        // the peer's answer below.
        val inviteId = peer.online { peer.invite(me.userId.toString(), 1, 4242) }
        // The invite must surface as a started intent, not as an already built activity; the test
        // builds the page from that intent itself.
        val ringing = nextStarted()
        assertEquals(CallActivity::class.java.name, ringing.component!!.className)
        val page = Robolectric.buildActivity(CallActivity::class.java, ringing).setup().get()
        assertTrue(CallRuntimeState.snapshot().active)

        // Hanging up while still ringing is what turns into the reject answer checked below.
        page.click(page.mBinding!!.llHangup)
        settle { page.isFinishing }
        assertTrue(page.isFinishing)
        assertFalse(CallRuntimeState.snapshot().active)
        // An empty callId on the shared call instance shows the SDK side has dropped the call too,
        // not only the page.
        assertEquals("", com.tencent.liteav.model.TRTCAVCallImpl.sharedInstance(app).callId)
        // The peer's answers are read inside peer.online, the same wrapper its invite was sent in.
        peer.online { settle { peer.answers.isNotEmpty() } }
        // Each answer is one string of kind, invite id and reason, so a single "reject" entry for
        // this invite rules out duplicates or a different reason.
        assertEquals(listOf("rejected:$inviteId:reject"), peer.answers)
        peer.close()
    }

    @Test fun aManWithoutCoinsWhoAnswersIsSentToRechargeWhereAnUnpaidOrderBringsNoCallBack() {
        val peerInfo = signIn("13700000923", "小琴", 2)
        val me = signIn("13700000924", "阿伟", 1)
        val peer = CallPeer(peerInfo.userId.toString())
        readyToCall()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra(
            Constants.CHAT_INFO, ChatInfo().apply { id = peerInfo.userId.toString(); chatName = "小琴"; type = 1 }))
            .setup()
        settle(50) { false }

        // The room is opened under the number 5151 before the invite that carries the same number.
        peer.openRoom(peerInfo.token, me.userId, 5151)
        val inviteId = peer.online { peer.invite(me.userId.toString(), 1, 5151) }
        val page = Robolectric.buildActivity(CallActivity::class.java, nextStarted()).setup().get()
        // Here the callee answers rather than hanging up, which is what sends the server to check
        // his balance.
        page.click(page.mBinding!!.llDialing)

        // The server finds no coins to pay the first minute: the invitation is turned down and recharge opens.
        val recharge = nextStarted()
        assertEquals(CallInsufficientBalanceRechargeActivity::class.java.name, recharge.component!!.className)
        // As in a reject, the SDK call id is cleared even though the page moved on to recharge.
        assertEquals("", com.tencent.liteav.model.TRTCAVCallImpl.sharedInstance(app).callId)
        peer.online { settle { peer.answers.isNotEmpty() } }
        assertEquals(listOf("rejected:$inviteId:insufficient_balance"), peer.answers)
        // goldBalance is never set for this account in the test, so 0.0 means nothing was charged
        // on the turned-down answer.
        assertEquals(0.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.0)

        // He takes the first-recharge offer there and pays with Alipay: the payment stand-in answers unpaid, so the
        // order stays unpaid, the page closes and no call comes back.
        val rechargePage = Robolectric.buildActivity(CallInsufficientBalanceRechargeActivity::class.java, recharge).setup().get()
        // The cast returns null until the latest dialog is the offer, so await keeps polling until
        // the offer has opened.
        val offer = await("the first-recharge offer") { ShadowDialog.getLatestDialog() as? FirstRechargeDialog }
        offer.findViewById<View>(CommonR.id.view).performClick()
        // One second on the main looper lets the payment dialog open before it is read as the
        // latest dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val pay = ShadowDialog.getLatestDialog() as PayBottomDialog
        (pay.window!!.decorView.withText("支付宝")!!.parent as View).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        pay.window!!.decorView.all<TextView>().first { it.text.startsWith("确认支付") }.performClick()
        // singleOrNull stays null until exactly one order exists, so a second order would make
        // this wait time out.
        val order = await("the order") { Backend.get().mine().orders(me.userId).singleOrNull() }
        assertEquals(MineStore.FIRST_RECHARGE, order.confId)
        assertEquals(2, order.payType)
        await("the recharge page closing") { rechargePage.isFinishing.takeIf { it } }
        // The order is only checked once the page has closed, so an unpaid order is final by then
        // rather than still pending.
        assertFalse(order.paid)
        assertEquals(0.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.0)
        assertFalse(CallRuntimeState.snapshot().active)
        // With no further started activity, no call page came back after the unpaid order.
        assertNull(shadowOf(app).nextStartedActivity)
        peer.close()
    }
}
