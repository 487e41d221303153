/*
 * Runs the screens reached from the mine tab's settings entry against a local backend started once
 * for the class; each test clears preferences first, stops Koin after, and uses its own phone
 * numbers. Most tests open the settings page through the settings() helper, act on a switch, row
 * or form, and then wait on backend state rather than on the screen. The message-alert test builds
 * its activity itself, so it can run the activity through destroy and then read what was saved.
 * The write-off and phone tests take their SMS codes from the backend's record after waiting for
 * the matching SMS type.
 */
package com.garberex.mine.ui.settings

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import android.widget.CompoundButton
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.support.loginInfo
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.mine.ui.dialog.WriteOffV2Dialog
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.idle
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.garberex.testing.png

/** The settings screens behind the mine tab's settings entry: account, phone, privacy, message alerts, push, write-off. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsScreensTest {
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
     * Signs nothing in; callers must call signIn first, since the mine tab is opened as the
     * current user.
     */
    private fun settings(): SettingsActivity {
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        return MineScreens.open(SettingsActivity::class.java)
    }

    @Test fun privacyAndPushSwitchesAreSavedOnTheServer() {
        val me = signIn("13700000111", "清新的月亮", 1)
        val settings = settings()
        // The press flag is set on each switch before its click, as with a finger on it.
        settings.findViewById<CompoundButton>(R.id.switchPush).isPressed = true // a finger on it
        click(settings.findViewById(R.id.switchPush))
        // ?.asInt gives null while the key is absent, so the wait keeps polling until the server
        // has stored it.
        until("push saved") { Backend.get().accounts().byId(me.userId).details.get("isPush")?.asInt == 1 }
        click(settings.findViewById(R.id.tvPrivacy))
        val privacy = MineScreens.open(SettingsPrivacyActivity::class.java)
        privacy.findViewById<CompoundButton>(R.id.switchHideCharmWealth).isPressed = true
        click(privacy.findViewById(R.id.switchHideCharmWealth))
        until("hide saved") { Backend.get().accounts().byId(me.userId).details.get("isHideCharmWealth")?.asInt == 1 }
        privacy.findViewById<CompoundButton>(R.id.switchGiftShow).isPressed = true
        click(privacy.findViewById(R.id.switchGiftShow))
        until("gift show saved") { Backend.get().accounts().byId(me.userId).details.get("isShowGif")?.asInt == 1 }
        privacy.window.decorView.png("mine-settings-privacy.png")
    }

    @Test fun messageAlertSwitchesAreKeptWhenTheScreenCloses() {
        signIn("13700000112", "浪漫的晚霞", 1)
        val settings = settings()
        click(settings.findViewById(R.id.tvMsgAlert))
        // Built from the started intent instead of being opened through MineScreens, so the test
        // keeps the controller and can drive the lifecycle.
        val screen = org.robolectric.Robolectric.buildActivity(NewMsgAlertActivity::class.java, com.garberex.testing.nextStarted()).setup()
        val music = screen.get().findViewById<CompoundButton>(R.id.switchMusic)
        screen.get().window.decorView.png("mine-settings-msg-alert.png")
        // The stored value is read with `before` as its default, so a missing key gives `before`
        // and fails the check: only a saved flip passes.
        val before = music.isChecked
        click(music)
        // Closing the screen must persist the switch; the check runs only after destroy.
        screen.pause().stop().destroy()
        assertEquals(!before, SpUtils.getBoolean("IsMsgShowMusic", before))
    }

    @Test fun aboutUsShowsTheAppsIconNameAndTheVersionSettingsShows() {
        signIn("13700000116", "安静的小溪", 1)
        val settings = settings()
        click(settings.findViewById(R.id.tvAbout))
        val about = MineScreens.open(AboutUsActivity::class.java)
        val shown = MineScreens.binding<com.garberex.mine.databinding.ActivityAboutUsBinding>(about)
        assertEquals("关于我们", shown.toolbarLayout.tvTitle.text.toString())
        // The app name comes from the app module's resources, and the page must show it somewhere
        // in its views.
        assertTrue(MineScreens.findText(about.window.decorView, about.getString(com.garberex.fjmyh.R.string.app_name)) != null)
        // The about page and the settings row must show the same version text.
        assertEquals(settings.findViewById<TextView>(R.id.tvVersion).text.toString(), shown.tvVersion.text.toString())
        about.window.decorView.png("mine-settings-about-us.png")
    }

    @Test fun theWriteOffTakesTheCodeSentToTheAccountPhoneEndsTheSessionAndLandsOnTheLoginHome() {
        val phone = "13700000113"
        val me = signIn(phone, "认真的海浪", 1)
        // Kept before the write-off, so the backend session for this exact token can be checked
        // afterwards.
        val token = SpUtils.getString("token")
        val settings = settings()
        click(settings.findViewById(R.id.tvAccount))
        val account = MineScreens.open(SettingsAccountActivity::class.java)
        until("account shown") { account.findViewById<TextView>(R.id.tvRealPeople).text.toString() == "未认证" }
        assertEquals(phone, account.findViewById<TextView>(R.id.tvMobile).text.toString())
        click(account.findViewById(R.id.tvWriteOff))
        // The write-off page opens only after the warning dialog is confirmed.
        click(MineScreens.dialog<WriteOffV2Dialog>().findViewById<android.view.View>(R.id.tvSure)!!)
        val writeOff = MineScreens.open(SettingsWriteOffActivity::class.java)
        writeOff.findViewById<EditText>(R.id.etReason).setText("不再使用")
        click(writeOff.findViewById(R.id.tvSendSms))
        // The write-off code is SMS type 4, sent to the account's own phone.
        until("code sent") { Backend.get().sms().lastType(phone) == 4 }
        writeOff.findViewById<EditText>(R.id.etCode).setText(Backend.get().lastCode(phone))
        click(writeOff.findViewById(com.garberex.common.R.id.tvSure))
        // The final confirm is a second dialog after the page's own submit.
        click(MineScreens.dialog<PublicDialog>().findViewById<android.view.View>(com.garberex.common.R.id.tvConfirm)!!)
        until("session ended") { Backend.get().accounts().session(token) == null }
        // The backend records the request by adding closeApplyTime to the account details.
        assertTrue(Backend.get().accounts().byId(me.userId).details.has("closeApplyTime"))
        // The login home replaces every page.
        assertEquals(LoginHomeActivity::class.java.name, nextStartedActivity().component!!.className)
        // Settings, account and write-off pages must all be finishing, not only the top one.
        assertTrue(writeOff.isFinishing && account.isFinishing && settings.isFinishing)
    }

    @Test fun changingThePhoneTakesTheCodeSentToTheNewNumber() {
        val me = signIn("13700000114", "温柔的清风", 1)
        MineScreens.mineTab()
        // Opens step two by route directly, without step one's code.
        ARouter.getInstance().build("/mine/ChangePhoneTwoActivity").navigation()
        val change = MineScreens.open(ChangePhoneTwoActivity::class.java)
        val newPhone = "13700000115"
        change.findViewById<EditText>(R.id.etPhone).setText(newPhone)
        click(change.findViewById(R.id.tvSendSms))
        until("code sent") { Backend.get().sms().lastType(newPhone) == 3 }
        change.findViewById<EditText>(R.id.etCode).setText(Backend.get().lastCode(newPhone))
        click(MineScreens.binding<com.garberex.mine.databinding.ActivityChangePhoneTwoBinding>(change).tvSure)
        until("phone changed") { Backend.get().accounts().byId(me.userId).mobile == newPhone }
        until("stored") { loginInfo.mobile == newPhone }
    }
}
