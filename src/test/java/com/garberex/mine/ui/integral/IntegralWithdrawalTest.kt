/*
 * Tests the points withdrawal for women. In the first test, a verified woman with 1500 points is
 * signed on straight through MineApi. She then sets her Alipay account from the withdrawal dialog
 * and withdraws the 1000-point option, which leaves 500 points. The test follows that withdrawal
 * through the result page and the expense tab of 明细. It ends with a second same-day request sent
 * to the API, which must fail. The second test shows the prompts that stop a withdrawal. An
 * unverified account gets the authentication dialog, and a verified account without membership
 * gets a VIP notice on the large option. The balance stays the same throughout.
 */
package com.garberex.mine.ui.integral

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.common.api.CommonApi
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.FinishTaskParams
import com.garberex.common.params.RequestParams
import com.garberex.mine.ui.dialog.IntegralWithdrawalDialog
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.garberex.testing.png
import com.garberex.testing.texts

/** Points withdrawal: the payout account is set from the withdrawal dialog, then the points are cashed out once a day. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class IntegralWithdrawalTest {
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

    @Test fun aVerifiedWomanSetsHerAlipayAccountAndWithdrawsOncePerDay() {
        val me = signIn("13700000311", "安静的小鹿", 2)
        // Set before the mine tab opens, so the points page loads a verified account holding 1500
        // points.
        Backend.get().accounts().byId(me.userId).apply { // verified by the platform, and holding points
            details.addProperty("isReal", 1)
            details.addProperty("marksBalance", 1500)
            status = 2
        }
        // Signing on through the API skips the signing pages; runBlocking is needed because the
        // service call suspends.
        runBlocking { // signed for cash-out as SignOnActivity signs (SignOnActivityTest goes through the pages)
            assertTrue(RetrofitManager.getService(com.garberex.mine.api.MineApi::class.java).requestSignOn(RequestParams(
                com.garberex.mine.params.SignOnParams(me.userId, "front.jpg", "back.jpg", "6222020200112233445"))).isSuccess())
        }
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_wallet))
        val points = MineScreens.open(MyIntegralActivity::class.java)
        val list = points.supportFragmentManager.fragments.filterIsInstance<IntegralWithdrawalFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // All three options must be laid out before the first one is tapped.
        until("options listed") { list.childCount == 3 }
        click(list.getChildAt(0).findViewById(R.id.clItem)) // 10 yuan for 1000 points
        val dialog = MineScreens.dialog<IntegralWithdrawalDialog>()
        // the sheet shows the withdrawal rules as text
        assertTrue(dialog.findViewById<TextView>(R.id.tvTip)!!.text.startsWith("1. 每日可提现1次"))
        MineScreens.idle(300)
        dialog.window!!.decorView.png("mine-withdrawal-sheet.png")
        // The edit link in the dialog opens PaymentAccountActivity, where tvModify is tapped
        // before the fields are filled.
        click(dialog.findViewById<android.view.View>(R.id.llAlipayEdit)!!)
        val account = MineScreens.open(PaymentAccountActivity::class.java)
        click(account.findViewById(R.id.tvModify))
        account.findViewById<EditText>(R.id.etName).setText("王小月")
        account.findViewById<EditText>(R.id.etAlipay).setText("13700000311")
        click(account.findViewById(R.id.tvSave))
        // Saving asks for confirmation in a PublicDialog; only tvConfirm sends the account to the
        // backend.
        click(MineScreens.dialog<com.garberex.common.widget.dialog.PublicDialog>()
            .findViewById<android.view.View>(com.garberex.common.R.id.tvConfirm)!!)
        // The backend is polled until the new Alipay account appears in the details.
        until("account saved") { Backend.get().accounts().byId(me.userId).details.get("alipay")?.asString == "13700000311" }
        until("account screen closed") { account.isFinishing }
        // The withdrawal dialog, still open under the closed account page, must show the new
        // account; only its leading digits are checked.
        until("dialog knows the account") { dialog.findViewById<TextView>(R.id.tvAlipay)!!.text.contains("137") }
        // The Alipay row is chosen as the payout channel before withdrawing.
        click(dialog.findViewById<android.view.View>(R.id.llAlipayRow)!!)
        click(dialog.findViewById<android.view.View>(R.id.tvWithdrawal)!!)
        // 1500 − 1000 = 500 points remain once the withdrawal is recorded.
        until("points cashed out") { Backend.get().accounts().byId(me.userId).details.get("marksBalance").asDouble == 500.0 }
        // The result page shows the amount, the points taken and the channel; closing it, the points page has reloaded.
        val result = MineScreens.open(WithdrawalSuccessActivity::class.java)
        assertEquals("¥10", result.findViewById<TextView>(R.id.tvMoney).text.toString())
        assertEquals("消耗积分：1000", result.findViewById<TextView>(R.id.tvIntegral).text.toString())
        assertEquals("到账方式：支付宝", result.findViewById<TextView>(R.id.tvChannel).text.toString())
        result.window.decorView.png("mine-withdrawal-result.png")
        click(result.findViewById(R.id.tvClose))
        until("result closed") { result.isFinishing }
        // Closing the result page reloads the points page, which then shows the 500 points left.
        until("points reloaded") { points.findViewById<TextView>(R.id.tvMyBalance).text.toString() == "500" }
        // 明细's expense tab lists the withdrawal.
        click(points.findViewById(R.id.tvDetails))
        val details = MineScreens.open(MyIntegralBillsRecordActivity::class.java)
        val tabs = MineScreens.binding<com.garberex.mine.databinding.ActivityMyIntegralBillsRecordBinding>(details)
        // Tab 2 is the expense tab.
        tabs.tabLayout.getTabAt(2)!!.select()
        until("the expense with its state") { // (a state mark shows on the expense tab only)
            // ivStatus shows only on expense rows, so once it is visible the list holds the
            // expense tab's rows and not those of the tab shown first.
            tabs.recyclerView.getChildAt(0)?.findViewById<android.view.View>(R.id.ivStatus)?.visibility == android.view.View.VISIBLE
        }
        // The single expense is the 1000 points taken.
        assertEquals(listOf("-1000"), tabs.recyclerView.texts(R.id.tvMoney))
        assertEquals(listOf("积分提现10元"), tabs.recyclerView.texts(R.id.tvRemark))
        idle(500)
        details.window.decorView.png("mine-points-expense.png")
        // The day's withdrawal is used: a second one is refused and the points stay.
        val again = runBlocking {
            RetrofitManager.getService(com.garberex.mine.api.MineApi::class.java).requestMarksApplyCash(
                RequestParams(com.garberex.mine.params.MarksApplyCashParams(me.userId, 1000.0, 1, 2)))
        }
        // The day's one withdrawal is already used, so this request fails.
        assertFalse(again.isSuccess())
        // The refused request took no points.
        assertEquals(500.0, Backend.get().accounts().byId(me.userId).details.get("marksBalance").asDouble, 0.0)
    }

    @Test fun unverifiedOrNonMemberWithdrawalsStopAtTheirPrompts() {
        val me = signIn("13700000312", "清新的海浪", 2)
        // The account is neither verified nor a member, and 30000 points cover any option, so only
        // the prompts can stop the withdrawal.
        Backend.get().accounts().byId(me.userId).details.addProperty("marksBalance", 30000)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_wallet))
        val points = MineScreens.open(MyIntegralActivity::class.java)
        val list = points.supportFragmentManager.fragments.filterIsInstance<IntegralWithdrawalFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        until("options listed") { list.childCount == 3 }
        // Not verified yet: the authentication prompt, no withdrawal dialog.
        click(list.getChildAt(0).findViewById(R.id.clItem))
        // The unverified tap yields CompleteAuthenticationDialog instead of the withdrawal dialog.
        MineScreens.dialog<com.garberex.common.widget.dialog.CompleteAuthenticationDialog>().dismiss()
        // Verified but no member: the VIP-only option asks for membership.
        Backend.get().accounts().byId(me.userId).apply {
            details.addProperty("isReal", 1)
            status = 2
        }
        // The open page holds the unverified profile, so it is closed and opened again from the
        // menu.
        points.finish()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_wallet))
        val again = MineScreens.open(MyIntegralActivity::class.java)
        val options = again.supportFragmentManager.fragments.filterIsInstance<IntegralWithdrawalFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        until("options listed again") { options.childCount == 3 }
        // myInfo is the app's copy of the profile; tapping before it shows isReal 1 would bring
        // back the authentication prompt.
        until("profile refreshed") { com.garberex.common.support.myInfo.isReal == 1 }
        click(options.getChildAt(2).findViewById(R.id.clItem)) // 200 yuan, VIP only
        val vip = MineScreens.dialog<com.garberex.common.widget.dialog.PublicDialog>()
        // The VIP notice appears in a PublicDialog.
        assertTrue(MineScreens.findText(vip.window!!.decorView, "大额提现须开通VIP后使用") != null)
        // No withdrawal dialog was shown behind the notice.
        assertFalse(org.robolectric.shadows.ShadowDialog.getShownDialogs().any { it is IntegralWithdrawalDialog })
        // Neither prompt changed the balance.
        assertEquals(30000.0, Backend.get().accounts().byId(me.userId).details.get("marksBalance").asDouble, 0.0)
    }
}
