/*
 * Drives the home tab of MainActivity against accounts, banners and activities seeded in the
 * Backend. It checks that the 遇见, 新秀 and 特惠专区 lists show what the server holds, and that rows, the
 * banner, the activity entry and the quick-match menu open the right screens. In each test the
 * last signIn is the viewer whose main screen is built. row() searches every RecyclerView under a
 * page for the child whose tvName shows a name, so it only finds rows that are currently laid out.
 */
package com.garberex.home.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.backend.HomeStore
import com.garberex.common.api.CommonApi
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SetPreferentialZoneParams
import com.garberex.common.support.Constants
import com.garberex.common.support.cachedMyInfo
import com.garberex.common.ui.WebViewActivity
import com.garberex.fjmyh.MainActivity
import com.garberex.home.R
import com.garberex.testing.all
import com.garberex.testing.await
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.garberex.testing.withText
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.garberex.testing.png
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home tab inside the main screen, with its three lists loaded from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @After fun closeApp() {
        stopKoin()
    }

    /** The row of the list under page that shows name. */
    private fun row(page: View, name: String): View? =
        page.all<RecyclerView>().flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            .firstOrNull { it.texts(R.id.tvName).contains(name) }

    @Test fun theListsShowTheUsersTheServerHoldsAndLeadToTheirProfiles() {
        signIn("13711110001", "大山", 1)
        val hong = signIn("13711110002", "小红", 2)
        val lan = signIn("13711110003", "小兰", 2)
        // 小兰 (her intro video set) applies to the preferential zone through the app's API, as the mine tab's
        // switch does, and the platform admits her
        val lanAccount = Backend.get().accounts().byId(lan.userId)
        // The intro video is set on the account before she applies to the zone.
        lanAccount.details.addProperty("chatVideo", "http://127.0.0.1/lan.mp4")
        // runBlocking calls the suspend API directly, and isSuccess asserts the server accepted
        // the request.
        runBlocking {
            assertTrue(RetrofitManager.getService(CommonApi::class.java)
                .requestSetPreferentialZoneStatus(RequestParams(SetPreferentialZoneParams(lan.userId, 1))).isSuccess)
        }
        lanAccount.details.addProperty("preferentialZoneStatus", 2)
        val me = signIn("13711110004", "阿强", 1)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = await("the home tab") { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() }
        // Waits for the home tab's child fragment of the given type; the 新秀 and 特惠专区 pages only
        // appear after their tabs are chosen.
        fun <T> page(type: Class<T>) = await(type.simpleName) { home.childFragmentManager.fragments.filterIsInstance(type).firstOrNull() }

        // 遇见: the women (a man sees the other sex), not the other man
        val meet = page(HotPushFragment::class.java).requireView()
        // takeIf returns 小红's row only once 小兰's row exists too, so the wait ends when both are
        // shown.
        await("小红 and 小兰 in the meet list") { row(meet, "小红")?.takeIf { row(meet, "小兰") != null } }
        // Checked only after both women appear, so a null here means he is left out, not that the
        // list is still loading.
        assertEquals(null, row(meet, "大山"))
        main.window.decorView.png("home-meet.png")

        // Say hello to 小兰: the server records it and the row turns to "私信"
        row(meet, "小兰")!!.findViewById<View>(R.id.clMenu).performClick()
        // Waits until HomeStore records the greeting from the viewer to her, proving the tap
        // reached the server.
        await("the greeting") { Backend.get().let { HomeStore.of(it).greeted(me.userId, lan.userId) }.takeIf { it } }
        await("the row's 私信 button") { row(meet, "小兰")!!.texts(R.id.tvMenu).takeIf { it == listOf("私信") } }

        // Tap on 小红 opens her profile by its route
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        row(meet, "小红")!!.performClick()
        val profile = nextStartedActivity()
        assertEquals(PersonalDetailsActivity::class.java.name, profile.component!!.className)
        // The profile is opened with her id as an int extra named userId, 0 when it is missing.
        assertEquals(hong.userId, profile.getIntExtra("userId", 0))

        // 新秀 and 特惠专区 load when their tabs are chosen
        home.requireView().withText("新秀")!!.performClick()
        val stars = page(UpAndComingStarFragment::class.java).requireView()
        await("小红 among the new stars") { row(stars, "小红") }
        home.requireView().withText("特惠专区")!!.performClick()
        val zone = page(PreferentialZoneFragment::class.java).requireView()
        await("小兰 in the preferential zone") { row(zone, "小兰") }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        main.window.decorView.png("home-preferential-zone.png")
        // 小红 never applied, so the zone must not list her.
        assertEquals(null, row(zone, "小红"))
        // her invite button dials her at the preferential price through the call coordinator
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        row(zone, "小兰")!!.findViewById<View>(R.id.tvInvite).performClick()
        // A pending preparation shows the invite tap reached the call coordinator.
        assertTrue(CallDialRequestCoordinator.hasPendingPreparation())
        CallDialRequestCoordinator.onSessionChanged()
    }

    @Test fun theBannerAndTheActivityEntryComeFromTheServer() {
        val store = HomeStore.of(Backend.get())
        store.addBanner(4, "http://127.0.0.1/banner.png", 1, "http://127.0.0.1/page.html", "新人礼")
        store.runActivity("周末狂欢", "http://127.0.0.1/activity.html?from=home", "2099-01-01 00:00:00")
        val me = signIn("13711110005", "阿明", 1)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = await("the home tab") { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() }
        // The banner view only becomes visible once banner data has arrived.
        await("the banner") { home.requireView().findViewById<View>(R.id.banner).takeIf { it.visibility == View.VISIBLE } }
        // the activity is asked for 3 s after the tab opens; its entry opens the page for this user
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val entry = await("the activity entry") {
            home.requireView().findViewById<android.widget.TextView>(R.id.tvActivite).takeIf { it.visibility == View.VISIBLE && it.text == "周末狂欢" }
        }
        entry.performClick()
        val page = nextStartedActivity()
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The activity URL already has a query, so the app joins the user with &: ?from=home
        // becomes ?from=home&userId= followed by the viewer's id.
        assertEquals("http://127.0.0.1/activity.html?from=home&userId=${me.userId}", page.getStringExtra(Constants.KEY_WEBVIEW_PATH))
    }

    @Test fun anActivityEntryWithoutAPageOpensNothing() {
        // An activity with a title but no page URL.
        HomeStore.of(Backend.get()).runActivity("周末狂欢", null, "2099-01-01 00:00:00")
        signIn("13711110007", "阿杰", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = await("the home tab") { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val entry = await("the activity entry") {
            home.requireView().findViewById<android.widget.TextView>(R.id.tvActivite).takeIf { it.visibility == View.VISIBLE && it.text == "周末狂欢" }
        }
        entry.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // generateSequence drains every started intent until the queue returns null, so a
        // WebViewActivity anywhere in it fails the check.
        val started = generateSequence { shadowOf(main.application).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(WebViewActivity::class.java.name in started)
    }

    @Test fun theQuickMatchMenuShowsAndItsVideoRowOpensTheMatch() {
        signIn("13711110006", "阿亮", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = await("the home tab") { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() }
        val menu = home.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val video = await("the 视频速配 row") {
            (0 until menu.childCount).map { menu.getChildAt(it) }.firstOrNull { it.texts(R.id.tvName).contains("- 视频速配 -") }
        }
        // A positive height shows the row was measured and laid out, not only bound.
        assertTrue(video.height > 0)
        // While my profile is not cached, each pass taps the row, which only loads the profile,
        // and returns null so the wait goes on.
        await("my profile") { cachedMyInfo ?: video.performClick().let { null } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        video.performClick()
        val match = nextStartedActivity()
        assertEquals("com.garberex.message.ui.call.CallQuickMatingActivity", match.component!!.className)
        // The video row starts the match with type 2.
        assertEquals(2, match.getIntExtra("type", 0))
    }
}
