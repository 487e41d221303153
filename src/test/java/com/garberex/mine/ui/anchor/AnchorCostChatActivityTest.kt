/*
 * Tests the text-chat price page, which is reached from the mine tab through settings, chat
 * settings and the price settings page. A platform-verified account with 600 intimacy starts at a
 * price of 3. It can step the price up only to 7, and the saved value must appear in its server
 * details. An unverified account is stopped at the price entry by an authentication dialog, and no
 * page is started. The backend is shared by the class; preferences are cleared and Koin stopped
 * around each test.
 */
package com.garberex.mine.ui.anchor

import android.widget.TextView
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.mine.ui.chatSettings.ChatSettingsActivity
import com.garberex.mine.ui.settings.SettingsActivity
import org.robolectric.shadows.ShadowDialog
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.idle
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.garberex.testing.png

/** Chat settings: the text-chat price, set from the mine tab through settings, is saved on the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AnchorCostChatActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    /**
     * Cleared preferences keep flags that one test saves out of the next test's app.
     */
    @Before fun fresh() {
        SpUtils.clear()
    }

    @After fun closeApp() {
        stopKoin()
    }

    /**
     * Setting isReal and status to 2 before the mine tab opens marks the account as verified,
     * which the price entry requires.
     */
    @Test fun changingTheChatPriceSavesItOnTheServer() {
        val me = signIn("13700000601", "认真的晚霞", 2)
        Backend.get().accounts().byId(me.userId).apply { // verified by the platform (real person and real name)
            details.addProperty("isReal", 1)
            status = 2
        }
        // The intimacy is recorded with the next userId as the other side. That total, not the
        // account itself, caps the price.
        Backend.get().messages().addIntimacy(me.userId, me.userId + 1, 600.0) // gold spent in chats with someone
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        val settings = MineScreens.open(SettingsActivity::class.java)
        click(settings.findViewById(R.id.tvChatSetting))
        val chat = MineScreens.open(ChatSettingsActivity::class.java)
        click(chat.findViewById(R.id.tvPrice))
        val costs = MineScreens.open(AnchorCostSettingsActivity::class.java)
        click(costs.findViewById(R.id.tvChat))
        val price = MineScreens.open(AnchorCostChatActivity::class.java)
        val number = price.findViewById<TextView>(R.id.tvNumber)
        // The page loads the current price, 3, from the server before any tap.
        until("price loaded") { number.text.toString() == "3" }
        price.window.decorView.png("mine-chat-price.png")
        // Five taps from 3 would reach 8. The page stops at 7, so the sixth step (the fifth tap)
        // is ignored.
        repeat(5) { click(price.findViewById(R.id.flPlus)) }
        assertEquals("7", number.text.toString()) // the most 600 intimacy allows
        // Tapping tvSure does not save yet. It opens a PublicDialog, and only its tvConfirm button
        // sends the price.
        click(price.findViewById(com.garberex.common.R.id.tvSure))
        val dialog = ShadowDialog.getLatestDialog() as PublicDialog
        click(dialog.findViewById<android.view.View>(com.garberex.common.R.id.tvConfirm)!!)
        // The check reads the server's stored chatPrice, not the page, so it proves the save
        // reached the backend.
        until("saved") { Backend.get().accounts().byId(me.userId).details.get("chatPrice")?.asInt == 7 }
    }

    @Test fun withoutVerificationThePriceSettingsStayClosed() {
        signIn("13700000602", "快乐的白云", 2)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        val settings = MineScreens.open(SettingsActivity::class.java)
        click(settings.findViewById(R.id.tvChatSetting))
        val chat = MineScreens.open(ChatSettingsActivity::class.java)
        click(chat.findViewById(R.id.tvPrice))
        // Without the verified flags, tapping the price shows CompleteAuthenticationDialog in
        // place of the price settings page.
        MineScreens.dialog<com.garberex.common.widget.dialog.CompleteAuthenticationDialog>()
        // The idle time gives any pending activity start the chance to appear before the check.
        idle(500)
        // No further started activity means the price settings page was never opened.
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
