/*
 * Opens the VIP page the way a user does from the main screen's banner, then buys the 30-day meal
 * with Alipay. It brings up MainActivity, finds the banner beside viewPager2, moves it one page on
 * and clicks that page. On the VIP page it checks the three meals, the no-membership label, and
 * that the privileges and the 立即开通 button fit a 360x640 screen. The purchase goes through the pay
 * sheet's Alipay row and confirm button. The test then expects one unpaid order for meal 1 at 30
 * and member level 0.
 */
package com.garberex.mine.ui.vip

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.fjmyh.MainActivity
import com.garberex.mine.MineScreens
import com.garberex.mine.R
import com.garberex.mine.ui.adapter.VipSetMealAdapter
import com.garberex.testing.await
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.garberex.testing.withText
import com.youth.banner.Banner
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.garberex.testing.png
import org.robolectric.shadows.ShadowDialog

/** The VIP page as the main page's banner opens it: meals, privileges, and buying one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VipPrivilegeActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun freshStore() {
        SpUtils.clear()
    }

    @After fun closeApp() {
        stopKoin()
    }

    @Test fun theBannersVipItemOpensThePageAndBuyingAMealLeavesAnUnpaidOrderAndNoVip() {
        val me = signIn("13600136300", "长风", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The banner is the single Banner among viewPager2's siblings; single() throws if there
        // are none or several.
        val banner = (main.findViewById<View>(com.garberex.fjmyh.R.id.viewPager2).parent as ViewGroup).children
            .filterIsInstance<Banner<*, *>>().single()
        // await keeps idling the looper until the banner is visible.
        await("the banner") { banner.takeIf { it.visibility == View.VISIBLE } }
        MineScreens.idle(200)
        banner.setCurrentItem(banner.currentItem + 1, false) // 首充, then VIP
        MineScreens.idle(200)
        // ViewPager2 holds its pages in a RecyclerView as its first child, so the current page's
        // view holder gives the item view to click.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)!!.itemView.performClick()

        val vip = MineScreens.open(VipPrivilegeActivity::class.java)
        val root = vip.window.decorView
        val meals = vip.findViewById<RecyclerView>(R.id.rvSetMeal)
        // Waits until exactly three meals are bound.
        await("the meals") { meals.adapter?.itemCount?.takeIf { it == 3 } }
        MineScreens.idle(200)
        assertEquals(listOf("30天", "90天", "365天"), (meals.adapter as VipSetMealAdapter).data.map { it.setMealName })
        assertEquals("未开通会员", root.texts(R.id.tvVipLevel).single())
        await("the privileges") { vip.findViewById<RecyclerView>(R.id.rvPrivilege).adapter?.itemCount?.takeIf { it > 0 } }
        MineScreens.idle(200)
        root.png("mine-vip.png")
        // on a 360x640 screen the privileges get room and 立即开通 stays on screen
        assertTrue(vip.findViewById<View>(R.id.rvPrivilege).height > 0)
        val open = vip.findViewById<View>(R.id.tvOpen)
        // The button's window y plus its height must not pass the decor view's bottom, so it is
        // fully on screen; at xhdpi, 640dp is 1280px.
        val at = IntArray(2).also { open.getLocationInWindow(it) }
        assertTrue(open.height > 0 && at[1] + open.height <= root.height)

        meals.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // the 30-day meal
        MineScreens.idle(600)
        vip.findViewById<View>(R.id.tvOpen).performClick()
        MineScreens.idle(600)
        // Takes the pay sheet as the latest dialog; the cast throws if some other dialog opened
        // last.
        val pay = ShadowDialog.getLatestDialog() as PayBottomDialog
        var row: View = pay.window!!.decorView.withText("支付宝")!!
        // Walks up from the 支付宝 label to the clItem row that holds it. If no ancestor has that id,
        // the cast throws at the top of the tree.
        while (row.id != R.id.clItem) row = row.parent as View
        row.performClick()
        MineScreens.idle(600)
        // The confirm text carries the meal's price, so finding "确认支付 ￥30" also checks the amount.
        pay.window!!.decorView.withText("确认支付 ￥30")!!.performClick()

        // singleOrNull gives null both with no order and with two, so await keeps waiting and
        // times out unless exactly one order exists.
        val order = await("the order") { Backend.get().mine().orders(me.userId).singleOrNull() }
        assertEquals(1, order.confId)
        assertEquals(2, order.payType)
        assertEquals(30.0, order.price, 0.0)
        // Without a completed payment, the order stays unpaid and lvMember stays 0.
        assertFalse(order.paid)
        assertEquals(0, Backend.get().accounts().byId(me.userId).lvMember)
    }
}
