/*
 * Places a voice call from a chat to a CallPeer and checks the coins the backend moves per billed
 * minute. The call helpers come from the call UI tests: settle waits until a condition holds, and
 * talk is given seconds of conversation. The first test runs a balance down until the countdown
 * ends the call. The second checks that payer, payee, his coin history, her personal centre and
 * the call page agree after two minutes. Stored preferences are cleared before each test; after
 * each, calls are ended and Koin is stopped.
 */
package com.garberex.message.billing

import com.garberex.backend.Backend
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.showMoney
import com.garberex.mine.MineScreens
import com.garberex.mine.ui.PersonalCenterActivity
import com.garberex.mine.databinding.ActivityMyBeanBinding
import com.garberex.mine.ui.bean.MyBeanActivity
import com.garberex.mine.ui.bean.MyWalletBillsRecordActivity
import com.garberex.testing.texts
import com.garberex.message.ui.call.CallPeer
import com.garberex.message.ui.call.answer
import com.garberex.message.ui.call.dialFromChat
import com.garberex.message.ui.call.endCalls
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
        // Clears the stored preferences so that sessions or flags left by an earlier test do not
        // carry over.
        SpUtils.clear()
    }

    @After fun closeApp() {
        // Calls are ended while the app's Koin context still exists; stopKoin comes second.
        endCalls()
        stopKoin()
    }

    @Test fun anEmptyBalanceEndsTheCall() {
        val peerInfo = signIn("13700000911", "小雪", 2)
        val me = signIn("13700000912", "大伟", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 20.0 // one minute at the voice price
        // The peer is addressed by the user id as a string, the same form the IM side uses.
        val peer = CallPeer(peerInfo.userId.toString())
        readyToCall()

        val page = dialFromChat(peerInfo.userId)
        peer.answer()
        settle { page.mITRTCAVCall!!.callConnectionState == 2 }
        assertEquals(2, page.mITRTCAVCall!!.callConnectionState)

        // The first minute is paid and the countdown ends the call when it runs out.
        talk(30)
        // After 30 seconds the first minute's 20 coins have been taken, leaving zero, while the
        // call is still active.
        settle { account.goldBalance == 0.0 }
        assertEquals(0.0, account.goldBalance, 0.0)
        assertTrue(CallRuntimeState.snapshot().active)
        // Another 35 seconds passes the one-minute mark with nothing left to pay, so the call has
        // to end.
        talk(35)
        settle { page.isFinishing }
        assertTrue(page.isFinishing)
        assertFalse(CallRuntimeState.snapshot().active)
        // A blank callId shows that the call's state was cleared on the page, not just that the
        // page closed.
        assertEquals("", page.mITRTCAVCall!!.callId)
        // The balance stays at zero rather than going negative for the unpaid minute.
        assertEquals(0.0, account.goldBalance, 0.0)
        peer.close()
    }

    @Test fun twoBilledMinutesAgreeForPayerPayeeHerCentreAndTheCallPage() {
        val her = signIn("13700000913", "小月", 2)
        val me = signIn("13700000914", "大海", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 50.0
        val peer = CallPeer(her.userId.toString())
        readyToCall()

        val page = dialFromChat(her.userId)
        peer.answer()
        settle { page.mITRTCAVCall!!.callConnectionState == 2 }
        // Minutes 1 and 2 at her voice price (20): 40 coins from him are 40 points for her.
        talk(62)
        // 50 − 2 × 20 = 10. Waiting for at most 10 stops the wait even if a third minute was
        // billed, and the exact check then catches that extra deduction.
        settle { account.goldBalance <= 10.0 }
        assertEquals(10.0, account.goldBalance, 0.0)
        // Her points are read from the account's details JSON under marksBalance: the 40 coins he
        // paid become 40 points.
        assertEquals(40.0, Backend.get().accounts().byId(her.userId).details.get("marksBalance").asDouble, 0.0)
        // The expected text is built with showMoney, so it follows the app's own money format.
        val left = "金币余额：" + showMoney("10.0")
        settle { page.mBinding!!.tvBalance.text.toString() == left }
        assertEquals(left, page.mBinding!!.tvBalance.text.toString())
        // The peer ends the call from its side, and the page has to finish in response.
        peer.online { peer.hangUp() }
        settle { page.isFinishing }
        peer.close()

        // His coin history (历史记录 on his wallet) lists the two minutes.
        val (_, his) = MineScreens.mineTab()
        MineScreens.click(his.requireView().findViewById(com.garberex.mine.R.id.layWalletMine))
        val wallet = MineScreens.open(MyBeanActivity::class.java)
        // The toolbar's right-hand button on the wallet opens the coin history.
        MineScreens.click(MineScreens.binding<ActivityMyBeanBinding>(wallet).toolbarLayout.tvSure)
        val bills = MineScreens.open(MyWalletBillsRecordActivity::class.java).findViewById<android.view.View>(com.garberex.mine.R.id.recyclerView)
        // The history holds one −20 entry per billed minute, two in all.
        MineScreens.until("his two minutes") { bills.texts(com.garberex.mine.R.id.tvMoney) == listOf("-20", "-20") }
        assertEquals(listOf("语音通话", "语音通话"), bills.texts(com.garberex.mine.R.id.tvRemark))

        // Her personal centre, opened from her mine tab, counts the call's earnings.
        signIn("13700000913")
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(com.garberex.mine.R.string.mine_click_personal_center))
        val centre = MineScreens.open(PersonalCenterActivity::class.java)
        // Today's reward on her centre has to match the 40 points credited during the call.
        MineScreens.until("her earnings") {
            centre.findViewById<android.widget.TextView>(com.garberex.mine.R.id.tvTodayReward).text.toString() == "40"
        }
    }
}
