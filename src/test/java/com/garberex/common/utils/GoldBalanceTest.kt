/*
 * Checks GoldBalanceCacheUpdater against a stored login. beginRequest hands out a token for each
 * balance request, and applyIfLatest stores a reply only for the session's newest token. isCurrent
 * tells whether a token outlived a new login. logIn stores user 7 with balance 1.0 through
 * SpUtils, then calls setLogInfo(null) so that the next loginInfo read comes from storage.
 */
package com.garberex.common.utils

import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.support.loginInfo
import com.garberex.common.support.setLogInfo
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CancellationException

@RunWith(RobolectricTestRunner::class)
class GoldBalanceTest {
    // MainApp starts Koin once per process, and the host creates a new MainApp for every test.
    @After fun closeApp() { stopKoin() }

    private fun logIn(userId: Int, token: String) {
        SpUtils.put("loginInfo", Gson().toJson(LoginInfoBean(userId = userId, token = token, goldBalance = 1.0)))
        setLogInfo(null)
    }

    @Before fun session() = logIn(7, "t7")

    @Test fun onlyTheNewestBalanceReplyIsAppliedAndStored() {
        val older = GoldBalanceCacheUpdater.beginRequest(7)
        val newer = GoldBalanceCacheUpdater.beginRequest(7)
        assertTrue(GoldBalanceCacheUpdater.applyIfLatest(7, newer, " 12.50 "))
        assertFalse(GoldBalanceCacheUpdater.applyIfLatest(7, older, "99"))
        // Trace: newer stores " 12.50 " as 12.5, and older is refused. Even a fresh newest token
        // is refused with "NaN", so 12.5 stays.
        assertFalse(GoldBalanceCacheUpdater.applyIfLatest(7, GoldBalanceCacheUpdater.beginRequest(7), "NaN"))
        setLogInfo(null)
        assertEquals(12.5, loginInfo.goldBalance, 0.0)
    }

    @Test fun aReplyForTheSessionBeforeALoginIsDropped() {
        val before = GoldBalanceCacheUpdater.beginRequest(7)
        logIn(7, "t7-new")
        assertFalse(GoldBalanceCacheUpdater.isCurrent(before))
        assertFalse(GoldBalanceCacheUpdater.applyIfLatest(7, before, "30"))
        assertEquals(1.0, loginInfo.goldBalance, 0.0)
    }

    /**
     * A request for user 8 while user 7 is signed in throws instead of returning a token.
     */
    @Test(expected = CancellationException::class) fun noBalanceIsReadForAnotherUser() {
        GoldBalanceCacheUpdater.beginRequest(8)
    }
}
