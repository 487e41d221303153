/*
 * Covers two ways a caller pays for a gift during a voice call. Each test signs in the callee,
 * then the caller whose account the app uses, and gives the caller 100 gold. The test then dials
 * from the chat, lets the CallPeer answer, and waits until the first minute's charge brings the
 * balance to 80. The gift is then chosen in the call page's gift sheet, or agreed to in the dialog
 * her request opens. Both paths end at 28 gold, which is 80 less the gift's 52.
 */
package com.garberex.message.ui.call

import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import android.widget.TextView
import com.garberex.common.R as CommonR
import com.garberex.common.widget.dialog.GiftBottomEqualDialog
import com.garberex.common.widget.dialog.InviteGiftDialog
import com.garberex.fjmyh.MainActivity
import com.garberex.testing.png
import org.robolectric.Robolectric
import com.garberex.testing.await
import com.garberex.testing.signIn
import com.garberex.testing.withText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Gifts while the call goes on: sent from the call page's gift sheet, or given when she asks for one. */
@RunWith(RobolectricTestRunner::class)
class CallGiftTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun fresh() {
        // Clearing every stored preference removes any session or consent left by another test;
        // signIn and readyToCall then set what the test needs.
        SpUtils.clear()
    }

    @After fun closeApp() {
        // The leftover call is ended before Koin stops, while the app's call objects still exist.
        endCalls()
        stopKoin()
    }

    @Test fun aGiftSentDuringACallLowersTheSendersCoins() {
        val peerInfo = signIn("13700000951", "小娟", 2)
        val me = signIn("13700000952", "阿亮", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 100.0
        // The peer registers its signalling listener on construction, so it is listening before
        // the call is dialled.
        val peer = CallPeer(peerInfo.userId.toString())
        peer.showAs("小娟")
        readyToCall()

        // dialFromChat returns only once the call page has placed the call, so the invitation is
        // out when the peer answers.
        val page = dialFromChat(peerInfo.userId)
        // The peer briefly logs in as itself, accepts the newest invitation and enters the room.
        peer.answer()
        settle { page.mITRTCAVCall!!.callConnectionState == 2 }
        // The charge comes over the network, so this waits for the balance to reach 100 − 20 = 80.
        await("the first minute billed, at her voice price") { account.goldBalance.takeIf { it == 80.0 } }

        page.mBinding!!.tvGift.performClick()
        val sheet = ShadowDialog.getLatestDialog() as GiftBottomEqualDialog // a loading dialog follows while it loads
        val decor = sheet.window!!.decorView
        // The gifts load after the sheet opens, so this waits for the label, matched with its
        // exact spacing, before selecting it.
        await("the gifts") { decor.withText("爱心  52.0金币") }.performClick()
        // The sheet gets a second of looper time after the selection before the send button is
        // tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        decor.withText("赠送")!!.performClick()

        settle { account.goldBalance < 80.0 }
        // The settle waits for the charge, then the balance must be exactly 80 − 52 = 28; a
        // timeout leaves 80 and fails here.
        assertEquals(28.0, account.goldBalance, 0.0)
        // Removes the peer's signalling listener so it does not outlive the test.
        peer.close()
    }

    /**
     * Native graphics mode lets the dialog be drawn as real pixels for its screenshot.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @Test fun aGiftInvitationDuringACallOpensItsDialogAndHisAgreementPaysIt() {
        val her = signIn("13700000953", "小薇", 2)
        val me = signIn("13700000954", "阿峰", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 100.0
        val peer = CallPeer(her.userId.toString())
        peer.showAs("小薇")
        readyToCall()
        Robolectric.buildActivity(MainActivity::class.java).setup() // the main frame under the call page

        val page = dialFromChat(her.userId)
        peer.answer()
        settle { page.mITRTCAVCall!!.callConnectionState == 2 }
        await("the first minute billed, at her voice price") { account.goldBalance.takeIf { it == 80.0 } }

        // The pre-order and invitation are sent with her token, which askForGift swaps in and
        // restores; the caller pays gift 3 at 52 gold.
        peer.askForGift(her.token!!, me.userId, 3, "爱心", 52.0)
        val ask = await("the invitation") { ShadowDialog.getLatestDialog() as? InviteGiftDialog }
        val decor = ask.window!!.decorView
        // The title uses the IM nickname showAs gave her.
        assertEquals("小薇邀请你送礼物", decor.findViewById<TextView>(CommonR.id.tvTitle).text.toString())
        decor.png("call-invite-gift.png")
        // Agreeing pays the pre-order: the same 80 − 52 = 28 as a gift from the sheet.
        decor.withText("同意")!!.performClick()

        settle { account.goldBalance < 80.0 }
        assertEquals(28.0, account.goldBalance, 0.0)
        peer.close()
    }
}
