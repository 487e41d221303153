/*
 * Tests an account's voice and video call prices, set on the price settings page, and a voice call
 * billed at the new price. The costs helper signs in an account, marks it verified on the backend
 * and walks the mine tab's menu to the price settings page. setPrice opens a price page from one
 * of its entries, waits for the loaded value, steps it by taps and confirms the save. shown then
 * reopens the page to read the stored value. Calls are ended and Koin stopped after each test,
 * whether or not the test made a call.
 */
package com.garberex.mine.ui.anchor

import android.app.Activity
import android.widget.TextView
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.message.ui.call.CallPeer
import com.garberex.message.ui.call.answer
import com.garberex.message.ui.call.dialFromChat
import com.garberex.message.ui.call.endCalls
import com.garberex.message.ui.call.readyToCall
import com.garberex.message.ui.call.settle
import com.garberex.message.ui.call.talk
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.mine.ui.chatSettings.ChatSettingsActivity
import com.garberex.mine.ui.settings.SettingsActivity
import com.garberex.testing.png
import com.garberex.testing.signIn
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
import org.robolectric.shadows.ShadowToast

/** Her call prices, set from the mine tab through the price settings, and the calls billed at them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AnchorCostTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun fresh() {
        SpUtils.clear()
    }

    /**
     * endCalls comes before stopKoin.
     */
    @After fun closeApp() {
        endCalls()
        stopKoin()
    }

    /** A verified woman on the price settings page: mine tab → 设置 → 聊天设置 → 收费设置. */
    private fun costs(phone: String, name: String): Pair<Int, AnchorCostSettingsActivity> {
        val me = signIn(phone, name, 2)
        Backend.get().accounts().byId(me.userId).apply { // verified by the platform (real person and real name)
            details.addProperty("isReal", 1)
            status = 2
        }
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        click(MineScreens.open(SettingsActivity::class.java).findViewById(R.id.tvChatSetting))
        click(MineScreens.open(ChatSettingsActivity::class.java).findViewById(R.id.tvPrice))
        return me.userId to MineScreens.open(AnchorCostSettingsActivity::class.java)
    }

    /** Opens the page from its entry, steps the price by taps (plus when > 0, else minus), saves it and goes back. */
    private fun setPrice(costs: AnchorCostSettingsActivity, entry: Int, page: Class<out Activity>, from: String,
                         taps: Int, png: String) {
        click(costs.findViewById(entry))
        val price = MineScreens.open(page)
        val number = price.findViewById<TextView>(R.id.tvNumber)
        until("price loaded") { number.text.toString() == from }
        price.window.decorView.png(png)
        repeat(Math.abs(taps)) { click(price.findViewById(if (taps > 0) R.id.flPlus else R.id.flMinus)) }
        click(price.findViewById(com.garberex.common.R.id.tvSure))
        click((ShadowDialog.getLatestDialog() as PublicDialog).findViewById(com.garberex.common.R.id.tvConfirm)!!)
        until("saved") { ShadowToast.showedToast("修改成功") }
        click(price.findViewById(com.garberex.common.R.id.tvBack))
    }

    /** The price shown when the page is opened again from the settings page. */
    private fun shown(costs: AnchorCostSettingsActivity, entry: Int, page: Class<out Activity>, expected: String) {
        click(costs.findViewById(entry))
        val number = MineScreens.open(page).findViewById<TextView>(R.id.tvNumber)
        until("new price shown") { number.text.toString() == expected }
    }

    @Test fun herNewVoicePriceShowsAndACallToHerIsBilledAtIt() {
        val (her, costs) = costs("13700000611", "温柔的月光")
        costs.window.decorView.png("mine-anchor-costs.png")
        // The voice price starts at 20, and five plus taps make it 25.
        setPrice(costs, R.id.tvVoice, AnchorCostVoiceActivity::class.java, "20", 5, "mine-voice-price.png")
        shown(costs, R.id.tvVoice, AnchorCostVoiceActivity::class.java, "25")

        val man = signIn("13700000612", "阿峰", 1)
        val payer = Backend.get().accounts().byId(man.userId)
        // 100 gold covers exactly two minutes at 25 each, which makes the bill easy to check.
        payer.goldBalance = 100.0
        // The peer is built from the called account's id as a string and answers the call, which
        // is dialed from chat.
        val peer = CallPeer(her.toString())
        readyToCall()
        val call = dialFromChat(her)
        peer.answer()
        // Talking starts only once the call's connection state reads 2.
        settle { call.mITRTCAVCall!!.callConnectionState == 2 }
        talk(62) // minutes 1 and 2 at her new price
        // Waiting for the balance to reach 50 or less, then asserting exactly 50, catches a charge
        // for a third minute: 100 − 2 × 25 = 50.
        settle { payer.goldBalance <= 50.0 }
        assertEquals(50.0, payer.goldBalance, 0.0)
        peer.close()
    }

    @Test fun herNewVideoPriceShows() {
        val (_, costs) = costs("13700000613", "安静的湖水")
        // The video price starts at 40, and five minus taps make it 35.
        setPrice(costs, R.id.tvVideo, AnchorCostVideoActivity::class.java, "40", -5, "mine-video-price.png")
        shown(costs, R.id.tvVideo, AnchorCostVideoActivity::class.java, "35")
    }
}
