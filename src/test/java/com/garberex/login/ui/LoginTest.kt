/*
 * Exercises the login screens under Robolectric with a backend started once for the class. The
 * tests cover phone validation, the SMS code path, one-click login depending on the SIM, the
 * agreement links, the third-party login entry, binding a third-party account to a phone, and a
 * new account picking its birth year. Screens never start each other here: each test takes the
 * intent a screen fired, through nextStarted or the shadow application's queue, and builds the
 * next activity from it. requestCode holds the shared opening steps and returns the code screen.
 * Codes are read back from the backend's record of the last code it sent to a phone.
 */
package com.garberex.login.ui

import android.content.Intent
import android.view.View
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import com.garberex.common.support.Constants
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.login.params.BindAccountParams
import com.garberex.backend.Backend
import com.garberex.login.R
import com.garberex.login.ui.dialog.AgreementLoginDialog
import com.garberex.common.widget.dialog.PerfectDataBirthdayDialog
import androidx.recyclerview.widget.RecyclerView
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
import com.garberex.testing.nextStarted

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

    /**
     * A getter, so each read takes the shadow of the current application, which is created anew
     * for each test; its nextStartedActivity pops the next started intent or gives null.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication())

    /** Sends a code for phone from the phone-login screen and returns the code screen it opens. */
    private fun requestCode(phone: String): UserLoginSmsActivity {
        val login = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etMobile).setText(phone)
        login.findViewById<View>(R.id.flSendSms).performClick()
        // The send tap does not request a code right away: it first shows the agreement dialog,
        // and the cast fails if any other dialog shows instead.
        val agreement = ShadowDialog.getLatestDialog() as AgreementLoginDialog
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // a person reads the agreement before agreeing
        agreement.findViewById<View>(R.id.tvConfirm).performClick()
        // Confirming the agreement both sends the code and opens the code screen; the class check
        // catches a different screen being started.
        val next = nextStarted()
        assertEquals(UserLoginSmsActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(UserLoginSmsActivity::class.java, next).setup().get()
    }

    @Test fun aMalformedPhoneNumberIsRefused() {
        val login = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()
        // Ten digits, one fewer than the numbers the other tests use, so the screen refuses the
        // number with a toast before any code is requested.
        login.findViewById<EditText>(R.id.etMobile).setText("2380013800")
        login.findViewById<View>(R.id.flSendSms).performClick()
        assertEquals(login.getString(R.string.login_page_correct_mobile_hint), ShadowToast.getTextOfLatestToast())
        // A null here means no screen was started at all, so the code screen never opened.
        assertNull(started.nextStartedActivity)
    }

    @Test fun aWrongCodeIsRefused() {
        val phone = "13800138001"
        val sms = requestCode(phone)
        // Picks a code that cannot be the one sent: "000000", unless that is the code the backend
        // recorded, in which case "111111".
        sms.findViewById<EditText>(R.id.vCode).setText("000000".takeIf { it != Backend.get().lastCode(phone) } ?: "111111")
        // The code screen submits as soon as the text is set, so there is no button to tap. Each
        // of the 100 rounds runs the queued looper work and then sleeps 10 ms, which gives the
        // backend's refusal about a second of real time before the check.
        repeat(100) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertNull(started.nextStartedActivity)
    }

    @Test fun oneClickLoginIsOfferedWithASimAndFallsBackToThePhoneLogin() {
        val telephony = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java))
        // The one-click entry's visibility is decided when the activity is created, so the SIM
        // state is set before each activity is built.
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        val noSim = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        assertEquals(View.GONE, noSim.findViewById<View>(R.id.flOneClick).visibility)

        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        // A ready SIM alone is not the whole setup; mobile data is switched on too before the
        // second screen is built.
        telephony.setDataEnabled(true)
        val home = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        val oneClick = home.findViewById<View>(R.id.flOneClick)
        assertEquals(View.VISIBLE, oneClick.visibility)
        // Queued work runs before the tap and again after it, so the toast the tap posts is
        // already shown when it is read.
        ShadowLooper.idleMainLooper()
        oneClick.performClick()
        ShadowLooper.idleMainLooper()
        // The carrier gateway isn't available here: the tap is told to use the phone login.
        assertEquals("一键登录暂不可用，请使用手机号登录", ShadowToast.getTextOfLatestToast())
    }

    @Test fun theAgreementLinksOpenTheServersAgreementPages() {
        val home = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        val agreement = home.findViewById<TextView>(R.id.tvAgreement)
        // The agreement text carries its links as ClickableSpans; the test expects three of them
        // and opens the second.
        val links = (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)
        assertEquals(3, links.size)
        links[1].onClick(agreement)
        val page = nextStarted()
        assertEquals("com.garberex.fjmyh.CommonWebActivity", page.component!!.className)
        // The expected URL is the backend host with the share path and the agreement code from
        // Constants appended; no slash is added here, so host() has to end with one.
        assertEquals("${Backend.get().host()}share/common.html?id=${Constants.agreementCodeYHYS}", page.getStringExtra("targetUrl"))
    }

    @Test fun weChatLoginAsksForTheAgreementThenForWeChat() {
        val home = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.ivWechat).performClick()
        // The third-party login entry is gated by the same agreement dialog as the SMS path.
        val agreement = ShadowDialog.getLatestDialog() as AgreementLoginDialog
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        agreement.findViewById<View>(R.id.tvConfirm).performClick()
        // Confirming the dialog updates the home screen itself: the agreement icon ivAgreement1
        // becomes visible.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ivAgreement1).visibility)
        // No such client app is installed on the Robolectric device, so the login stops at a toast
        // asking for it to be installed.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test fun aWeChatAccountIsBoundToThePhoneTheServerSentACodeTo() {
        val phone = "13800138002"
        // The bind screen receives the third-party type and id that it later sends with the phone
        // number.
        val params = BindAccountParams().apply { thirdType = 0; thirdId = "wx-openid-1" }
        // Navigates by the ARouter route with the same extra names the app uses; nextStarted then
        // picks up the resulting intent.
        ARouter.getInstance().build("/login/LoginBindMobileActivity")
            .withSerializable("commitLogin_info", params).withString("name", "微信用户").navigation()
        val bind = Robolectric.buildActivity(UserLoginBindMobileActivity::class.java, nextStarted()).setup().get()
        bind.findViewById<EditText>(R.id.etMobile).setText(phone)
        bind.findViewById<View>(R.id.tvSendSms).performClick()
        // In this path the send tap opens the code screen directly, with no agreement dialog in
        // between.
        val sms = Robolectric.buildActivity(UserLoginSmsActivity::class.java, nextStarted()).setup().get()
        sms.findViewById<EditText>(R.id.vCode).setText(Backend.get().lastCode(phone))
        // The phone was new to the backend, so the correct code leads to profile completion.
        assertEquals(PerfectDataActivity::class.java.name, nextStarted().component!!.className)
        // Looking the account up by phone and finding the open id on it shows that the bind
        // reached the server, not just the screens.
        assertEquals("wx-openid-1", Backend.get().accounts().byMobile(phone).weChatOpenId)
    }

    @Test fun aNewAccountPicksItsBirthYearOnTheProfileScreen() {
        val phone = "13800138003"
        val sms = requestCode(phone)
        sms.findViewById<EditText>(R.id.vCode).setText(Backend.get().lastCode(phone))
        val next = nextStarted()
        assertEquals(PerfectDataActivity::class.java.name, next.component!!.className)
        val profile = Robolectric.buildActivity(PerfectDataActivity::class.java, next).setup().get()
        profile.findViewById<View>(R.id.tvAge).performClick()
        val dialog = ShadowDialog.getLatestDialog() as PerfectDataBirthdayDialog
        // One second of looper time lets the dialog's year list lay out its rows before getChildAt
        // reads them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // the years of the first decade show; the third one tapped is the one taken
        val years = dialog.findViewById<RecyclerView>(R.id.recyclerView)!!
        val row = years.getChildAt(2).findViewById<TextView>(R.id.tvName)
        // The year is parsed from the row's own text, so the expected age follows whatever years
        // the dialog happens to list.
        val year = row.text.toString().toInt()
        row.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        dialog.findViewById<View>(R.id.tvSure)!!.performClick()
        // The age shown is the current calendar year minus the tapped year, followed by 岁, so the
        // test does not depend on the year it runs in.
        assertEquals("${java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year}岁",
            profile.findViewById<TextView>(R.id.tvAge).text.toString())
    }
}
