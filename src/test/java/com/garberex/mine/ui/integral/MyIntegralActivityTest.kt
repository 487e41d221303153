/*
 * Checks the points page's first load for a woman whose only points come from the Register
 * beginner task. The test runs without screenshots and on Robolectric's default screen.
 */
package com.garberex.mine.ui.integral

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.common.api.CommonApi
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.FinishTaskParams
import com.garberex.common.params.RequestParams
import kotlinx.coroutines.runBlocking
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

/** Points: the points page opened from the mine tab shows the balance, the withdrawals left today and the options. */
@RunWith(RobolectricTestRunner::class)
class MyIntegralActivityTest {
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

    @Test fun thePointsPageShowsTheBalanceTheWithdrawalsLeftAndTheOptions() {
        val me = signIn("13700000301", "温柔的星星", 2)
        runBlocking { // a woman's beginner task pays points
            // The finished Register task pays her 200 points; MyIntegralBillsRecordActivityTest
            // lists this payment as +200.
            assertTrue(RetrofitManager.getService(CommonApi::class.java)
                .requestFinishTask(RequestParams(FinishTaskParams(me.userId, "Register"))).isSuccess)
        }
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_wallet))
        val points = MineScreens.open(MyIntegralActivity::class.java)
        // startsWith accepts any formatting of the balance after 200.
        until("balance shown") { points.findViewById<TextView>(R.id.tvMyBalance).text.toString().startsWith("200") }
        // Only that the count text contains a 1 is checked.
        until("withdrawals left") { points.findViewById<TextView>(R.id.tvCashcountMi).text.toString().contains("1") }
        val options = points.supportFragmentManager.fragments.filterIsInstance<IntegralWithdrawalFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter's itemCount counts the options whether or not their rows are laid out, so
        // the default screen size does not matter; a missing adapter counts as 0 until one is set.
        until("options listed") { (options.adapter?.itemCount ?: 0) == 3 }
    }
}
