/*
 * Checks the data analysis page that a platform-verified account reaches from the mine tab, and
 * the five counts the server reports on it. The analysis helper waits for the entry's summary
 * text, opens the page and reads its counts in this order: visitors, greetings, calls, income and
 * fans. The test reads them once on a new account. Then another account visits the profile and
 * follows it, and the owner signs back in to read them again.
 */
package com.garberex.mine.ui

import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.home.ui.PersonalDetailsActivity
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.withText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** 数据分析 (mine tab, a verified woman's entry): her visitors, greetings, calls, income and fans as the server counts them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UserAnalyzeInfoTest {
    /**
     * The backend is shared by the class, so the accounts created here stay on it until the class
     * ends.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @After fun closeApp() {
        stopKoin()
    }

    /** Her mine tab once the entry shows summary; taps it and returns the page's numbers. */
    private fun analysis(summary: String, png: String): List<String> {
        val (_, mine) = MineScreens.mineTab()
        val label = mine.getString(R.string.mine_click_analyze)
        until("entry with $summary") { mine.requireView().withText(summary) != null }
        mine.requireView().rootView.png("$png-mine.png")
        MineScreens.menu(mine, label)
        val page = MineScreens.open(UserAnalyzeInfoActivity::class.java)
        val ids = listOf(R.id.tvVisitorCount, R.id.tvAccostCount, R.id.tvCallCount, R.id.tvIncome, R.id.tvFansCount)
        until("numbers shown") { page.findViewById<TextView>(R.id.tvVisitorCount).text.isNotEmpty() }
        page.window.decorView.png("$png.png")
        return ids.map { page.findViewById<TextView>(it).text.toString() }
    }

    @Test fun herNumbersStartAtZeroAndRiseWithAVisitAndAFollow() {
        SpUtils.clear()
        val her = signIn("13700000801", "晚风", 2)
        Backend.get().accounts().byId(her.userId).apply { // verified by the platform (real person and real name)
            details.addProperty("isReal", 1)
            status = 2
        }
        // A new account has all five counts at "0", and its entry reports that there are no
        // visitors.
        assertEquals(listOf("0", "0", "0", "0", "0"), analysis("暂无访客", "mine-analyze-new"))

        // another account opens her page, follows her from its menu and goes back (the visit)
        signIn("13700000802", "阿远", 1)
        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", her.userId).navigation()
        val profile = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
        until("her page") { profile.findViewById<TextView>(com.garberex.home.R.id.tvTitle).text == "晚风" }
        click(profile.findViewById(com.garberex.home.R.id.ivMore))
        // The follow item is found by its text in the latest dialog, which is the menu opened by
        // ivMore.
        click(ShadowDialog.getLatestDialog().window!!.decorView.withText("关注")!!)
        until("followed") { profile.isFollow == 1 }
        profile.onBackPressed()
        // Going back from the profile page is what records the visit, so the test waits for the
        // page to finish.
        until("visit recorded") { profile.isFinishing }

        // Signing in with only the phone number returns to the existing account.
        signIn("13700000801")
        SpUtils.put("last_require_time", System.currentTimeMillis() - 2 * 60 * 1000) // two minutes later
        // The visit raises the visitor count to 1 and the follow raises the fan count to 1.
        // Greetings, calls and income stay at 0.
        assertEquals(listOf("1", "0", "0", "0", "1"), analysis("1人看过你", "mine-analyze-visited"))
    }
}
