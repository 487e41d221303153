/*
 * Runs against a Backend started once for the class; SpUtils is cleared before each test and Koin
 * stopped after it. The first test signs in, bans the account on the backend and fetches my info,
 * which brings up a PunishDialog. Tapping appeal opens ServiceMessageActivity under a
 * customer-service id built from the user, and tapping logout later clears that id. The second
 * test opens the notification entry with no session and expects it to finish with a toast and
 * start nothing.
 */
package com.garberex.common.customer

import android.view.View
import com.garberex.backend.Backend
import com.garberex.common.R
import com.garberex.common.api.CommonApi
import com.garberex.common.network.RetrofitManager
import com.garberex.common.ui.WebViewActivity
import com.garberex.common.utils.SpUtils
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.PunishDialog
import com.garberex.testing.signIn
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Customer service (the Qiyu stand-in) opens for the signed-in account and ends with its session. */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun freshStore() {
        // Clears stored data so no session from an earlier test leaks in; the no-session test
        // depends on this.
        SpUtils.clear()
    }

    @After fun closeApp() {
        stopKoin()
    }

    /**
     * Each of up to 500 rounds advances the main looper clock by 100 ms and sleeps 10 ms of real
     * time, so background threads can post their results. That gives up to 50 s of looper time and
     * at least 5 s of wall time before failing.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(500) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the Qiyu client lets its config settle 2.5 s
            if (what()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    @Test fun aBannedAccountAppealsInCustomerServiceUnderItsOwnAccountAndLoggingOutEndsIt() {
        val me = signIn("13500135000")
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(WebViewActivity::class.java).setup()
        Backend.get().accounts().ban(me.userId, "发布违规内容", "2026-12-31", "")
        // A fresh my-info request made after the ban is what brings up the dialog; the model
        // itself is not kept.
        CommonViewModel(RetrofitManager.getService(CommonApi::class.java)).requestGetMyInfo()
        waitFor { ShadowDialog.getLatestDialog() is PunishDialog }
        val punish = ShadowDialog.getLatestDialog()
        punish.findViewById<View>(R.id.tvAppeal).performClick()
        // peek leaves the intent in place, so the next line can still take it with
        // nextStartedActivity.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(ServiceMessageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The customer-service user id is the package name and the user id joined by a colon, for
        // example user 42 gives "<package>:42".
        assertEquals("${app.packageName}:${me.userId}", Unicorn.getUserId())

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        punish.findViewById<View>(R.id.tvLogout).performClick()
        // The id is cleared through posted work, so the test waits instead of asserting at once.
        waitFor { Unicorn.getUserId() == null }
    }

    @Test fun withoutASessionTheNotificationEntryAsksToLogIn() {
        val entry = Robolectric.buildActivity(CustomerServiceNotificationActivity::class.java).setup().get()
        // The entry finishes itself through posted work, so the test waits for isFinishing before
        // checking the toast and that no activity was started.
        waitFor { entry.isFinishing }
        assertEquals("请登录后再联系客服", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(entry).nextStartedActivity)
    }
}
