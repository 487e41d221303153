/*
 * Opens PersonalDetailsActivity through its ARouter route for accounts seeded in the Backend and
 * checks what the page, and the pages it opens, show and do. herProfile() navigates by route,
 * builds the activity from the intent that navigation started, and waits for the title and the
 * PersonalDetailsFragment. menu() opens the more menu and taps an item by its text. Tests then
 * read the Backend and HomeStore to confirm that follows, complaints and visits reached the
 * server, not only the screen.
 */
package com.garberex.home.ui

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.backend.Backend
import com.garberex.backend.HomeStore
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.support.cachedMyInfo
import com.garberex.common.ui.ReportActivity
import com.garberex.common.ui.VideoPlayActivity
import com.garberex.dynamic.ui.details.DynamicDetailsActivity
import com.garberex.home.R
import com.garberex.common.R as CommonR
import com.garberex.testing.await
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.garberex.testing.withText
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Another user's profile page, opened by its route, and the pages it opens (gift wall, dynamics, intro video), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PersonalDetailsTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @After fun closeApp() {
        stopKoin()
    }

    private fun menu(page: PersonalDetailsActivity, item: String) {
        // Idling before and after the tap lets the more menu's dialog show; the item is then
        // looked up by its text in the latest dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.ivMore).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ShadowDialog.getLatestDialog().window!!.decorView.withText(item)!!.performClick()
    }

    /** Her profile page, opened as from a list, once it shows her name; then its 关于我 page. */
    private fun herProfile(herId: Int, name: String): Pair<PersonalDetailsActivity, PersonalDetailsFragment> {
        // Under Robolectric, navigation() only records the start; the next line builds the
        // activity from that recorded intent.
        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", herId).navigation()
        val page = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
        // The title shows her name only once her profile has loaded, so later lookups see the
        // loaded page.
        await("her name") { page.findViewById<TextView>(R.id.tvTitle).text.takeIf { it == name } }
        return page to await("关于我") { page.supportFragmentManager.fragments.filterIsInstance<PersonalDetailsFragment>().firstOrNull() }
    }

    @Test fun herGiftWallOpensFromHerProfileWithEachGiftAndItsCount() {
        val her = signIn("13722220011", "小兰", 2)
        HomeStore.of(Backend.get()).apply {
            // Two gift kinds, received 3 times and once.
            receiveGift(her.userId, "玫瑰", "http://127.0.0.1/rose.png", 3)
            receiveGift(her.userId, "棒棒糖", "http://127.0.0.1/lollipop.png", 1)
        }
        signIn("13722220012", "阿光", 1)
        val (_, about) = herProfile(her.userId, "小兰")
        await("her gift wall") { about.view?.findViewById<View>(R.id.clGift)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        val wall = Robolectric.buildActivity(PersonalGiftActivity::class.java, nextStartedActivity()).setup().get()
        // 2/2 because both received kinds are lit.
        await("the lit count") { wall.findViewById<TextView>(R.id.tvGiftNumber).text.takeIf { it == "已点亮2/2" } }
        val grid = wall.findViewById<View>(R.id.recyclerView)
        await("both gifts") { grid.texts(R.id.tvName).takeIf { it == listOf("玫瑰", "棒棒糖") } }
        // The counts follow the same order as the names, x3 for the first gift and x1 for the
        // second.
        assertEquals(listOf("x3", "x1"), grid.texts(R.id.tvNumber))
        wall.window.decorView.png("personal-gift.png")
    }

    @Test fun herDynamicsOpenFromHerProfileAndARowOpensItsDetails() {
        val her = signIn("13722220013", "小梅", 2)
        val store = HomeStore.of(Backend.get())
        store.publishDynamic(her.userId, 1, "今天去爬山了", listOf(), "", "")
        // publishDynamic returns the new dynamic's id, kept to match the details intent below.
        val newest = store.publishDynamic(her.userId, 1, "晚上看电影", listOf(), "", "")
        signIn("13722220014", "阿亮", 1)
        val (_, about) = herProfile(her.userId, "小梅")
        await("her dynamics") { about.view?.findViewById<View>(R.id.clDynamic)?.takeIf { it.visibility == View.VISIBLE } }
        about.requireView().findViewById<View>(R.id.tvMore).performClick()
        val list = Robolectric.buildActivity(PersonalDynamicActivity::class.java, nextStartedActivity()).setup().get()
        val rows = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // The dynamic published last is listed first.
        await("both dynamics") { rows.texts(CommonR.id.tvContent).takeIf { it == listOf("晚上看电影", "今天去爬山了") } }
        list.window.decorView.png("personal-dynamic.png")
        rows.getChildAt(0).performClick()
        val details = nextStartedActivity()
        assertEquals(DynamicDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(newest, details.getIntExtra("detailsId", 0))
    }

    @Test fun herVideoIntroPlaysFullScreenAndBackCloses() {
        val her = signIn("13722220015", "小雪", 2)
        val video = "http://127.0.0.1/her-intro.mp4"
        HomeStore.of(Backend.get()).addVideoShow(her.userId, video)
        // ShadowMediaPlayer needs media info registered for a data source before a player on it
        // can prepare; MediaInfo(5000, 0) gives a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(5000, 0))
        signIn("13722220016", "阿峰", 1)
        val (page, _) = herProfile(her.userId, "小雪")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.clVideo).performClick()
        val intent = nextStartedActivity()
        // The player is handed the video URL in the extra named result.
        assertEquals(video, intent.getStringExtra("result"))
        val player = Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup().get()
        await("her video playing") { player.mVodPlayer?.isPlaying?.takeIf { it } }
        player.window.decorView.png("video-play.png")
        player.onBackPressed()
        assertTrue(player.isFinishing)
    }

    @Test fun theProfileShowsWhatTheServerHoldsAndFollowsChatsCallsFromIt() {
        val her = signIn("13722220001", "小红", 2)
        val store = HomeStore.of(Backend.get())
        store.publishDynamic(her.userId, 1, "今天天气很好", listOf(), "http://127.0.0.1/cover.jpg", "")
        store.receiveGift(her.userId, "玫瑰", "http://127.0.0.1/rose.png", 3)
        val me = signIn("13722220002", "阿强", 1)

        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", her.userId).navigation()
        val page = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
        await("her name") { page.findViewById<TextView>(R.id.tvTitle).text.takeIf { it == "小红" } }
        val about = await("关于我") { page.supportFragmentManager.fragments.filterIsInstance<PersonalDetailsFragment>().firstOrNull() }
        // 1/1 because her one gift kind was received.
        await("her gift wall") { about.view?.findViewById<TextView>(R.id.tvGiftNumber)?.text?.takeIf { it == "已点亮1/1" } }
        await("her dynamics") { about.view?.findViewById<View>(R.id.clDynamic)?.takeIf { it.visibility == View.VISIBLE } }
        page.window.decorView.png("personal-details.png")

        // Follow from the more menu; the menu then offers to unfollow
        assertEquals(0, page.isFollow)
        menu(page, "关注")
        await("the follow state") { page.isFollow.takeIf { it == 1 } }
        // The follow is checked on the server as well as in the page's isFollow field.
        assertTrue(Backend.get().follows().follows(me.userId, her.userId))
        menu(page, "取消关注")
        await("the unfollow") { page.isFollow.takeIf { it == 0 } }
        assertFalse(Backend.get().follows().follows(me.userId, her.userId))

        // Chat opens the chat with her (the first tap only loads my own profile, opened here without the main screen)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        if (cachedMyInfo == null) {
            page.findViewById<View>(R.id.llChat).performClick()
            await("my profile") { cachedMyInfo }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        page.findViewById<View>(R.id.llChat).performClick()
        val chat = nextStartedActivity()
        assertEquals(her.userId.toString(), (chat.getSerializableExtra("chatInfo") as ChatInfo).id)

        // A video call goes to the call coordinator
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.tvVideoChat).performClick()
        // A pending preparation shows the video-chat tap reached the call coordinator.
        assertTrue(CallDialRequestCoordinator.hasPendingPreparation())
        CallDialRequestCoordinator.onSessionChanged()

        // Report opens the report screen for her
        menu(page, "举报")
        val report = nextStartedActivity()
        assertEquals(ReportActivity::class.java.name, report.component!!.className)
        // The report is keyed by her userId as a string.
        assertEquals(her.userId.toString(), report.getStringExtra("detailsId"))
        val reportPage = Robolectric.buildActivity(ReportActivity::class.java, report).setup().get()
        // The reason's text view sits inside a row, so the tap goes to its parent.
        await("the reasons") { reportPage.window.decorView.withText("广告骚扰") }.let { (it.parent as View).performClick() }
        reportPage.findViewById<View>(CommonR.id.tvReport).performClick()
        // singleOrNull keeps the wait going until exactly one complaint about her exists, then
        // checks who filed it and why.
        await("the complaint") { store.complaintsAbout(her.userId.toString()).singleOrNull() }.let {
            assertEquals(me.userId, it["reporter"])
            assertEquals("广告骚扰", it["reason"])
        }
        await("the report page closing") { reportPage.isFinishing.takeIf { it } }

        // Back reports the visit, then the page closes
        page.onBackPressed()
        await("the page closing") { page.isFinishing.takeIf { it } }
        // The visit is recorded once, from the back press, with the viewer as the visitor.
        assertEquals(listOf(me.userId), store.visitsOf(her.userId).map { it.visitor })
    }

    @Test fun aMissingUserClosesThePageAndOnesOwnPageRefusesAndLeavesNoVisit() {
        val me = signIn("13722220003", "阿明", 1)
        // An id that none of the signIn calls here created.
        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", 999999).navigation()
        val missing = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
        await("the missing user's page closing") { missing.isFinishing.takeIf { it } }
        // A missing user gets the 该用户不存在 toast, and the page closes.
        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast())

        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", me.userId).navigation()
        val own = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
        await("my name") { own.findViewById<TextView>(R.id.tvTitle).text.takeIf { it == "阿明" } }
        // While my profile is not cached, each pass taps chat, which only loads it, and returns
        // null so the wait goes on.
        await("my profile") { cachedMyInfo ?: own.findViewById<View>(R.id.llChat).performClick().let { null } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        own.findViewById<View>(R.id.llChat).performClick()
        // Once the profile is loaded, chatting with oneself is refused with the 您不能和自己聊天 toast.
        assertEquals("您不能和自己聊天", ShadowToast.getTextOfLatestToast())
        own.onBackPressed()
        assertTrue(own.isFinishing)
        // Leaving one's own page records no visit.
        assertTrue(HomeStore.of(Backend.get()).visitsOf(me.userId).isEmpty())
    }
}
