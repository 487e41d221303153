/*
 * Drives the message tab and the pages behind its two head rows through Robolectric, with gifts,
 * likes, comments and notices put straight into Backend. Each test signs in the receiving account
 * last, then opens MainActivity on the message tab or a message page directly. It finds rows by
 * their name and tip text and checks their red dots, their contents and the notice icon. Backend
 * runs once for the class. Before each test the consent flag is set, any IM session is logged out
 * and the app reinitialises, and Koin is stopped after each test, so every test builds its app
 * afresh.
 */
package com.garberex.message.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.backend.HomeStore
import com.garberex.backend.MessageNotices
import com.garberex.common.api.CommonApi
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.CommentDynamicParams
import com.garberex.common.params.CreateGiveGiftOrderParams
import com.garberex.common.params.RequestParams
import com.garberex.common.utils.SpUtils
import com.garberex.fjmyh.MainActivity
import com.garberex.fjmyh.MainApp
import com.garberex.message.R
import com.garberex.testing.await
import com.garberex.testing.nextStarted
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.tree
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The message tab's head rows (系统消息, 互动消息) with their dots, and the pages they open, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MessageHeadRowsTest {
    /**
     * One Backend serves every test of the class, from before the first until after the last, so
     * data from earlier tests stays in it; each test signs in with accounts of its own.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun consented() {
        // The consent flag is stored before reInitConfig runs, so the reinitialisation sees
        // consent as already given.
        SpUtils.put("USER_AUTHORIZE", true)
        // Logging out drops any IM session an earlier test left in this process.
        com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null)
        (RuntimeEnvironment.getApplication() as MainApp).reInitConfig()
    }

    @After fun closeApp() {
        // Koin refuses to start while it is already running, so stopping it here lets the next
        // test's app start its own.
        stopKoin()
    }

    private val api get() = RetrofitManager.getService(CommonApi::class.java)

    /** MainActivity with the message tab shown. */
    private fun messageTab(): ActivityController<MainActivity> {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is switched.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tabs = main.get().findViewById<BottomNavigationView>(com.garberex.fjmyh.R.id.bottomNavigationView)
        // Setting selectedItemId switches tabs as a tap on that menu item would.
        tabs.selectedItemId = tabs.menu.getItem(1).itemId
        return main
    }

    /** The row under root whose tvName reads name, once shown. */
    private fun row(root: () -> View, name: String, tip: String? = null): View = await("the row $name $tip") {
        // Only the attached children of each RecyclerView are searched, so a row scrolled out of
        // view is never found; the lambda yields null until a match shows. A match needs exactly
        // one tvName view reading name and, when tip is given, exactly one tvTip view reading tip.
        root().tree().filterIsInstance<RecyclerView>().flatMap { rv -> (0 until rv.childCount).map(rv::getChildAt) }
            .firstOrNull { r -> r.texts(R.id.tvName) == listOf(name) && (tip == null || r.texts(R.id.tvTip) == listOf(tip)) }
    }

    /**
     * Collects the text of every view with this id in the subtree, in tree order; each is cast to
     * TextView, so the id must belong only to TextViews.
     */
    private fun View.texts(id: Int) = tree().filter { it.id == id }.map { (it as TextView).text.toString() }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as no dot; an id missing from the row
     * throws instead of returning false.
     */
    private fun View.dot(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test fun aGiftReceivedIsASystemMessageWhoseDotATapClears() {
        val her = signIn("13730000101", "小雨", sex = 2)
        val him = signIn("13730000102", "阿明", sex = 1)
        // The balance is set on the Backend account directly, so the order has gold to draw from.
        Backend.get().accounts().byId(him.userId).goldBalance = 100.0
        assertTrue(runBlocking { api.requestCreateGiftOrder(RequestParams(
            CreateGiveGiftOrderParams(him.userId, her.userId, 1, 10.0, 4, 1, 0, ""))) }.isSuccess)

        // Signing in as the receiver again after the order means the MainActivity built below
        // shows her tab and her unread count.
        signIn("13730000101", "小雨", sex = 2)
        val main = messageTab()
        val decor = { main.get().window.decorView }
        // The row can appear before its unread count arrives, so the wait lasts until that row's
        // dot is visible, not just until the row exists.
        val system = await("the system dot") { row(decor, "系统消息").takeIf { it.dot(R.id.vRedDot) } }
        // The gift gives the system row a dot; the interactive row must stay without one.
        assertTrue(!row(decor, "互动消息").dot(R.id.vRedDot))
        // The NATIVE graphics mode on the class makes Robolectric draw real pixels for this image.
        decor().png("message-head-rows.png")

        system.performClick()
        // Robolectric only records the start request from the click, so the page is built from the
        // intent nextStarted returns.
        val page = Robolectric.buildActivity(MessageActivity::class.java, nextStarted()).setup().get()
        val gift = row({ page.window.decorView }, "收到礼物", "阿明送给你玫瑰x1")
        // On the system page a notice's unread dot has the id view, not vRedDot as on the tab.
        assertTrue(gift.dot(R.id.view))
        page.window.decorView.png("message-system.png")
        gift.performClick()
        // Polls the same row view, yielding null while its dot is still visible.
        await("its dot gone") { (!gift.dot(R.id.view)).takeIf { it } }

        // Back on the tab, the row is counted anew: nothing unread.
        page.finish()
        // Finishing the page does not bring MainActivity back under Robolectric, so the controller
        // drives the pause and resume itself.
        main.pause().resume()
        // The row is looked up again rather than reusing system, as the list may have rebound its
        // views.
        await("the system dot gone") { (!row(decor, "系统消息").dot(R.id.vRedDot)).takeIf { it } }
    }

    @Test fun likesAndCommentsListHimUnderTheirTabs() {
        val her = signIn("13730000103", "小雪", sex = 2)
        val him = signIn("13730000104", "阿杰", sex = 1)
        val home = HomeStore.of(Backend.get())
        // publishDynamic returns the new dynamic's id, which the like and the comment both use;
        // dynamic(id) gives toggleFabulous the stored dynamic.
        val dynamic = home.publishDynamic(her.userId, 1, "海边的日落", null, "", "")
        home.toggleFabulous(him.userId, home.dynamic(dynamic))
        // The comment goes over the API while his sign-in is the latest, and the comments tab
        // later expects his name beside this text.
        assertTrue(runBlocking { api.requestCommentDynamic(RequestParams(
            CommentDynamicParams(her.userId, dynamic, "真好看"))) }.isSuccess)

        signIn("13730000103", "小雪", sex = 2)
        val main = messageTab()
        val interactive = await("the interactive dot") {
            row({ main.get().window.decorView }, "互动消息").takeIf { it.dot(R.id.vRedDot) }
        }
        interactive.performClick()
        val page = Robolectric.buildActivity(InteractiveMessageActivity::class.java, nextStarted()).setup().get()
        val decor = { page.window.decorView }
        val tabs = page.mBinding!!.tabLayout
        // Checks the titles and order of all five tabs; the indexes selected below (1 for
        // comments, 3 for the empty one) rely on this order.
        assertEquals(listOf("点赞", "评论", "关注", "收藏", "@我"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val like = row(decor, "阿杰", "点赞了你的动态")
        // The avatar loads after the row, so this waits for the ImageView to have a drawable
        // before the screenshot.
        await("his head") { like.findViewById<android.widget.ImageView>(R.id.ivHead).drawable }
        decor().png("message-interactive-likes.png")
        tabs.getTabAt(1)!!.select()
        row(decor, "阿杰", "真好看")
        decor().png("message-interactive-comments.png")
        tabs.getTabAt(3)!!.select()
        // isShown also needs every ancestor to be visible, so an empty view on another tab's page
        // does not match.
        await("收藏's empty state") { decor().tree().firstOrNull { it.id == R.id.tvEmpty && it.isShown } }
        decor().png("message-interactive-empty.png")
    }

    @Test fun aDynamicThatPassedReviewIsListedWithThePassIcon() {
        val her = signIn("13730000105", "小月", sex = 2)
        // The notice goes into her notice store directly, and the page is built without
        // MainActivity or a click, so it loads her notices on start.
        MessageNotices.of(Backend.get().accounts()).add(her.userId, 1, "动态审核通过", "你的动态已通过审核")
        val page = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val passed = row({ page.window.decorView }, "动态审核通过")
        val icon = passed.findViewById<ImageView>(R.id.iv).drawable as GradientDrawable
        val pass = page.getDrawable(R.drawable.ic_message_dynamic_pass) as GradientDrawable
        // The two drawables are compared by their fill colour, so the row must show the pass
        // icon's colour for this notice.
        assertEquals(pass.color!!.defaultColor, icon.color!!.defaultColor)
    }
}
