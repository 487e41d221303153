/*
 * Adds two women's video shows to HomeStore and signs in a man to view them. Opens the first
 * woman's profile by route and taps its intro video. Checks the VideoShowDetailsActivity that this
 * tap starts: its list holds both shows with hers first. A show's call button leaves a pending
 * preparation in CallDialRequestCoordinator.
 */
package com.garberex.dynamic.ui.video_show

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.backend.Backend
import com.garberex.backend.HomeStore
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.dynamic.R
import com.garberex.home.ui.PersonalDetailsActivity
import com.garberex.testing.await
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.signIn
import com.garberex.testing.texts
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The video shows, opened from a profile's intro video as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class VideoShowTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @After fun closeApp() {
        stopKoin()
    }

    @Test fun theIntroVideoOpensTheVideoShowsOfTheUsersTheServerHolds() {
        val store = HomeStore.of(Backend.get())
        val hong = signIn("13733330001", "小红", 2)
        // Each woman signs in before her show is added under her user id.
        store.addVideoShow(hong.userId, "http://127.0.0.1/hong.mp4")
        val lan = signIn("13733330002", "小兰", 2)
        store.addVideoShow(lan.userId, "http://127.0.0.1/lan.mp4")
        // The viewer has no show of his own, so the list is expected to hold exactly two.
        signIn("13733330003", "阿强", 1)

        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", hong.userId).navigation()
        val profile = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
        // The tap waits until tXCloudVideoView on the profile is visible.
        val intro = await("her intro video") {
            profile.findViewById<View>(com.garberex.home.R.id.tXCloudVideoView).takeIf { it.visibility == View.VISIBLE }
        }
        intro.performClick()
        val shows = Robolectric.buildActivity(VideoShowDetailsActivity::class.java, nextStartedActivity()).setup().get()
        val pager = shows.findViewById<RecyclerView>(R.id.recyclerView)
        // her video first, then the others' (not the viewer's)
        await("both video shows") { pager.adapter!!.itemCount.takeIf { it == 2 } }
        // A second of looper time lets the pager lay out its children before the first one is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf("小红"), pager.getChildAt(0).texts(R.id.tvName))

        // The call button of a video goes to the call coordinator
        pager.getChildAt(0).findViewById<View>(R.id.tv_videocall_itemvs).performClick()
        // The call tap leaves a pending preparation. onSessionChanged is then called before the
        // test ends.
        assertTrue(CallDialRequestCoordinator.hasPendingPreparation())
        CallDialRequestCoordinator.onSessionChanged()
    }
}
