/*
 * Runs MainActivity against the in-process Backend for the flows the main page owns. These are the
 * banner's first-recharge offer for a man and no banner for a woman, and a stale token sending the
 * app to LoginHomeActivity. They also cover a forced version answer that shows
 * VersionUpdateDialog, and an incoming IM message whose pop-up opens the chat. Each test starts
 * with SpUtils cleared, signs users in, builds the page and then checks backend stores, started
 * Intents or shown dialogs.
 */
package com.garberex.fjmyh

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.backend.MineStore
import com.garberex.common.utils.SpUtils
import com.garberex.home.ui.dialog.FirstRechargeBottomDialog
import com.garberex.login.ui.LoginHomeActivity
import com.garberex.message.ui.ChatActivity
import com.garberex.message.ui.call.CallPeer
import com.garberex.testing.await
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.png
import com.garberex.common.widget.dialog.VersionUpdateDialog
import com.garberex.testing.signIn
import com.garberex.testing.withText
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.youth.banner.Banner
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The main page's own flows: the first-recharge banner a man is shown, the way back to the login home, forced updates, new-message pop-ups. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    /**
     * Stored values are wiped before each test, so no token or login from an earlier test carries
     * over.
     */
    @Before fun freshStore() {
        SpUtils.clear()
    }

    @After fun closeApp() {
        stopKoin()
    }

    /** The page's own banner (the home tab has a banner of its own). */
    private fun mainBanner(main: MainActivity): Banner<*, *> =
        (main.findViewById<View>(R.id.viewPager2).parent as ViewGroup).children.filterIsInstance<Banner<*, *>>().single()

    @Test fun aManBuysTheFirstRechargeOfferFromTheBannerAndTheOrderStaysUnpaid() {
        val me = signIn("13600136100", "大山", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = mainBanner(main)
        await("the banner") { banner.takeIf { it.visibility == View.VISIBLE } }
        // Runs 100 ms of queued looper work so that the banner's pages are bound before the
        // current one is looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)!!.itemView.performClick() // 首充
        // The banner tap shows FirstRechargeBottomDialog as the latest dialog.
        val offer = ShadowDialog.getLatestDialog() as FirstRechargeBottomDialog
        // Taps an entry of the offer by its text, then runs a second of looper time.
        fun tap(text: String) {
            offer.window!!.decorView.withText(text)!!.performClick()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        tap("支付宝")
        tap("立即充值")
        // Waits until the backend holds exactly one order for me.
        val order = await("the order") { Backend.get().mine().orders(me.userId).singleOrNull() }
        assertEquals(MineStore.FIRST_RECHARGE, order.confId)
        // After the 支付宝 choice, the order carries payType 2 and stays unpaid. My balance stays
        // 0.0.
        assertEquals(2, order.payType)
        assertFalse(order.paid)
        assertEquals(0.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.0)
    }

    @Test fun aSessionEndedByALoginElsewhereLandsOnTheLoginHome() {
        signIn("13600136102", "远山", 1)
        // The first login's token is kept, the account logs in again, and the old token is put
        // back. The page therefore starts with a token the server no longer accepts.
        val token = SpUtils.getString("token")
        signIn("13600136102") // the same account logs in on another phone: this phone's token is answered 401
        SpUtils.put("token", token)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The page starts LoginHomeActivity, finishes itself and leaves the stored token empty.
        assertEquals(LoginHomeActivity::class.java.name, nextStartedActivity().component!!.className)
        assertTrue(main.isFinishing)
        assertEquals("", SpUtils.getString("token").orEmpty())
    }

    @Test fun aForcedUpdateAnswerShowsTheUpdateDialogOnTheMainPage() {
        signIn("13600136103", "晨风", 1)
        // Version 400 is published with the forced flag set, so building the page brings up
        // VersionUpdateDialog.
        Backend.get().publishVersion(400, "4.0.0", true, "http://127.0.0.1/fjmyh.apk", "修复已知问题")
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val update = await("the update dialog") {
                ShadowDialog.getShownDialogs().filterIsInstance<VersionUpdateDialog>().firstOrNull()
            }
            assertTrue(update.isShowing)
            update.window!!.decorView.png("main-forced-update.png")
        } finally {
            Backend.get().publishVersion(1, "0.0.1", false, "", "") // older than the app: no update for the next tests
        }
    }

    @Test fun aNewMessageWhileTheMainPageIsInFrontPopsUpAndItsTapOpensTheChat() {
        val her = signIn("13600136104", "小雨", 2)
        val me = signIn("13600136105", "石头", 1)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until the IM SDK reports me as its logged-in user before the message is sent.
        await("my IM login") { V2TIMManager.getInstance().loginUser?.takeIf { it == me.userId.toString() } }
        // CallPeer acts as her, shown as 小雨, and sends me a text while online.
        val peer = CallPeer(her.userId.toString())
        peer.showAs("小雨")
        peer.online {
            val messages = V2TIMManager.getMessageManager()
            messages.sendMessage(messages.createTextMessage("晚上好"), me.userId.toString(), null, 0, false, null, null)
        }
        // The pop-up is the latest dialog that is both showing and containing the message text.
        val popup = await("the pop-up") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.window!!.decorView.withText("晚上好") != null } }
        assertTrue(popup.window!!.decorView.withText("小雨") != null)
        popup.window!!.decorView.png("main-new-message.png")
        (popup.window!!.decorView.withText("晚上好")!!.parent as View).performClick() // the pop-up
        val chat = nextStartedActivity()
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat opened is with her: the ChatInfo id is her user id.
        assertEquals(her.userId.toString(), (chat.getSerializableExtra("chatInfo") as ChatInfo).id)
        peer.close()
    }

    @Test fun aWomanIsShownNoBanner() {
        signIn("13600136101", "晚霞", 2)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // After two seconds of looper time, the banner is still GONE.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(View.GONE, mainBanner(main).visibility)
    }
}
