/*
 * Tests buying coins from the wallet that the mine tab's wallet entry opens. The test waits for
 * five packages, one of them the first-recharge offer. It taps the third package, picks Alipay and
 * recharges. It then checks the server order's pay type and price, the coins shown for the package
 * and the offer row's details. The order stays unpaid, so the server's gold balance and the
 * balance on the page both stay unchanged.
 */
package com.garberex.mine.ui.bean

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/** Coins: the wallet opened from the mine tab; buying leaves the order unpaid (no payment answers paid). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyBeanActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    /**
     * Preferences are cleared so the new account sees the wallet from a fresh start.
     */
    @Before fun fresh() {
        SpUtils.clear()
    }

    @After fun closeApp() {
        stopKoin()
    }

    @Test fun buyingTheTappedCoinPackageWithAlipayLeavesTheOrderUnpaidAndTheBalanceUnchanged() {
        val me = signIn("13700000201", "快乐的橘子", 1)
        val (_, mine) = MineScreens.mineTab()
        click(mine.requireView().findViewById(R.id.layWalletMine))
        val wallet = MineScreens.open(MyBeanActivity::class.java)
        val list = wallet.findViewById<RecyclerView>(R.id.recyclerView)
        // The count of five includes the first-recharge offer, which a new account is shown.
        until("packages listed") { (list.adapter?.itemCount ?: 0) == 5 } // with the first-recharge offer
        // The balance text is saved before the purchase so it can be compared with the text
        // afterward.
        val balance = wallet.findViewById<TextView>(R.id.tvBalance).text.toString()
        // the package tapped (the third: 98 yuan) is the one chosen and bought
        val row = list.getChildAt(2)
        click(row.findViewById(R.id.clItem))
        // After the tap, only the third row shows its selection marker. The first row's marker is
        // checked to be GONE, so the choice did not stay on the default.
        until("third package chosen") { list.getChildAt(2).findViewById<android.view.View>(R.id.viewSelect).visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById<android.view.View>(R.id.viewSelect).visibility)
        wallet.window.decorView.png("mine-coins.png")
        // Choosing Alipay before the recharge tap sets the order's pay type, which the server
        // records as 2.
        click(wallet.findViewById(R.id.llAlipay))
        click(wallet.findViewById(R.id.tvRecharge))
        until("order made") { Backend.get().mine().orders(me.userId).size == 1 }
        // The extra idle time lets the page finish handling the new order before the order and the
        // page are read.
        idle(1500)
        val order = Backend.get().mine().orders(me.userId).single()
        assertEquals(2, order.payType)
        assertEquals(98.0, order.price, 0.0)
        // the chosen package shows the coins its order credits
        assertEquals("${order.gold}", list.getChildAt(2).findViewById<TextView>(R.id.tvBean).text.toString())
        // and the first-recharge offer (¥1 for 100 coins) its 100 coins, with its bonus coins and VIP time
        list.scrollToPosition(4)
        idle(300)
        val first = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvPrice).text.toString() == "￥1" }
        assertEquals("100", first.findViewById<TextView>(R.id.tvBean).text.toString())
        assertEquals("送20金币\n送24小时VIP", first.findViewById<TextView>(R.id.tvAward).text.toString())
        // The order is unpaid, so the server balance stays 0 and the balance text saved earlier
        // still matches.
        assertFalse(order.paid)
        assertEquals(0.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.0)
        assertEquals(balance, wallet.findViewById<TextView>(R.id.tvBalance).text.toString())
    }
}
