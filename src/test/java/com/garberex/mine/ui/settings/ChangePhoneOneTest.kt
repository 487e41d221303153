/*
 * Changes the account phone in two steps against a local backend held for the class, with
 * preferences cleared before the test and Koin stopped after it. Step one sends a code to the
 * current phone and accepts it only once it matches; a wrong code must leave the page open. Step
 * two takes a new number and its own code. Success is checked on the backend account, in the
 * stored login info, and by signing in again with the new number.
 */
package com.garberex.mine.ui.settings

import android.widget.EditText
import android.widget.TextView
import com.garberex.backend.Backend
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.SpUtils
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.testing.png
import com.garberex.testing.signIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** 更换手机号 from 账号与安全: the code sent to the current phone first (a wrong one refused), then the new number. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChangePhoneOneTest {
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
     * Each step waits on the backend's SMS record before typing, because the code exists only
     * after the send request is answered.
     */
    @Test fun thePhoneIsChangedInTwoStepsAndTheAccountLogsInByTheNewOne() {
        val oldPhone = "13700003101"
        val newPhone = "13700003102"
        val me = signIn(oldPhone, "认真的小鹿", 2)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        val settings = MineScreens.open(SettingsActivity::class.java)
        click(settings.findViewById(R.id.tvAccount))
        val account = MineScreens.open(SettingsAccountActivity::class.java)
        click(account.findViewById(R.id.llPhone))
        val one = MineScreens.open(ChangePhoneOneActivity::class.java)
        // The page shows the number the account signed in with.
        assertEquals("当前手机号：$oldPhone", one.findViewById<TextView>(R.id.tvPhone).text.toString())
        click(one.findViewById(R.id.tvSendSms))
        // (the toolbar also holds a tvSure: the page's own is its binding's)
        val sure = MineScreens.binding<com.garberex.mine.databinding.ActivityChangePhoneOneBinding>(one).tvSure
        // Both steps expect SMS type 3, once for the old phone and once for the new one.
        until("code sent to the current phone") { Backend.get().sms().lastType(oldPhone) == 3 }
        // The !! fails the test if no code was recorded for the old phone.
        val code = Backend.get().lastCode(oldPhone)!!
        // A wrong code: the server's refusal shows and the page stays.
        one.findViewById<EditText>(R.id.etCode).setText(if (code == "000000") "111111" else "000000")
        click(sure)
        until("refused") { ShadowToast.getTextOfLatestToast() == "验证码错误或已过期" }
        // After the refusal the first step must still be open, so the correct code can be retried
        // on the same page.
        assertFalse(one.isFinishing)
        one.findViewById<EditText>(R.id.etCode).setText(code)
        // Lets the typed code draw before the picture is taken.
        MineScreens.idle(300)
        one.window.decorView.png("mine-change-phone-one.png")
        click(sure)
        // The second step opens before the first is checked for finishing.
        val two = MineScreens.open(ChangePhoneTwoActivity::class.java)
        until("step one closed") { one.isFinishing }
        two.findViewById<EditText>(R.id.etPhone).setText(newPhone)
        click(two.findViewById(R.id.tvSendSms))
        until("code sent to the new phone") { Backend.get().sms().lastType(newPhone) == 3 }
        two.findViewById<EditText>(R.id.etCode).setText(Backend.get().lastCode(newPhone))
        click(MineScreens.binding<com.garberex.mine.databinding.ActivityChangePhoneTwoBinding>(two).tvSure)
        // The backend holds the new number first; the app's stored login info is checked after it.
        until("phone changed") { Backend.get().accounts().byId(me.userId).mobile == newPhone }
        until("stored") { loginInfo.mobile == newPhone }
        // The same account logs in by the new phone.
        assertEquals(me.userId, signIn(newPhone).userId)
    }
}
