/*
 * Builds a woman's points history through the backend and the APIs, then reads it on 明细. She sets
 * a chat price of 10 and finishes Register for 200 points. A man holding 100 coins then sends her
 * two paid messages, each adding 10 points: 200 + 10 + 10 = 220. The all tab lists the three bills
 * newest first. The expense tab is empty, and the income tab holds all three bills. The same
 * RecyclerView from the binding is read after each tab switch.
 */
package com.garberex.mine.ui.integral

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.backend.MessageStore
import com.garberex.common.api.CommonApi
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.FinishTaskParams
import com.garberex.common.params.RequestParams
import com.garberex.common.utils.SpUtils
import com.garberex.message.api.MessageApi
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyIntegralBillsRecordBinding
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.garberex.testing.withText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** 明细 on the points page: her points bills, all / income / expense. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyIntegralBillsRecordActivityTest {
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

    @Test fun herPaidMessagesRaiseHerPointsAndAreListedAsIncome() {
        val her = signIn("13700000341", "小雨", 2)
        // Her price is set on her backend account before any message is sent.
        MessageStore.setChatPrice(Backend.get().accounts().byId(her.userId), 10.0)
        runBlocking { // her beginner task pays 200 points
            assertTrue(RetrofitManager.getService(CommonApi::class.java)
                .requestFinishTask(RequestParams(FinishTaskParams(her.userId, "Register"))).isSuccess)
        }
        val him = signIn("13700000342", "大山", 1)
        // He is given coins, because each message is paid from his balance.
        Backend.get().accounts().byId(him.userId).goldBalance = 100.0
        runBlocking { // he sends her two messages at her price
            repeat(2) {
                // Each paid message credits her 10 points.
                assertTrue(RetrofitManager.getService(MessageApi::class.java)
                    .chatBeforeSendMsgFee(0, her.userId, "小雨", "你好").isSuccess)
            }
        }

        // His sign-in replaced hers, so signing in again with her number makes her the current
        // user again.
        signIn("13700000341")
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_wallet))
        val points = MineScreens.open(MyIntegralActivity::class.java)
        // 200 + 10 + 10 = 220 points.
        until("her points") { points.findViewById<TextView>(R.id.tvMyBalance).text.toString() == "220" }
        click(points.findViewById(R.id.tvDetails))
        val page = MineScreens.open(MyIntegralBillsRecordActivity::class.java)
        val binding = MineScreens.binding<ActivityMyIntegralBillsRecordBinding>(page)
        val list = binding.recyclerView
        // Three bills: the two message incomes and the Register reward.
        until("all bills") { list.childCount == 3 }
        // Newest first: the two message incomes come before the Register reward.
        assertEquals(listOf("+10", "+10", "+200"), list.texts(R.id.tvMoney))
        assertEquals(listOf("私信收益", "私信收益", "完成注册奖励"), list.texts(R.id.tvRemark))
        page.window.decorView.png("mine-points-details.png")
        // the expense tab: nothing spent yet
        binding.tabLayout.getTabAt(2)!!.select()
        // She has spent nothing, so the expense tab shows the empty placeholder.
        until("no expense") { list.withText("暂无数据") != null }
        binding.tabLayout.getTabAt(1)!!.select()
        // Every bill is income, so the income tab lists all three.
        until("income bills") { list.texts(R.id.tvMoney).size == 3 }
    }
}
