package com.garberex.message.ui.call

import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.GiftBottomEqualDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A gift sent from the call page's gift sheet while the call goes on. */
@RunWith(RobolectricTestRunner::class)
class CallGiftTest {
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

    @Test fun aGiftSentDuringACallLowersTheSendersCoins() {
        val peerInfo = signIn("13700000951", "小娟", 2)
        val me = signIn("13700000952", "阿亮", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 100.0
        val peer = CallPeer(peerInfo.userId.toString())
        peer.showAs("小娟")
        readyToCall()

        val page = dialFromChat(peerInfo.userId)
        peer.answer()
        settle { page.mITRTCAVCall!!.callConnectionState == 2 }
        settle { account.goldBalance == 80.0 } // the first minute, at her voice price

        page.mBinding!!.tvGift.performClick()
        val sheet = ShadowDialog.getLatestDialog() as GiftBottomEqualDialog // a loading dialog follows while it loads
        val decor = sheet.window!!.decorView
        await("the gifts") { decor.withText("爱心  52.0金币") }.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        decor.withText("赠送")!!.performClick()

        settle { account.goldBalance < 80.0 }
        assertEquals(28.0, account.goldBalance, 0.0)
        peer.close()
    }
}
