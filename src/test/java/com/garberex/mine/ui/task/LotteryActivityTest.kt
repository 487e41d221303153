/*
 * Drives the lottery dial end to end against the backend that Backend.start brings up. It signs in
 * a new account, reaches the dial through the mine tab and the task centre, and checks the eight
 * prize rows and the rules dialog. It then buys a draw twice through the Alipay pay sheet. With
 * PayTask's test flag off, the test expects a refusal toast, one unpaid order and no prize. With
 * the flag on, it expects a prize dialog whose prize shows up on the matching balance. Each test
 * starts from cleared preferences and ends by resetting the flag and stopping Koin.
 */
package com.garberex.mine.ui.task

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.SignPrizeDialog
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.idle
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityLotteryBinding
import com.garberex.testing.all
import com.garberex.testing.png
import com.garberex.testing.signIn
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** 蛋生转盘, opened from the task centre: no draw is refused (the draw bought stays unpaid); a paid draw wins a prize. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LotteryActivityTest {
    companion object {
        /**
         * Started once for the whole class and shut down by stopBackend after the last test, so
         * the tests in this class share one backend.
         */
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun fresh() {
        // Clears stored preferences such as the token that signIn writes, so no session from an
        // earlier test reaches this one.
        SpUtils.clear()
    }

    @After fun closeApp() {
        // Resets the paid flag that the test turns on, so later payments go back to the unpaid
        // path; @After runs even when an assertion failed.
        PayTask.setPaidForTest(false)
        // Stops the Koin context so the next app start in this process can start it again;
        // startKoin throws while a context is already running.
        stopKoin()
    }

    /** Taps 抽奖, then pays the draw offered with Alipay. */
    private fun drawAndPay(dial: LotteryActivity) {
        click(dial.findViewById(R.id.tvDraw))
        val pay = MineScreens.shownDialog<PayBottomDialog>()
        // Gives the pay sheet time to lay out its payment rows before one is looked up.
        idle(1000)
        // Clicks the whole clItem row that holds a 支付宝 label, not the label itself; first() throws
        // if no row has one.
        click(pay.window!!.decorView.all<View>().first { it.id == R.id.clItem && it.withText("支付宝") != null })
        click(pay.findViewById(R.id.tvPay)!!)
    }

    @Test fun withoutADrawTheDialIsRefusedAndAPaidDrawWinsAPrizeOnTheBalance() {
        // Sex 1 is a man; the returned info gives the userId used in the backend checks below.
        val me = signIn("13700000511", "幸运的小猫", 1)
        // Keeps the second part of the pair, which opens the task menu below by its label.
        val (_, mine) = MineScreens.mineTab()
        click(MineScreens.shownDialog<SignPrizeDialog>().findViewById(R.id.tvSure)) // the main page's sign-in prize: 聊天卡×1
        MineScreens.menu(mine, mine.getString(R.string.mine_click_task))
        val tasks = MineScreens.open(TaskCenterActivity::class.java)
        click(tasks.findViewById(R.id.clLottery))
        val dial = MineScreens.open(LotteryActivity::class.java)
        val list = dial.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the dial's list has bound eight rows, one per prize.
        until("prizes listed") { list.childCount == 8 }
        assertTrue(MineScreens.findText(list, "聊天卡×1") != null && MineScreens.findText(list, "积分×50") != null)
        // A new account starts with no draws.
        assertEquals("剩余抽奖次数：0", dial.findViewById<TextView>(R.id.tvCount).text.toString())
        // Saved under target/screens; drawing real pixels needs the NATIVE graphics mode set on
        // the class.
        dial.window.decorView.png("mine-lottery.png")

        click(MineScreens.binding<ActivityLotteryBinding>(dial).toolbarLayout.tvSure)
        val rules = MineScreens.shownDialog<LotteryRuleDialog>()
        idle(300)
        // The rules dialog must mention draw counts (抽奖次数).
        assertTrue(rules.findViewById<TextView>(R.id.tvContent).text.contains("抽奖次数"))
        rules.window!!.decorView.png("mine-lottery-rules.png")
        click(rules.findViewById(R.id.tvSure))

        // no draw: refused, and the draw offered for sale stays unpaid
        drawAndPay(dial)
        // The tap on 抽奖 with zero draws shows this toast, yet the pay sheet is still offered and
        // used, so one order is made.
        assertTrue(ShadowToast.showedToast("抽奖次数不足"))
        until("order made") { Backend.get().mine().orders(me.userId).size == 1 }
        idle(1500)
        // With the flag off, the payment is expected to end cancelled, and the order stays unpaid.
        assertTrue(ShadowToast.showedToast("支付已取消"))
        assertFalse(Backend.get().mine().orders(me.userId).single().paid)
        // isShowing is checked because getShownDialogs also keeps dialogs already dismissed, such
        // as the sign-in prize dialog closed earlier.
        assertFalse(ShadowDialog.getShownDialogs().any { it is SignPrizeDialog && it.isShowing })
        // Gold is still 0, so the unpaid purchase granted nothing.
        assertEquals(0.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.0)

        // a draw bought and paid (the test's own payment) is drawn: the prize shown is on the balance
        PayTask.setPaidForTest(true)
        // With the flag on, the same taps buy a draw that is used at once, and a prize dialog is
        // expected.
        drawAndPay(dial)
        val prize = MineScreens.shownDialog<SignPrizeDialog>()
        idle(300)
        // last(), because the earlier unpaid order stays in the list and the paid one comes after
        // it.
        assertTrue(Backend.get().mine().orders(me.userId).last().paid)
        prize.window!!.decorView.png("mine-lottery-prize.png")
        // The prize text has the form name×count; for example, 积分×50 splits into "积分" and "50". A
        // text without × has one part, and taking count throws.
        val (name, count) = prize.findViewById<TextView>(R.id.tvPrize).text.toString().split("×")
        val account = Backend.get().accounts().byId(me.userId)
        // Gold and marks start at zero, so they must equal the count. A chat card adds to the one
        // already claimed from the sign-in prize, so 聊天卡×1 expects 2; "to" binds looser than +, so
        // the pair is ("聊天卡", count + 1).
        when (name) {
            "金币" -> assertEquals(count.toDouble(), account.goldBalance, 0.0)
            "积分" -> assertEquals(count.toDouble(), account.details.get("marksBalance").asDouble, 0.0)
            else -> assertEquals("聊天卡" to count.toInt() + 1, name to Backend.get().mine().cards(me.userId, 2))
        }
        // The bought draw has been spent, leaving zero draws.
        assertEquals(0, Backend.get().mine().draws(me.userId))
    }
}
