/*
 * Checks the settings page against a local backend started once for the class, with preferences
 * cleared before each test and Koin stopped after it. Logout is confirmed in a dialog, then
 * checked on the backend, on the next started activity and on a fresh launch from the launcher.
 * The version row is tapped with storage granted, and the test counts toasts to see that one
 * answer is shown. The beauty row is tapped with nothing granted, so the notice dialog shows
 * first, and then a dialog that leads to the system settings.
 */
package com.garberex.mine.ui.settings

import android.view.View
import android.widget.TextView
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import com.garberex.common.widget.dialog.PublicDialog
import org.robolectric.shadows.ShadowDialog
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.idle
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.fjmyh.SplashActivity
import com.garberex.login.ui.LoginHomeActivity
import com.garberex.testing.nextStartedActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.garberex.testing.png
import org.robolectric.RuntimeEnvironment

/** Settings, opened from the mine tab: logout ends the server session and goes back to the login home; a permission asked on a fresh phone. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsTest {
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

    @Test fun logoutEndsTheServerSessionAndLandsOnTheLoginHomeAlone() {
        val me = signIn("13700000101", "安静的海浪", 1)
        // Read before logout, so the backend can later be asked about this exact session.
        val token = SpUtils.getString("token")
        // The main activity is kept so the test can check that it also finishes.
        val (main, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        val settings = MineScreens.open(SettingsActivity::class.java)
        click(settings.findViewById(R.id.tvExit))
        // Takes the latest dialog and casts it; any other dialog type fails with a cast error.
        val dialog = ShadowDialog.getLatestDialog() as PublicDialog
        click(dialog.findViewById<android.view.View>(com.garberex.common.R.id.tvConfirm)!!)
        until("session ended") { Backend.get().accounts().session(token) == null }
        assertEquals(LoginHomeActivity::class.java.name, nextStartedActivity().component!!.className)
        assertTrue(main.isFinishing && settings.isFinishing)
        // Besides the session, the backend must hold no token for the user at all.
        assertEquals(null, Backend.get().accounts().tokenOf(me.userId))
        // A new launch from the launcher shows the login home again.
        val app = RuntimeEnvironment.getApplication()
        // Built with the launcher's own intent, so the splash route is the one a real launch
        // takes.
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        assertEquals(LoginHomeActivity::class.java.name, nextStartedActivity().component!!.className)
    }

    @Test fun theVersionRowChecksForAnUpdateOnce() {
        signIn("13700000103", "晴朗的天空", 1)
        // Storage is granted up front, unlike the beauty test, where nothing is granted.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        val settings = MineScreens.open(SettingsActivity::class.java)
        // A baseline count, so only toasts shown after the tap are counted.
        val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        click(settings.findViewById(R.id.llVersionUpdate))
        until("the check answered") { org.robolectric.shadows.ShadowToast.showedToast("当前版本已是最新版本") }
        idle()
        // After idling, exactly one new toast proves the answer was shown once; a second check
        // would make it two.
        assertEquals(toasts + 1, org.robolectric.shadows.ShadowToast.shownToastCount())
    }

    @Test fun beautySettingsOnAFreshPhoneTellWhyBeforeAskingForPermissions() {
        signIn("13700000102", "微笑的星星", 1) // nothing granted, as on a new phone
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        val settings = MineScreens.open(SettingsActivity::class.java)
        click(settings.findViewById(R.id.tvBeauty))
        // single() fails if there is no notice or more than one.
        val notice = ShadowDialog.getShownDialogs().filterIsInstance<PermissInfoAlertDialog>().single()
        assertEquals("存储权限:用于数据缓存和数据上传和下载；\n相机权限:用于美颜的预览和展示；",
            notice.findViewById<TextView>(com.garberex.common.R.id.tv_notice)!!.text.toString())
        // refused (nothing granted): the notice closes and the dialog that leads to the system settings shows
        MineScreens.dialog<OpenPermissionDialog>()
        assertFalse(notice.isShowing)
        // The dialog window is measured and laid out at exactly 720 by 600 before the picture, so
        // the image has a fixed size.
        notice.window!!.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 720, 600)
        }.png("settings-permission-notice.png")
    }
}
