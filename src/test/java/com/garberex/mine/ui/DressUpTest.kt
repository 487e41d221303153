/*
 * Robolectric tests that drive the dress-up page against a local backend started once for the
 * class and shut down after it. Each test signs in, walks Mine tab → settings → privacy, and turns
 * on the privacy page's mount switch to reach the page. It then checks both the rendered rows and
 * the mount and order state the backend holds. The SpUtils store is cleared before each test and
 * Koin is stopped after it, so every test begins from a fresh app start. Screens are saved as PNGs
 * along the way.
 */
package com.garberex.mine.ui

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.R
import com.garberex.mine.ui.settings.SettingsActivity
import com.garberex.mine.ui.settings.SettingsPrivacyActivity
import com.garberex.testing.await
import com.garberex.testing.nextStarted
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.garberex.testing.withText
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The dress-up (mounts) page as the privacy page's mount switch opens it: buying a mount, using an owned one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DressUpTest {
    companion object {
        /**
         * One backend serves every test in the class, and each test signs in with its own phone
         * number so their accounts stay apart.
         */
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun fresh() {
        // Clears the stored preferences so a sign-in left by an earlier test cannot carry into
        // this one.
        SpUtils.clear()
    }

    @After fun closeApp() {
        // Koin refuses to start twice, so it is stopped here to let the next test's app start
        // bring it up again.
        stopKoin()
    }

    /** Mine tab → 设置 → 隐私设置; the privacy page's controller, so it can be paused and resumed. */
    private fun privacy(): Pair<SettingsActivity, ActivityController<SettingsPrivacyActivity>> {
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        val settings = MineScreens.open(SettingsActivity::class.java)
        click(settings.findViewById(R.id.tvPrivacy))
        // The privacy page is built from the intent that the settings click started, and it is
        // kept as a controller rather than a running activity so a test can pause and resume it
        // around the dress-up page.
        return settings to Robolectric.buildActivity(SettingsPrivacyActivity::class.java, nextStarted()).setup()
    }

    /** Turns the privacy page's mount switch on as a finger does: the dress-up page opens, its mounts listed. */
    private fun dressUp(privacy: SettingsPrivacyActivity): Pair<DressUpActivity, RecyclerView> {
        val switch = privacy.findViewById<CompoundButton>(R.id.switchUseMount)
        // Marks the switch as pressed before the click toggles it, as a real touch would.
        switch.isPressed = true
        click(switch)
        val page = MineScreens.open(DressUpActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // takeIf yields null until the adapter holds exactly three rows, so await keeps polling
        // until all the mounts are in.
        await("the mounts") { list.adapter?.itemCount?.takeIf { it == 3 } }
        // The idle lets the rows lay out; findViewHolderForAdapterPosition returns null for a row
        // not yet laid out, and useButton's !! would then throw.
        MineScreens.idle(300)
        return page to list
    }

    /**
     * Looks the row up by adapter position, so that row must already be laid out.
     */
    private fun useButton(list: RecyclerView, row: Int): View =
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.tvUse)

    @Test fun aMountNotOwnedIsBoughtNotSetAndItsOrderStaysUnpaid() {
        val me = signIn("13700000211", "快乐的云朵", 1)
        val (_, privacy) = privacy()
        val (page, list) = dressUp(privacy.get())
        val root = page.window.decorView
        page.window.decorView.png("mine-dress-up.png")
        assertEquals(listOf("小白马", "红色跑车", "金色飞龙"), root.texts(R.id.tvName))
        val last = useButton(list, 2)
        val at = IntArray(2).also { last.getLocationInWindow(it) }
        // The last row's button must have a height and end inside the window, so all three rows
        // fit the 360×640dp screen.
        assertTrue(last.height > 0 && at[1] + last.height <= root.height)

        click(useButton(list, 1)) // 红色跑车, not owned: the payment sheet, no mount set
        val pay = MineScreens.shownDialog<PayBottomDialog>()
        MineScreens.idle(300)
        pay.window!!.decorView.png("mine-dress-up-pay.png")
        // Opening the sheet puts no mount in use: mountInUse still reads 0, the same value the
        // second test waits for once the mount is cleared.
        assertEquals(0, Backend.get().mine().mountInUse(me.userId))
        var row: View = pay.window!!.decorView.withText("支付宝")!!
        // Climbs from the 支付宝 label up to its clItem row, so the click lands on the row's own
        // listener.
        while (row.id != R.id.clItem) row = row.parent as View
        click(row)
        click(pay.window!!.decorView.withText("确认支付 ￥68")!!)

        val order = await("the order") { Backend.get().mine().orders(me.userId).singleOrNull() }
        // Row 1 is ordered as mount id 2, and the price 68 matches the sheet's ￥68 button.
        assertEquals(2, order.mountsId)
        assertEquals(68.0, order.price, 0.0)
        MineScreens.idle(1500)
        // Even after 1.5 s the order stays unpaid, because nothing in the test completes the
        // payment. So the mount is neither owned nor set, and every row still reads 使用.
        assertFalse(Backend.get().mine().order(order.orderNo).paid)
        assertEquals(listOf("使用", "使用", "使用"), root.texts(R.id.tvUse))
        assertEquals(0, Backend.get().mine().mountInUse(me.userId))
    }

    @Test fun anOwnedMountIsPutInUseThePrivacySwitchShowsItAndTurningItOffClearsIt() {
        val me = signIn("13700000212", "安静的湖水", 1)
        Backend.get().mine().giveMount(me.userId, 3) // as a paid order would
        val (settings, privacy) = privacy()
        // Owning mount 3 does not put it in use, so the switch starts unchecked.
        assertFalse(privacy.get().findViewById<CompoundButton>(R.id.switchUseMount).isChecked)
        val (page, list) = dressUp(privacy.get())
        // The privacy page is paused while dress-up sits on top of it; resuming it later is what
        // makes it show the new state.
        privacy.pause()

        click(useButton(list, 2))
        // Polls until some row reads 使用中, and the backend then holds mount 3, the mount of row 2.
        await("金色飞龙 in use") { page.window.decorView.withText("使用中") }
        assertEquals(3, Backend.get().mine().mountInUse(me.userId))
        page.window.decorView.png("mine-dress-up-in-use.png")
        page.finish()
        privacy.resume()
        val switch = privacy.get().findViewById<CompoundButton>(R.id.switchUseMount)
        // After dress-up finishes and the privacy page resumes, the switch reads checked for the
        // mount now in use.
        assertTrue(switch.isChecked)
        privacy.get().window.decorView.png("mine-privacy-mount-on.png")

        switch.isPressed = true
        click(switch) // off: -10
        // Turning the switch off clears the mount on the server; the wait ends once mountInUse
        // reads 0.
        await("no mount in use") { Backend.get().mine().mountInUse(me.userId).takeIf { it == 0 } }
        MineScreens.idle(500)
        privacy.get().finish()
        click(settings.findViewById(R.id.tvPrivacy))
        val again = MineScreens.open(SettingsPrivacyActivity::class.java)
        // A privacy page opened anew from settings shows the switch off, which matches the
        // server's cleared mount.
        assertFalse(again.findViewById<CompoundButton>(R.id.switchUseMount).isChecked)
    }
}
