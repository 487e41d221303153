/*
 * More Robolectric tests of the mine module, covering follows, chat settings, greetings, the
 * real-person result screen, the preferential zone, the signing web page and beauty settings. Each
 * test signs in, opens a page through the mine tab, a menu or an ARouter route, and acts on it. It
 * then polls until the backend or the UI shows the expected result. The backend is started once
 * for the class, the preference store is cleared before each test, and Koin is stopped after each.
 */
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
import com.garberex.testing.withText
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
        // The follow is set through the app's API with me as follower, so the mine tab's follow
        // count reads 1 before the list is opened.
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
        // Unfollowing goes through the row's more-menu dialog, and the test checks the relation in
        // the backend before it checks the row has left the list.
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
        // The chosen answer mode is stored in the account's details JSON as callSet, and picking
        // 暂不接听 saves 3.
        until("saved") { Backend.get().accounts().byId(me.userId).details.get("callSet")?.asInt == 3 }
        assertEquals("暂不接听", chat.findViewById<TextView>(R.id.tvAVCall).text.toString())
    }

    @Test fun greetingsSettingsShowsWhatIsSet() {
        val me = signIn("13700000704", "星星", 2)
        // The voice greeting is set straight in the backend before the page loads. The page shows
        // 已设置 for the voice and an empty text, since no greeting text was set.
        Backend.get().accounts().byId(me.userId).details.addProperty("sayHiVoice", "http://127.0.0.1/voice/hi.mp3")
        MineScreens.mineTab()
        // The page is opened by its ARouter route; the mine tab is opened first so the app is
        // running and signed in.
        ARouter.getInstance().build("/mine/GreetingsSettingsActivity").navigation()
        val greetings = MineScreens.open(GreetingsSettingsActivity::class.java)
        until("voice set") { greetings.findViewById<TextView>(R.id.tvVoice).text.toString() == "已设置" }
        assertEquals("", greetings.findViewById<TextView>(R.id.tvText).text.toString())
    }

    @Test fun theRealPeopleCheckStopsAtItsRefusingLicence() {
        signIn("13700000705", "晚霞", 2)
        MineScreens.mineTab()
        // Grants storage and camera permissions through the shadow application before the page
        // asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA)
        // With type 2 the fail panel is visible, while the route without a type, as in the next
        // test, leaves it GONE.
        ARouter.getInstance().build("/mine/RealPeopleAuthenticationResultActivity").withInt("type", 2).navigation()
        val result = MineScreens.open(RealPeopleAuthenticationResultActivity::class.java)
        assertEquals(android.view.View.VISIBLE, result.findViewById<android.view.View>(R.id.clFail).visibility)
        click(result.findViewById(R.id.tvAgain))
        // The idle gives the licence check its time, and afterwards no activity has been started.
        idle(1500)
        // The licence is refused: the liveness screen is never opened.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(result.isFinishing)
    }

    @Test fun aNewAvatarOnTheRealPeopleResultIsComparedAndTheRefusalShown() {
        val me = signIn("13700000708", "浪漫的星星", 2)
        MineScreens.mineTab()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA)
        ARouter.getInstance().build("/mine/RealPeopleAuthenticationResultActivity").navigation()
        val result = MineScreens.open(RealPeopleAuthenticationResultActivity::class.java)
        assertEquals(android.view.View.GONE, result.findViewById<android.view.View>(R.id.clFail).visibility)
        // the avatar is picked again from the album, saved, then compared: the licensed comparison refuses here
        val picture = java.io.File(result.cacheDir, "face.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        com.luck.picture.lib.basic.PictureSelector.setPendingSelection(listOf(
            com.luck.picture.lib.entity.LocalMedia().apply { path = picture.path; realPath = picture.path }))
        click(MineScreens.binding<com.garberex.mine.databinding.ActivityRealPeopleAuthenticationResultBinding>(result).tvSure)
        MineScreens.clickText(MineScreens.shownDialog<MoreMenuDialog>().window!!.decorView, "从相册选择")
        // The saved avatar shows first in the backend's headPortrait, then the fail panel turns
        // visible after the comparison.
        until("avatar saved") { Backend.get().accounts().byId(me.userId).headPortrait.contains("face.jpg") }
        until("refusal shown") { result.findViewById<android.view.View>(R.id.clFail).visibility == android.view.View.VISIBLE }
    }

    @Test fun thePreferentialZoneEntryOpensTheIntroVideoScreenToApply() {
        signIn("13700000706", "安静的小鹿", 2)
        val (_, mine) = MineScreens.mineTab()
        until("profile loaded") { mine.requireView().findViewById<TextView>(R.id.tvName).text.toString() == "安静的小鹿" }
        // The entry is tapped only once it shows 提交申请, the state of an account that has not
        // applied.
        until("its state shown") { mine.requireView().withText("提交申请") != null }
        MineScreens.menu(mine, "超值专区") // not applied yet: the application starts with the intro video
        MineScreens.open(com.garberex.mine.ui.chatSettings.PreferentialZoneVideoActivity::class.java)
    }

    @Test fun theSigningPageOpensTheUrlItIsGivenByItsRoute() {
        signIn("13700000707", "认真的橘子", 2)
        MineScreens.mineTab()
        // Builds the URL on the backend's host and passes it with the marks and marksCashId
        // extras. The page must load exactly that URL with JavaScript on.
        val url = Backend.get().host() + "share/sign.html?marksCashId=1"
        ARouter.getInstance().build("/mine/SignOnWebViewActivity").withString("url", url)
            .withDouble("marks", 1000.0).withInt("marksCashId", 1).navigation()
        val page = MineScreens.open(com.garberex.mine.ui.integral.SignOnWebViewActivity::class.java)
        val web = page.findViewById<android.webkit.WebView>(R.id.webView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
    }

    @Test fun beautySettingsOpenFromSettingsWithTheCameraGranted() {
        signIn("13700000708", "可爱的星星", 2)
        // Audio is granted here along with the camera and storage permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        val settings = MineScreens.open(SettingsActivity::class.java)
        click(settings.findViewById(R.id.tvBeauty))
        val beauty = MineScreens.open(com.garberex.mine.ui.chatSettings.BeautySettingsActivity::class.java)
        assertFalse(beauty.isFinishing)
        // Posting null on the setBeautyFinishActivity bus key is enough to make the page finish.
        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("setBeautyFinishActivity").post(null)
        until("closed on the event") { beauty.isFinishing }
    }
}
