/*
 * Runs three mine-module flows in Robolectric against one in-process Backend that the whole class
 * shares: teen mode, the unban appeal and the list of viewed profiles. Each test signs in with its
 * own phone numbers, so data left on the shared backend by other tests does not collide.
 * Preferences are cleared before each test and Koin is stopped after it, so every test starts its
 * app from scratch. The teen test drives the mode on and off with a guardian password. The appeal
 * test checks the server's stored appeal, and the interest test checks the list's order and its
 * row taps.
 */
package com.garberex.mine.ui

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.backend.Backend
import com.garberex.common.support.Constants
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PunishDialog
import com.garberex.common.widget.dialog.TeenagersAlertDialog
import com.garberex.fjmyh.MainActivity
import com.garberex.home.ui.PersonalDetailsActivity
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.mine.ui.help.AppealUnsealActivity
import com.garberex.mine.ui.settings.TeensSettingActivity
import com.garberex.testing.await
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Teen mode from the main page's notice, the unban appeal from the punish dialog, 我感兴趣 from the mine menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TeenAppealInterestTest {
    /**
     * The backend is started once for the class and shut down after the last test, so its accounts
     * and records outlive single tests.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    /**
     * Clearing preferences makes the main page show its teen notice again, and it removes a
     * HasShowTeenDialog flag set by another test.
     */
    @Before fun fresh() {
        SpUtils.clear()
    }

    /**
     * Koin can only be started once at a time, so it is stopped after each test to let the next
     * test's app start it again.
     */
    @After fun closeApp() {
        stopKoin()
    }

    /**
     * Only the latest toast's exact text is compared, so each check must come right after the
     * click that should show it, before another toast replaces it.
     */
    private fun toast(text: String) = until("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    /**
     * With fresh preferences, the main page opens with the teen notice; its tvTeenDialog button
     * leads to TeensSettingActivity.
     */
    @Test fun teenModeTakesAPasswordAndOnlyThatPasswordEndsIt() {
        signIn("13700002701", "安静的海浪", 1)
        val mainPage = Robolectric.buildActivity(MainActivity::class.java).setup()
        val notice = MineScreens.shownDialog<TeenagersAlertDialog>()
        click(notice.findViewById(com.garberex.common.R.id.tvTeenDialog))
        val teens = MineScreens.open(TeensSettingActivity::class.java)
        val password = teens.findViewById<EditText>(R.id.etPassword)
        val switch = teens.findViewById<View>(R.id.tvSwitch)
        teens.window.decorView.png("teens-off.png")

        // The switch is tapped with an empty password first, so the prompt toast appears and teen
        // mode stays off before any password is accepted.
        click(switch)
        toast("请输入监护密码")
        assertFalse(Constants.isTeenOn())
        // "1234" is the password that later turns the mode off; no other value may.
        password.setText("1234")
        click(switch)
        toast("青少年模式已开启")
        assertTrue(Constants.isTeenOn())
        teens.window.decorView.png("teens-on.png")

        // Back on the main page, it sends her to the teen page
        teens.finish()
        // Pausing and resuming the main page stands for coming back to it. With teen mode on, the
        // page finishes itself and a new teen page is expected in its place.
        mainPage.pause().resume()
        assertTrue(mainPage.get().isFinishing)
        val locked = MineScreens.open(TeensSettingActivity::class.java)
        // A wrong password, "0000", shows the error toast and leaves both the mode and the locked
        // page as they were.
        locked.findViewById<EditText>(R.id.etPassword).setText("0000")
        click(locked.findViewById(R.id.tvSwitch))
        toast("监护密码错误")
        assertTrue(Constants.isTeenOn() && !locked.isFinishing)
        // Only the password used to turn the mode on ends it. The page then finishes and starts
        // MainActivity.
        locked.findViewById<EditText>(R.id.etPassword).setText("1234")
        click(locked.findViewById(R.id.tvSwitch))
        toast("青少年模式已关闭")
        assertFalse(Constants.isTeenOn())
        assertTrue(locked.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStartedActivity().component!!.className)
    }

    @Test fun anAppealNeedsItsTextAndIsKeptForTheBan() {
        val me = signIn("13700002702", "微笑的星星", 1)
        // Marking the teen notice as already shown keeps it away, so PunishDialog is the dialog
        // that the ban brings up on start.
        SpUtils.put(Constants.HasShowTeenDialog, true)
        // The ban is placed before the main page is set up, so the page finds it on launch.
        Backend.get().accounts().ban(me.userId, "发布违规内容", "2026-12-31", "多次骚扰他人")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val punish = MineScreens.shownDialog<PunishDialog>()
        click(punish.findViewById(com.garberex.common.R.id.tvUnseal))
        val appeal = MineScreens.open(AppealUnsealActivity::class.java)
        appeal.window.decorView.png("appeal-unseal.png")

        // An empty submit is refused with a toast and no appeal is stored.
        click(appeal.findViewById(R.id.tvSubmit))
        toast("请填写申诉内容")
        // A picture: a fresh phone asks for storage first; once granted, the album's pick is shown and uploaded.
        click(appeal.findViewById(R.id.tvPicture))
        // On the first tap, no storage permission has been granted yet, so only the permission
        // dialog shows. Dismissing it picks nothing.
        MineScreens.shownDialog<OpenPermissionDialog>().dismiss()
        // A real 80x80 JPEG is written to the cache so that the picked media has a file to show
        // and upload.
        val picture = java.io.File(appeal.cacheDir, "appeal.jpg").apply {
            outputStream().use { Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)
                .apply { eraseColor(Color.rgb(60, 160, 240)) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The selection is queued before the permissions are granted and the second tap is made,
        // so that tap returns this picture.
        PictureSelector.setPendingSelection(listOf(LocalMedia().apply { path = picture.path; realPath = picture.path }))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(appeal.findViewById(R.id.tvPicture))
        until("the picture shown") { appeal.findViewById<android.widget.ImageView>(R.id.ivPicture).drawable != null }
        appeal.findViewById<EditText>(R.id.etContent).setText("我没有骚扰他人，请核实")
        appeal.window.decorView.png("appeal-unseal-filled.png")
        click(appeal.findViewById(R.id.tvSubmit))
        // singleOrNull keeps await waiting until the server holds exactly one appeal, and then
        // returns it.
        val kept = await("the appeal") { Backend.get().mine().appeals().singleOrNull() }
        assertEquals(me.userId, kept.get("userId").asInt)
        assertEquals(me.userId, kept.get("id").asInt) // the ban's id, as the punish dialog passed it
        assertEquals("我没有骚扰他人，请核实", kept.get("content").asString)
        // The stored resource must end with the picked file's name, which shows the upload reached
        // the appeal.
        assertTrue(kept.get("resource").asString.endsWith("appeal.jpg"))
        // takeIf turns false into null, so await keeps waiting until the page is finishing.
        await("the page closing") { appeal.isFinishing.takeIf { it } }
    }

    /**
     * Two profiles are created, then a third account signs in last and is the one that views both.
     */
    @Test fun interestedListsTheProfilesSheViewed() {
        val first = signIn("13700002703", "小红", 2)
        val second = signIn("13700002704", "小兰", 2)
        signIn("13700002705", "阿强", 1)
        SpUtils.put(Constants.HasShowTeenDialog, true)
        for (her in listOf(first, second)) {
            // Each visit goes through the ARouter route. The intent it starts is used to build the
            // profile page, which is given a second to load before going back.
            ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", her.userId).navigation()
            val page = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
            MineScreens.idle(1000)
            page.onBackPressed()
            await("the page closing") { page.isFinishing.takeIf { it } }
        }
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_interested))
        val list = MineScreens.open(InterestedActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // The expected order puts the second viewed profile first, so the list shows the most
        // recent view on top.
        await("both profiles") { rows.texts(R.id.tvName).takeIf { it.size == 2 } }.let {
            assertEquals(listOf("小兰", "小红"), it)
        }
        list.window.decorView.png("interested.png")
        // Any dialog still showing is dismissed so it doesn't sit over the list when a row is
        // tapped.
        ShadowDialog.getLatestDialog()?.dismiss()
        // Row 1 is the profile viewed first. Tapping it must start an activity that carries that
        // profile's userId.
        click(rows.getChildAt(1))
        assertEquals(first.userId, nextStartedActivity().getIntExtra("userId", 0))
    }
}
