/*
 * Opens MainActivity twice for one signed-in account and checks the sign-in dialogs it shows and
 * the cards the Backend records. The Backend runs for the whole class, stored preferences are
 * cleared before each test, and Koin is stopped after each one.
 */
package com.garberex.fjmyh

import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.common.R as CommonR
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.SignDialog
import com.garberex.common.widget.dialog.SignPrizeDialog
import com.garberex.testing.await
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.garberex.testing.withText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** 新人七日签到: a new account's first opening of the main page signs day one and shows its prize; a second opening that day gives nothing more. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SignInTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun freshStore() {
        SpUtils.clear()
    }

    @After fun closeApp() {
        // stopKoin clears the global Koin context, so the next test's app can start its own.
        stopKoin()
    }

    @Test fun theFirstOpeningSignsDayOneWithItsPrizeAndASecondOpeningThatDayGivesNothingMore() {
        val me = signIn("13600136200", "小雪", 2)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val prize = await("today's prize") { ShadowDialog.getShownDialogs().filterIsInstance<SignPrizeDialog>().firstOrNull() }
        // single() fails when no sign dialog, or more than one, was shown, so this also checks
        // that it opened exactly once.
        val sign = ShadowDialog.getShownDialogs().filterIsInstance<SignDialog>().single()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val days = sign.findViewById<RecyclerView>(CommonR.id.recyclerView)
        assertEquals(7, days.adapter!!.itemCount)
        // After today's sign, the first of the 7 rows reads 签到成功 while the second still shows its
        // own day label.
        assertEquals("签到成功", days.texts(CommonR.id.tvDay).first())
        assertEquals("第2天", days.texts(CommonR.id.tvDay)[1])
        assertTrue(prize.window!!.decorView.withText("聊天卡×1") != null)
        // The server's count of kind-2 cards for the account; 1 shows the prize was granted, not
        // only displayed.
        assertEquals(1, Backend.get().mine().cards(me.userId, 2))
        sign.window!!.decorView.png("main-sign-days.png")
        prize.window!!.decorView.png("main-sign-prize.png")
        prize.window!!.decorView.withText("确定")!!.performClick()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        sign.findViewById<android.view.View>(CommonR.id.tvSure).performClick()
        assertTrue(!sign.isShowing)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Thread.sleep gives work off the main thread real time to finish, which idling the looper
        // cannot; the next idle then runs what that work posted back.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // getShownDialogs keeps every dialog shown during the test, so a count still at 1 means
        // the second opening showed no new sign dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().filterIsInstance<SignDialog>().size)
        assertEquals(1, Backend.get().mine().cards(me.userId, 2))
    }
}
