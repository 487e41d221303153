/*
 * Drives the invite page end to end against a local backend that is started once for the class and
 * shut down after it, so each test signs in with its own phone number. Each test begins with
 * cleared preferences and ends by stopping Koin. The first test walks from the mine tab's menu
 * into the invite page and checks the code, the link status and the award text. The second test
 * reads the code from the page, then signs a second phone in over the API and enters the code on
 * that account's profile page.
 */
package com.garberex.mine.ui.invite

import android.view.View
import android.widget.EditText
import com.garberex.common.api.CommonApi
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SmsParams
import com.garberex.login.api.LoginApi
import com.garberex.login.params.LoginParams
import com.garberex.login.ui.PerfectDataActivity
import com.garberex.login.viewModel.UserLoginViewModel
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import android.widget.TextView
import com.garberex.common.utils.showMoney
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.garberex.testing.png

/** Invite: opened from the mine tab, the code, the link built from the invite agreement, and the awards. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InviteActivityTest {
    companion object {
        /**
         * Runs once before any test in the class, so all tests share one backend and its accounts.
         */
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    /**
     * Clears stored preferences, including the token, so no test starts signed in as the previous
     * one.
     */
    @Before fun fresh() {
        SpUtils.clear()
    }

    /**
     * Stops the Koin context the app started, so the next test's app can start its own.
     */
    @After fun closeApp() {
        stopKoin()
    }

    @Test fun theInvitePageShowsTheCodeTheLinkAndTheAwards() {
        val me = signIn("13700000401", "可爱的白云", 1)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_receive_cash))
        val invite = MineScreens.open(InviteActivity::class.java)
        // The invite code shown is the signed-in user's id as text, and the second test relies on
        // this to link the friend back.
        assertEquals(me.userId.toString(), invite.findViewById<TextView>(R.id.tvInviteCode).text.toString())
        // Polls until the link status view is no longer VISIBLE; GONE and INVISIBLE both end the
        // wait.
        until("link ready") { invite.findViewById<View>(R.id.tvInviteLinkStatus).visibility != View.VISIBLE }
        until("awards shown") { invite.findViewById<TextView>(R.id.tvAwardOne).text.isNotEmpty() }
        // The expected text comes from the same showMoney helper, so the check follows its
        // formatting; a fresh account expects zero.
        assertEquals(showMoney("0.0"), invite.findViewById<TextView>(R.id.tvAwardOne).text.toString())
        invite.window.decorView.png("mine-invite.png")
    }

    @Test fun aFriendWhoRegistersWithTheCodeThePageShowsCountsAsInvited() {
        val me = signIn("13700000402", "清新的晚霞", 1)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_receive_cash))
        val code = MineScreens.open(InviteActivity::class.java).findViewById<TextView>(R.id.tvInviteCode).text.toString()
        // The friend's phone: an SMS login makes the new account, whose profile page takes the code.
        val phone = "13700000403"
        // Blocks on the two API calls: the SMS must report success before the login uses the code
        // the backend last sent to that phone.
        val friend = runBlocking {
            assertTrue(RetrofitManager.getService(CommonApi::class.java)
                .requestSendSms(RequestParams(SmsParams(phone, 2))).isSuccess)
            RetrofitManager.getService(LoginApi::class.java)
                .requestLogin(RequestParams(LoginParams(phone, Backend.get().lastCode(phone), ""))).result!!
        }
        // Both the token and the login info are set before the profile page is built.
        SpUtils.put("token", friend.token)
        UserLoginViewModel(RetrofitManager.getService(LoginApi::class.java)).setLoginInfo(friend)
        val profile = Robolectric.buildActivity(PerfectDataActivity::class.java).setup().get()
        // Lets the new page settle before the code is typed.
        idle(500)
        profile.findViewById<EditText>(com.garberex.login.R.id.etCode).setText(code)
        click(profile.findViewById(com.garberex.login.R.id.tvComplete))
        // Waits on the backend account rather than on the screen, then checks that the inviter is
        // the first user.
        until("registered") { Backend.get().accounts().byId(friend.userId).status == 1 }
        assertEquals(me.userId, Backend.get().accounts().byId(friend.userId).invitedBy)
    }
}
