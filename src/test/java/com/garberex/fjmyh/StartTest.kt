/*
 * Starts the app the way a launcher would and follows it through consent, the stored-session check
 * and phone login to the main tabs, saving a screenshot of each step. launcher() resolves the
 * manifest's launch intent and builds that activity, and consent() idles until the first dialog
 * appears and captures it. exitStatusOf() turns a System.exit call into a return value, so the
 * refusal can be asserted without ending the JVM. Because Robolectric records started activities
 * instead of launching them, each step takes the intent one screen started and builds the next
 * screen from it.
 */
package com.garberex.fjmyh

import android.app.Activity
import android.content.Intent
import android.view.View
import com.garberex.backend.Backend
import com.garberex.common.R as CommonR
import com.garberex.common.support.Constants
import com.garberex.common.widget.dialog.PermissionDialog
import com.garberex.login.R as LoginR
import com.garberex.login.ui.LoginHomeActivity
import com.garberex.login.ui.PerfectDataActivity
import com.garberex.login.ui.UserLoginActivity
import com.garberex.login.ui.UserLoginSmsActivity
import com.garberex.login.ui.dialog.AgreementLoginDialog
import android.widget.EditText
import org.robolectric.shadows.ShadowToast
import com.garberex.testing.signIn
import com.garberex.common.utils.SpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.garberex.testing.nextStarted
import com.garberex.testing.png

