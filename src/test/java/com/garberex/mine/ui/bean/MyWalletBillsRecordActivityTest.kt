/*
 * Tests the coin history page, which is opened from the wallet's title-bar button. It first shows
 * an empty state. Then a task reward and three chat messages are made through the app's own
 * Retrofit services, and the reopened page must list the three coin movements. The wallet stays
 * open between the two visits, and history() opens a new history page from it each time. The
 * backend is shared by the class; preferences are cleared and Koin stopped around each test.
 */
package com.garberex.mine.ui.bean

import android.view.View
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
import com.garberex.mine.databinding.ActivityMyBeanBinding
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

/** 历史记录, the coin wallet's title-bar link: the account's coin movements, newest first; none at first. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyWalletBillsRecordActivityTest {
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

    /**
     * The title-bar button is reached through the wallet's view binding, as toolbarLayout.tvSure.
     */
    private fun history(wallet: MyBeanActivity): MyWalletBillsRecordActivity {
        click(MineScreens.binding<ActivityMyBeanBinding>(wallet).toolbarLayout.tvSure)
        return MineScreens.open(MyWalletBillsRecordActivity::class.java)
    }

    @Test fun hisHistoryListsTheTaskRewardAndHisTwoPaidMessagesAfterAnEmptyStart() {
        val her = signIn("13700000331", "小雨", 2)
        // The chat price is set on the first account's record before the second account signs in
        // and sends messages to it.
        MessageStore.setChatPrice(Backend.get().accounts().byId(her.userId), 10.0)
        val me = signIn("13700000332", "大山", 1)
        val (_, mine) = MineScreens.mineTab()
        click(mine.requireView().findViewById(R.id.layWalletMine))
        val wallet = MineScreens.open(MyBeanActivity::class.java)
        val empty = history(wallet)
        until("empty state") { empty.window.decorView.withText("暂无数据") != null }
        empty.window.decorView.png("mine-coin-history-empty.png")
        // The empty page is closed so the second call to history() opens a new page that loads the
        // new bills.
        empty.finish()

        runBlocking { // the Register task's 20 coins, then three messages to her: the sign-in's chat card pays the first,
            // the other two cost her price of 10
            assertTrue(RetrofitManager.getService(CommonApi::class.java)
                .requestFinishTask(RequestParams(FinishTaskParams(me.userId, "Register"))).isSuccess)
            repeat(3) {
                assertTrue(RetrofitManager.getService(MessageApi::class.java)
                    .chatBeforeSendMsgFee(0, her.userId, "小雨", "你好").isSuccess)
            }
        }
        val page = history(wallet)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Four actions leave three bills: the message paid by the chat card has no coin bill.
        until("three bills") { list.childCount == 3 }
        // Newest first, the two charges of 10 come before the earlier reward of 20.
        assertEquals(listOf("-10", "-10", "+20"), list.texts(R.id.tvMoney))
        assertEquals(listOf("私信消费", "私信消费", "完成注册奖励"), list.texts(R.id.tvRemark))
        // The first row's ivStatus must be GONE.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.ivStatus).visibility)
        page.window.decorView.png("mine-coin-history.png")
    }
}
