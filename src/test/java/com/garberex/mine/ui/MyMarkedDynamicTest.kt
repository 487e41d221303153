/*
 * Robolectric tests of the mine header's 赞 and 收藏 pages. They run against a local backend where
 * another account publishes dynamics and the signed-in account likes or collects them through
 * HomeStore. Each test opens the mine tab, waits for the cached profile, taps a header entry and
 * waits for the list before checking its rows. The first test also checks the details intent and
 * the second the empty state. Preferences are cleared before each test and Koin is stopped after
 * it.
 */
package com.garberex.mine.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.backend.HomeStore
import com.garberex.common.support.cachedMyInfo
import com.garberex.common.utils.SpUtils
import com.garberex.dynamic.ui.details.DynamicDetailsActivity
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.garberex.testing.withText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.garberex.common.R as CommonR

/** The mine header's 赞 and 收藏: the dynamics the account liked or collected, as the server holds them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyMarkedDynamicTest {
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

    /** Her two dynamics (one with pictures, one video); returns their ids. */
    private fun herDynamics(phone: String, name: String): Pair<Int, Int> {
        // Signs her in to publish, so the caller has to sign in as the viewing account afterwards.
        val her = signIn(phone, name, 2)
        val store = HomeStore.of(Backend.get())
        val pictures = store.publishDynamic(her.userId, 1, "周末去看海", listOf("http://127.0.0.1/sea1.jpg",
            "http://127.0.0.1/sea2.jpg"), "", "")
        val video = store.publishDynamic(her.userId, 3, "跳舞视频", listOf(), "http://127.0.0.1/dance.jpg",
            "http://127.0.0.1/dance.mp4")
        return pictures to video
    }

    /** The mine tab once my profile has loaded (the header's entries need it). */
    private fun mineTab(): MineFragment {
        val (_, mine) = MineScreens.mineTab()
        // Waits until cachedMyInfo is set before the header entries are used.
        until("my profile") { cachedMyInfo != null }
        return mine
    }

    /** Taps the mine header's entry (llLike / llCollect) and returns the page and its list once it shows something. */
    private fun <T : MyMarkedDynamicActivity<*>> open(mine: MineFragment, entry: Int, type: Class<T>): Pair<T, RecyclerView> {
        click(mine.requireView().findViewById(entry))
        val page = MineScreens.open(type)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Any child counts as loaded, and that includes the empty-state view, which the second
        // test finds inside the list.
        until("the list") { list.childCount > 0 }
        return page to list
    }

    @Test fun aLikedDynamicShowsUnder赞AndItsRowOpensItsDetails() {
        val (pictures, _) = herDynamics("13700000901", "小雨")
        val me = signIn("13700000902", "阿海", 1)
        // Likes her picture dynamic as me, straight in the store, before the tab opens.
        HomeStore.of(Backend.get()).apply { toggleFabulous(me.userId, dynamic(pictures)) }

        val (page, list) = open(mineTab(), R.id.llLike, MyLikeDynamicActivity::class.java)
        until("the liked dynamic") { list.texts(CommonR.id.tvContent) == listOf("周末去看海") }
        // The row's tvLove shows the single like as "1".
        assertEquals(listOf("1"), list.texts(CommonR.id.tvLove))
        page.window.decorView.png("mine-like-dynamic.png")
        click(list.getChildAt(0))
        // The row starts DynamicDetailsActivity, and its detailsId extra carries the liked
        // dynamic's id.
        val details = nextStartedActivity()
        assertEquals(DynamicDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(pictures, details.getIntExtra("detailsId", 0))
    }

    @Test fun aCollectedDynamicShowsUnder收藏AndNothingLikedShowsTheEmptyState() {
        val (_, video) = herDynamics("13700000903", "小雪")
        val me = signIn("13700000904", "阿山", 1)
        // Collects her video dynamic only, so the 赞 page will have nothing to show.
        HomeStore.of(Backend.get()).apply { toggleCollect(me.userId, dynamic(video)) }

        val mine = mineTab()
        // The header's 收藏 count must read 1 before its page is opened.
        until("the header's 收藏 count") { mine.requireView().findViewById<TextView>(R.id.tvCollect).text == "1" }
        val (collected, list) = open(mine, R.id.llCollect, MyCollectDynamicActivity::class.java)
        until("the collected dynamic") { list.texts(CommonR.id.tvContent) == listOf("跳舞视频") }
        collected.window.decorView.png("mine-collect-dynamic.png")
        // Closes the 收藏 page before the 赞 entry is tapped from the same tab.
        collected.finish()
        val (liked, empty) = open(mine, R.id.llLike, MyLikeDynamicActivity::class.java)
        // With nothing liked, the list shows 暂无数据 as a visible view.
        until("the empty state") { empty.withText("暂无数据")?.visibility == View.VISIBLE }
        liked.window.decorView.png("mine-like-dynamic-empty.png")
    }
}
