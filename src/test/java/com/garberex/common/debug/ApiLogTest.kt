/*
 * Debug mode is switched on before the backend starts, so the requests made during sign-in are
 * logged and the floating "API" TextView is added straight to the WindowManager. The test taps
 * that view, opens ApiLogListActivity, lays out its RecyclerView by hand and finds the
 * User/UpdateRegisterInfo row. It then opens ApiLogDetailActivity and checks that the token is
 * shown as ****** and never in clear. Debug mode is switched back off when the class ends.
 */
package com.garberex.common.debug

import android.view.MotionEvent
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.common.R
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.testing.signIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** A debug build logs the app's requests: the floating button opens the list, an entry opens its detail. */
@RunWith(RobolectricTestRunner::class)
class ApiLogTest {
    companion object {
        @BeforeClass @JvmStatic fun debugBuild() {
            NetWorkConstants.isDeBug = true
            Backend.start()
        }

        @AfterClass @JvmStatic fun release() {
            NetWorkConstants.isDeBug = false
            Backend.shutdown()
        }
    }

    @After fun closeApp() {
        stopKoin()
    }

    @Test fun aRequestTheAppMadeShowsInTheLogWithItsTokenMasked() {
        val token = signIn("13600136000").token
        val app = RuntimeEnvironment.getApplication()
        // The floating button belongs to no activity, so it is found among the views the shadowed
        // WindowManager has added.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        // single fails if there is no such view or more than one.
        val floating = windows.views.single { it is TextView && it.text == "API" }
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)) // a tap
        // Because the button is not in an activity, the launch it makes is read from the
        // application's shadow.
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        val listIntent = shadowOf(app).nextStartedActivity
        assertEquals(ApiLogListActivity::class.java.name, listIntent.component!!.className)
        val list = Robolectric.buildActivity(ApiLogListActivity::class.java, listIntent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rvLogs)
        // The list has no window, so it is measured and laid out by hand. Rows are bound only
        // inside the 4000 px height, so childCount counts just the rows that fit.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        val urls = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvUrl).text.toString() }
        // indexOfFirst gives -1 when no row matches, and the assertion message then prints every
        // URL found.
        val update = urls.indexOfFirst { it.contains("User/UpdateRegisterInfo") }
        assertTrue(urls.toString(), update >= 0)
        rows.getChildAt(update).performClick()
        val detail = Robolectric.buildActivity(ApiLogDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val text = detail.findViewById<TextView>(R.id.tvContent).text.toString()
        assertTrue(text, text.contains("token: ******"))
        // Checks both that the masked form is shown and that the real token appears nowhere in the
        // detail text.
        assertFalse(text.contains(token))
    }
}
