package com.garberex.login.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.garberex.backend.Backend
import com.garberex.login.R
import com.garberex.login.ui.dialog.AgreementLoginDialog
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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

/** The SMS login, typed into the screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @After fun closeApp() {
        stopKoin()
    }

    private val started get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun nextStarted(): Intent {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            started.nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        fail("no screen was opened")
        throw AssertionError()
    }

    /** Sends a code for phone from the phone-login screen and returns the code screen it opens. */
    private fun requestCode(phone: String): UserLoginSmsActivity {
        val login = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etMobile).setText(phone)
        login.findViewById<View>(R.id.flSendSms).performClick()
        val agreement = ShadowDialog.getLatestDialog() as AgreementLoginDialog
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // a person reads the agreement before agreeing
        agreement.findViewById<View>(R.id.tvConfirm).performClick()
        val next = nextStarted()
        assertEquals(UserLoginSmsActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(UserLoginSmsActivity::class.java, next).setup().get()
    }

    @Test fun aMalformedPhoneNumberIsRefused() {
        val login = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etMobile).setText("2380013800")
        login.findViewById<View>(R.id.flSendSms).performClick()
        assertEquals(login.getString(R.string.login_page_correct_mobile_hint), ShadowToast.getTextOfLatestToast())
        assertNull(started.nextStartedActivity)
    }

    @Test fun theCodeTheServerSentLogsANewAccountInToCompleteItsProfile() {
        val phone = "13800138000"
        val sms = requestCode(phone)
        sms.findViewById<EditText>(R.id.vCode).setText(Backend.get().lastCode(phone))
        val next = nextStarted()
        assertEquals(PerfectDataActivity::class.java.name, next.component!!.className)
        assertTrue(Backend.get().accounts().byMobile(phone) != null)

        // The new account completes its profile and reaches the main tabs.
        val profile = Robolectric.buildActivity(PerfectDataActivity::class.java, next).setup().get()
        val complete = profile.findViewById<View>(R.id.tvComplete)
        profile.findViewById<EditText>(R.id.etName).setText("")
        complete.performClick()
        assertEquals(profile.getString(R.string.login_perfect_data_page_tip1), ShadowToast.getTextOfLatestToast())
        profile.findViewById<EditText>(R.id.etName).setText("晚霞")
        profile.findViewById<View>(R.id.clGirl).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        complete.performClick()
        assertEquals("com.garberex.fjmyh.MainActivity", nextStarted().component!!.className)
        val account = Backend.get().accounts().byMobile(phone)
        assertEquals("晚霞", account.nickName)
        assertEquals(2, account.sex)
    }

    @Test fun aWrongCodeIsRefused() {
        val phone = "13800138001"
        val sms = requestCode(phone)
        sms.findViewById<EditText>(R.id.vCode).setText("000000".takeIf { it != Backend.get().lastCode(phone) } ?: "111111")
        repeat(100) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertNull(started.nextStartedActivity)
    }
}
