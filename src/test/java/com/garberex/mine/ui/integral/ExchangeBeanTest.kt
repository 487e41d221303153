/*
 * Tests exchanging points for coins on the points page's second tab. A woman starts with 600
 * points on the backend. The package at index 1 costs 500 points, so after the first exchange the
 * page shows 100 points and the account holds 50 coins. A second try at 500 points is then
 * refused, and the coins stay at 50. `account` is one backend object read again after each step,
 * so its goldBalance follows each exchange.
 */
package com.garberex.mine.ui.integral

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.mine.ui.dialog.IntegralExchangeBeanDialog
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** 兑换金币: a package of the points page's second tab exchanged for coins; one costing more points than held refused. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExchangeBeanTest {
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
        stopKoin()
    }

    @Test fun aWomanExchangesPointsForCoinsAndTooFewPointsAreRefused() {
        val me = signIn("13700000321", "小橘子", 2)
        val account = Backend.get().accounts().byId(me.userId)
        // Set before the mine tab opens, so the points page loads 600 points.
        account.details.addProperty("marksBalance", 600)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_wallet))
        val points = MineScreens.open(MyIntegralActivity::class.java)
        val tabs = points.findViewById<TabLayout>(R.id.tabLayout)
        // Tab 1 holds ExchangeBeanFragment; the idle lets it attach before it is looked up.
        click(tabs.getTabAt(1)!!.view) // 兑换金币
        MineScreens.idle(500)
        // single() fails unless exactly one such fragment is attached.
        val list = points.supportFragmentManager.fragments.filterIsInstance<ExchangeBeanFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // All four packages must be laid out before a row is tapped.
        until("packages listed") { list.childCount == 4 }
        points.window.decorView.png("mine-exchange-bean.png")
        click(list.getChildAt(1).findViewById(R.id.clItem)) // 50 coins for 500 points
        val dialog = MineScreens.dialog<IntegralExchangeBeanDialog>()
        assertEquals("消耗*500积分", dialog.findViewById<TextView>(R.id.tvIntegral)!!.text.toString())
        MineScreens.idle(300)
        dialog.window!!.decorView.png("mine-exchange-bean-dialog.png")
        click(dialog.findViewById(R.id.tvSure)!!)
        until("exchanged") { ShadowToast.getTextOfLatestToast() == "兑换成功" }
        // 600 − 500 = 100 points, shown once the page reloads after the exchange.
        until("points reloaded") { points.findViewById<TextView>(R.id.tvMyBalance).text.toString() == "100" }
        // The 50 coins of the package were credited exactly.
        assertEquals(50.0, account.goldBalance, 0.0)

        // With 100 points held and 500 needed, the same package now fails.
        click(list.getChildAt(1).findViewById(R.id.clItem)) // 500 points again, 100 held
        click(MineScreens.dialog<IntegralExchangeBeanDialog>().findViewById(R.id.tvSure)!!)
        until("refused") { ShadowToast.getTextOfLatestToast() == "积分不足，无法兑换" }
        // The refused exchange added no coins.
        assertEquals(50.0, account.goldBalance, 0.0)
    }
}
