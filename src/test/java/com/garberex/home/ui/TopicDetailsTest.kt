/*
 * Seeds a woman's account, a topic, two dynamics and a home banner that points at the topic, then
 * signs in a man and follows the banner. Only the photo dynamic is tagged with the topic. The
 * untagged video dynamic is there to show that the topic page lists only that topic's dynamics.
 * The test checks three things: the launched activity is TopicDetailsActivity, its title is the
 * topic name, and its list holds exactly the tagged post. Koin is stopped after each test because
 * each test's app starts it again.
 */
package com.garberex.home.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.backend.HomeStore
import com.garberex.fjmyh.MainActivity
import com.garberex.home.R
import com.garberex.testing.all
import com.garberex.testing.await
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.garberex.common.R as CommonR

/** A topic's banner on the home tab opens the topic page with its dynamics. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TopicDetailsTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @After fun closeApp() {
        stopKoin()
    }

    @Test fun aTopicsBannerOpensTheTopicWithItsDynamic() {
        val her = signIn("13711110101", "小雨", 2)
        // Writes the home data straight into the running backend rather than going through the
        // app's screens.
        val store = HomeStore.of(Backend.get())
        val topic = store.addTopic("周末去哪儿")
        // The trailing topic argument ties this post to the topic; the two empty strings sit where
        // the video post below passes an image URL and a video URL.
        store.publishDynamic(her.userId, 1, "周末去看海", listOf("http://127.0.0.1/sea1.jpg", "http://127.0.0.1/sea2.jpg"),
            "", "", topic)
        // No topic is passed here, so this post must not appear on the topic page.
        store.publishDynamic(her.userId, 3, "跳舞视频", listOf(), "http://127.0.0.1/dance.jpg", "http://127.0.0.1/dance.mp4")
        // The banner's target is the topic's value as a string; the page it opens has to resolve
        // the topic from that.
        store.addBanner(4, "http://127.0.0.1/topic.png", 3, topic.toString(), "周末去哪儿")
        signIn("13711110102", "阿海", 1)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = await("the home tab") { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() }
        // The banner view is only used once it is VISIBLE, because before the banner data arrives
        // it has nothing to click.
        val banner = await("the banner") { home.requireView().findViewById<View>(R.id.banner).takeIf { it.visibility == View.VISIBLE } }
        // Of the banner's image views, only one that already has a click listener is tapped, so
        // views that have not been bound yet are skipped.
        await("the banner's page") { banner.all<ImageView>().firstOrNull { it.hasOnClickListeners() } }.performClick()
        val intent = nextStartedActivity()
        // The intent's target class is checked before the activity is built from it, so a wrong
        // route fails here with a clear message.
        assertEquals(TopicDetailsActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(TopicDetailsActivity::class.java, intent).setup().get()
        await("the topic's name") { page.findViewById<TextView>(CommonR.id.tvTitle).text.takeIf { it == "周末去哪儿" } }
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Comparing against exactly one content string makes the test fail if the untagged video
        // post leaks into the topic.
        await("its dynamic") { list.texts(CommonR.id.tvContent).takeIf { it == listOf("周末去看海") } }
        page.window.decorView.png("topic-details.png")
    }
}
