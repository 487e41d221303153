package com.garberex.mine.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.api.CommonApi
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SetFollowParams
import com.garberex.common.widget.dialog.MoreMenuDialog
import com.garberex.mine.ui.chatSettings.ChatSettingsActivity
import com.garberex.mine.ui.chatSettings.GreetingsSettingsActivity
import com.garberex.mine.ui.personalData.RealPeopleAuthenticationResultActivity
import com.garberex.mine.ui.settings.SettingsActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

/** More mine jobs: follows, the quick-match answer mode, greetings, and the real-person result screen (its licence check refuses). */
@RunWith(RobolectricTestRunner::class)
class MineJobsTest {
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

    @Test fun unfollowingFromMyFollowsRemovesTheRelation() {
        val star = signIn("13700000701", "海浪", 2)
        val me = signIn("13700000702", "橘子", 1)
        runBlocking {
            assertTrue(RetrofitManager.getService(CommonApi::class.java)
                .requestSetFollow(RequestParams(SetFollowParams(me.userId, star.userId, 1, -10, 0))).isSuccess)
        }
        val (_, mine) = MineScreens.mineTab()
        until("follow count") { mine.requireView().findViewById<TextView>(R.id.tvFollow).text.toString() == "1" }
        click(mine.requireView().findViewById(R.id.llFollow))
        val follows = MineScreens.open(MyFollowActivity::class.java)
        val list = follows.findViewById<RecyclerView>(R.id.recyclerView)
        until("followed listed") { MineScreens.findText(list, "海浪") != null }
        click(list.getChildAt(0).findViewById(R.id.ivMore))
        MineScreens.clickText(MineScreens.dialog<MoreMenuDialog>().window!!.decorView, "不再关注")
        until("unfollowed") { !Backend.get().follows().follows(me.userId, star.userId) }
        until("row removed") { MineScreens.findText(list, "海浪") == null }
    }

    @Test fun theQuickMatchAnswerModeIsSavedOnTheServer() {
        val me = signIn("13700000703", "白云", 1)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        val settings = MineScreens.open(SettingsActivity::class.java)
        click(settings.findViewById(R.id.tvChatSetting))
        val chat = MineScreens.open(ChatSettingsActivity::class.java)
        click(chat.findViewById(R.id.llAVCall))
        MineScreens.clickText(MineScreens.dialog<MoreMenuDialog>().window!!.decorView, "暂不接听")
        until("saved") { Backend.get().accounts().byId(me.userId).details.get("callSet")?.asInt == 3 }
        assertEquals("暂不接听", chat.findViewById<TextView>(R.id.tvAVCall).text.toString())
    }

    @Test fun greetingsSettingsShowsWhatIsSet() {
        val me = signIn("13700000704", "星星", 2)
        Backend.get().accounts().byId(me.userId).details.addProperty("sayHiVoice", "http://127.0.0.1/voice/hi.mp3")
        MineScreens.mineTab()
        ARouter.getInstance().build("/mine/GreetingsSettingsActivity").navigation()
        val greetings = MineScreens.open(GreetingsSettingsActivity::class.java)
        until("voice set") { greetings.findViewById<TextView>(R.id.tvVoice).text.toString() == "已设置" }
        assertEquals("", greetings.findViewById<TextView>(R.id.tvText).text.toString())
    }

    @Test fun theRealPeopleCheckStopsAtItsRefusingLicence() {
        signIn("13700000705", "晚霞", 2)
        MineScreens.mineTab()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA)
        ARouter.getInstance().build("/mine/RealPeopleAuthenticationResultActivity").withInt("type", 2).navigation()
        val result = MineScreens.open(RealPeopleAuthenticationResultActivity::class.java)
        assertEquals(android.view.View.VISIBLE, result.findViewById<android.view.View>(R.id.clFail).visibility)
        click(result.findViewById(R.id.tvAgain))
        idle(1500)
        // The licence is refused: the liveness screen is never opened.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(result.isFinishing)
    }

    @Test fun revokingThePreferentialZoneAdmissionClearsItOnTheServer() {
        val me = signIn("13700000706", "小鹿", 2)
        Backend.get().accounts().byId(me.userId).details.apply { // admitted by the platform's review
            addProperty("chatVideo", "http://127.0.0.1/video/intro.mp4")
            addProperty("preferentialZoneStatus", 2)
        }
        val (_, mine) = MineScreens.mineTab()
        until("profile loaded") { mine.requireView().findViewById<TextView>(R.id.tvName).text.toString() == "小鹿" }
        MineScreens.menu(mine, "超值专区") // admitted: the entry offers revoking
        click(MineScreens.dialog<com.garberex.common.widget.dialog.OpenPermissionDialog>()
            .findViewById<android.view.View>(com.garberex.common.R.id.tvConfirm)!!)
        until("revoked") { Backend.get().accounts().byId(me.userId).details.get("preferentialZoneStatus").asInt == 0 }
    }
}
