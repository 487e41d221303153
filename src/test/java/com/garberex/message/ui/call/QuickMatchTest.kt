package com.garberex.message.ui.call

import android.content.Intent
import com.garberex.backend.Backend
import com.garberex.common.call.CallQuickMatchCoordinator
import com.garberex.common.utils.SpUtils
import com.garberex.message.bean.QuickDatingUsersRootBean
import com.garberex.testing.signIn
import com.jeremyliao.liveeventbus.LiveEventBus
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Quick match (速配) from its page: eligibility on the server, then the candidates handed on for dialling. */
@RunWith(RobolectricTestRunner::class)
class QuickMatchTest {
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

    @Test fun aMatchOffersTheSignedInWomenAndPollsThem() {
        val woman = signIn("13700000931", "小兰", 2)
        val me = signIn("13700000932", "阿明", 1)
        Backend.get().accounts().byId(me.userId).goldBalance = 50.0
        readyToCall()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(CallQuickMatingActivity::class.java,
            Intent(app, CallQuickMatingActivity::class.java).putExtra("type", 1)).setup()
        val page = screen.get()
        val offered = mutableListOf<QuickDatingUsersRootBean>()
        LiveEventBus.get("QuickMating_PollCall", QuickDatingUsersRootBean::class.java).observeForever { offered += it }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        page.click(page.mBinding!!.clQuickMating)
        settle { offered.isNotEmpty() }
        assertEquals(1, offered.size)
        val users = offered.single().list.map { it.userId }
        assertTrue(woman.userId in users)
        assertTrue(me.userId !in users)
        assertTrue(CallQuickMatchCoordinator.canRun(offered.single().request!!.id))
        // Closing the page (not "wait in the background") gives the match up.
        screen.pause().stop().destroy()
        assertTrue(!CallQuickMatchCoordinator.canRun(offered.single().request!!.id))
    }
}
