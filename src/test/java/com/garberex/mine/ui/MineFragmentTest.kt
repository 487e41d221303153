/*
 * Robolectric tests of the mine tab and the screens its header and menu open, run against a local
 * backend shared by the class. Accounts come from signIn, and relations are set through the app's
 * own Retrofit API or straight in the backend. The tests then poll the UI with until and compare
 * what it shows against the backend's state. The preference store is cleared before each test and
 * Koin is stopped after it.
 */
package com.garberex.mine.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.common.api.CommonApi
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SetFollowParams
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
import com.garberex.testing.tree

/** The mine tab (profile, counts, menu) and the screens of its header and menu: fans, props, personal centre. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MineFragmentTest {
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
     * Posts a follow of dest by follower through the app's RetrofitManager and CommonApi, blocking
     * until the reply comes, and fails the test unless the reply isSuccess.
     */
    private fun follow(follower: Int, dest: Int) = runBlocking {
        assertTrue(RetrofitManager.getService(CommonApi::class.java)
            .requestSetFollow(RequestParams(SetFollowParams(follower, dest, 1, -10, 0))).isSuccess)
    }

    @Test fun theMineTabShowsTheProfileAndTheFollowCounts() {
        val me = signIn("13700000001", "晚霞", 1)
        val fan = signIn("13700000002", "清风", 2)
        follow(fan.userId, me.userId)
        // Signing in as the fan made the fan's session current, so the first account signs in
        // again before the tab opens.
        signIn("13700000001")
        val (_, mine) = MineScreens.mineTab()
        val v = mine.requireView()
        until("profile shown") { v.findViewById<TextView>(R.id.tvName).text.toString() == "晚霞" }
        assertEquals("ID:${me.userId}", v.findViewById<TextView>(R.id.tvId).text.toString())
        // Fans reads 1 from the fan's follow, while follows stays 0 because she follows nobody.
        until("counts shown") { v.findViewById<TextView>(R.id.tvFans).text.toString() == "1" }
        v.rootView.png("mine-tab.png")
        assertEquals("0", v.findViewById<TextView>(R.id.tvFollow).text.toString())

        // The fans list, opened from the header, follows the fan back on the server.
        click(v.findViewById(R.id.llFans))
        val fans = MineScreens.open(MyFansActivity::class.java)
        val list = fans.findViewById<RecyclerView>(R.id.recyclerView)
        until("fan listed") { MineScreens.findText(list, "清风") != null }
        // Tapping the first row's tvFollow follows the fan back. The test checks this first in the
        // backend, then in the row's 已回关 label.
        click(list.getChildAt(0).findViewById(R.id.tvFollow))
        until("followed back") { Backend.get().follows().follows(me.userId, fan.userId) }
        until("row shows it") { MineScreens.findText(list, "已回关") != null }
        fans.window.decorView.png("mine-fans.png")
        // the fan's row opens the fan's profile
        click(list.getChildAt(0))
        // The profile lives in another module, so the test checks only the started intent: its
        // class name and a userId extra equal to the fan's id.
        val profile = com.garberex.testing.nextStarted()
        assertEquals("com.garberex.home.ui.PersonalDetailsActivity", profile.component!!.className)
        assertEquals(fan.userId, profile.getIntExtra("userId", 0))
    }

    @Test fun aChatCardHeldShowsInMyProps() {
        val me = signIn("13700000003", "小鹿", 1)
        Backend.get().mine().addCards(me.userId, 2, 1) // a chat card as the dial (蛋生转盘) gives one
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_props))
        val props = MineScreens.open(MyPropsActivity::class.java)
        val list = props.findViewById<RecyclerView>(R.id.recyclerView)
        // Exactly one row is expected for the single card given.
        until("card listed") { (list.adapter?.itemCount ?: 0) == 1 }
        assertTrue(MineScreens.findText(list, props.getString(R.string.props_card_message)) != null)
    }

    @Test fun aWomanSeesHerPersonalCentre() {
        signIn("13700000004", "月亮", 2)
        signIn("13700000004") // logged in again: the login now reports her sex
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_personal_center))
        val centre = MineScreens.open(PersonalCenterActivity::class.java)
        // A new account's today-reward reads "0" once the stats have loaded.
        until("stats shown") { centre.findViewById<TextView>(R.id.tvTodayReward).text.toString() == "0" }
        centre.window.decorView.png("mine-personal-centre.png")
        // the statistics are the refresh layout's content
        assertTrue(centre.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.smartRefreshLayout).tree()
            .contains(centre.findViewById(R.id.tvTodayReward)))
        assertFalse(centre.isFinishing)
    }
}