/**
 * The start, as a phone starts the app: the host creates MainApp from the manifest and launches the
 * MAIN/LAUNCHER activity, with the backend stand-in on this machine. Each screen and dialog reached
 * is written to target/screens/ as a PNG. This class is also the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    companion object {
        /** Up before the host creates MainApp, which downloads its configs as it starts. */
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    /** Each start begins as on a fresh install: nothing stored (the store outlives the host's per-test app). */
    @Before fun freshInstall() {
        SpUtils.clear()
    }

    @After fun closeApp() {
        stopKoin()
    }

    private fun launcher(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Pins the manifest's launcher entry to SplashActivity, so a changed manifest fails here
        // instead of quietly building the wrong screen.
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        // Building with the launch intent gives the activity the launcher's action and categories,
        // as a real start would.
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /** Shows the consent dialog and returns it. */
    private fun consent(splash: Activity): PermissionDialog {
        // Runs the work the splash posted, which is what shows the consent dialog.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        // getLatestDialog gives null when no dialog was shown; the is-check fails on that case as
        // well.
        assertTrue(dialog is PermissionDialog && dialog.isShowing)
        splash.window.decorView.png("01-splash.png")
        dialog.window!!.decorView.png("02-consent.png")
        return dialog as PermissionDialog
    }

    @Test fun refusingConsentExits() {
        val splash = launcher()
        val refuse = consent(splash).findViewById<View>(CommonR.id.tvRefuse)
        // Refusal is expected to call System.exit(0) and finish the splash; without exitStatusOf
        // that call would end the test run.
        val status = exitStatusOf { refuse.performClick() }
        assertEquals(0, status)
        assertTrue(splash.isFinishing)
    }

    /** Runs block and returns the status it passed to System.exit (null when it didn't exit). */
    @Suppress("DEPRECATION", "removal")
    private fun exitStatusOf(block: () -> Unit): Int? {
        // Thrown from checkExit, this unwinds out of System.exit to the catch below, carrying the
        // status that was passed in.
        class Exit(val status: Int) : SecurityException()
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            /**
             * Allows every other permission check, so installing the manager changes nothing but
             * exits.
             */
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        return try {
            block()
            null
        } catch (e: Exit) {
            e.status
        } finally {
            // Restored even when block throws something else, so later tests run under the
            // previous manager.
            System.setSecurityManager(previous)
        }
    }

    @Test fun withAStoredSessionTheStartReachesTheMainTabs() {
        signIn("13900139000") // a session made through the backend stand-in, stored as the login stores it
        val splash = launcher()
        // Polls for up to 5 s of wall time, advancing the looper 100 ms per pass, because the
        // splash only moves on after its checks finish; nextStartedActivity removes an intent from
        // the queue and is null until one is started.
        val deadline = System.currentTimeMillis() + 5000
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        splash.window.decorView.png("04-splash-session.png")
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView)
        // Index i selects both the menu item and the fragment name expected, and 5 + i names the
        // screenshots 05, 06 and 07.
        listOf("home", "message", "mine").forEachIndexed { i, name ->
            tabs.selectedItemId = tabs.menu.getItem(i).itemId
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            main.window.decorView.png("0${5 + i}-main-$name.png")
            // Only resumed fragments count, so a tab whose fragment exists but is hidden does not
            // pass.
            val shown = main.supportFragmentManager.fragments.filter { it.isResumed }.map { it.javaClass.simpleName }
            assertTrue("$name tab: $shown", shown.any { it.contains(listOf("HomeFragment", "MessageFragment", "MineFragment")[i]) })
        }
    }

    @Test fun withoutASessionTheStartGoesThroughTheLoginHomeAndAnSmsLoginToTheMainTabs() {
        val splash = launcher()
        consent(splash).findViewById<View>(CommonR.id.tvAgree).performClick()
        // Two seconds of looper time let the splash finish its start-up before the started intent
        // is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val next: Intent? = shadowOf(splash).nextStartedActivity
        assertNotNull(next)
        assertEquals(LoginHomeActivity::class.java.name, next!!.component!!.className)
        val home = Robolectric.buildActivity(LoginHomeActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        home.window.decorView.png("03-login-home.png")
        // MainApp's start also loaded the backend's configs and the bundled city list.
        val deadline = System.currentTimeMillis() + 5000
        // Config loading runs off the main thread, so this waits on wall time with Thread.sleep;
        // the loop stops when both lists are filled or after 5 s, and the asserts that follow
        // report which part is missing.
        while ((Constants.vipJsonBean.vip.isEmpty() || Constants.cityList.none { it.name == "深圳市" }) &&
            System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(Constants.vipJsonBean.vip.isNotEmpty())
        assertTrue(Constants.areaList.any { it.name == "南山区" })

        // Phone login: the number typed, the agreement accepted, the code the server sent typed in.
        home.findViewById<View>(LoginR.id.flPhoneLogin).performClick()
        val phoneLogin = Robolectric.buildActivity(UserLoginActivity::class.java, nextStarted()).setup().get()
        val phone = "13700137000"
        phoneLogin.findViewById<EditText>(LoginR.id.etMobile).setText(phone)
        phoneLogin.window.decorView.png("08-phone-login.png")
        phoneLogin.findViewById<View>(LoginR.id.flSendSms).performClick()
        // Sending the code first opens the agreement dialog; the cast fails if any other dialog is
        // the latest.
        val agreement = ShadowDialog.getLatestDialog() as AgreementLoginDialog
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // a person reads the agreement before agreeing
        agreement.window!!.decorView.png("09-agreement.png")
        agreement.findViewById<View>(LoginR.id.tvConfirm).performClick()
        val smsIntent = nextStarted()
        assertEquals(UserLoginSmsActivity::class.java.name, smsIntent.component!!.className)
        val sms = Robolectric.buildActivity(UserLoginSmsActivity::class.java, smsIntent).setup().get()
        sms.window.decorView.png("10-sms-code.png")
        // lastCode reads the code the Backend issued for this number; no submit tap follows, since
        // filling the field is what makes the next screen start.
        sms.findViewById<EditText>(LoginR.id.vCode).setText(Backend.get().lastCode(phone))

        // A new account completes its profile (an empty name is refused) and reaches the main tabs.
        val profileIntent = nextStarted()
        assertEquals(PerfectDataActivity::class.java.name, profileIntent.component!!.className)
        val profile = Robolectric.buildActivity(PerfectDataActivity::class.java, profileIntent).setup().get()
        val complete = profile.findViewById<View>(LoginR.id.tvComplete)
        // An empty name must be refused with the page's tip1 toast and no new screen.
        profile.findViewById<EditText>(LoginR.id.etName).setText("")
        complete.performClick()
        assertEquals(profile.getString(LoginR.string.login_perfect_data_page_tip1), ShadowToast.getTextOfLatestToast())
        profile.findViewById<EditText>(LoginR.id.etName).setText("晚霞")
        // clGirl picks sex 2, which the account check below expects.
        profile.findViewById<View>(LoginR.id.clGirl).performClick()
        profile.window.decorView.png("11-profile.png")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        complete.performClick()
        val mainIntent = nextStarted()
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)
        // Reading the account from the Backend shows the profile reached the server, not only the
        // screen.
        val account = Backend.get().accounts().byMobile(phone)
        assertEquals("晚霞", account.nickName)
        assertEquals(2, account.sex)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        main.window.decorView.png("12-main-after-login.png")
    }
}
