/*
 * Starts Backend and RetrofitManager anew for each test, and shuts the backend down and stops Koin
 * afterwards. logIn goes through the real Retrofit services: it sends an SMS, checks that a wrong
 * code is refused, then logs in with the code the backend last issued. It stores the token and
 * login info in SpUtils and calls setLogInfo(null). A CommonViewModel my-info request must then
 * land as a success for the same user, and after a ban it must bring up a PunishDialog.
 */
package com.garberex.common.network

import androidx.lifecycle.LiveData
import com.garberex.backend.Backend
import com.garberex.common.api.CommonApi
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SmsParams
import com.garberex.common.support.setLogInfo
import com.garberex.common.ui.WebViewActivity
import com.garberex.common.utils.SpUtils
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.PunishDialog
import com.garberex.login.api.LoginApi
import com.garberex.login.params.LoginParams
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Requests go through RetrofitManager's client (signed headers, session token) to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RequestPipelineTest {
    private lateinit var backend: Backend
    private val phone = "13800000001"

    @Before fun startBackend() {
        backend = Backend.start()
        RetrofitManager.initRetrofit()
    }

    @After fun stop() {
        Backend.shutdown()
        stopKoin()
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, so at least 5 s of real time
     * before failing. Unlike CustomerServiceTest, it does not move the looper clock forward.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            if (what()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /**
     * Returns the first non-null value, read directly without an observer. A value posted from a
     * background thread lands only when the idled looper runs it.
     */
    private fun <T> answer(data: LiveData<T>): T {
        waitFor { data.value != null }
        return data.value!!
    }

    private fun logIn(): LoginInfoBean = runBlocking {
        // A wrong code is rejected before the real one is tried, so a backend that accepts any
        // code would fail here.
        val sent = RetrofitManager.getService(CommonApi::class.java).requestSendSms(RequestParams(SmsParams(phone, 2)))
        assertTrue(sent.isSuccess)
        val login = RetrofitManager.getService(LoginApi::class.java)
        assertFalse(login.requestLogin(RequestParams(LoginParams(phone, "000000", ""))).isSuccess)
        // lastCode is the code the backend issued for the SMS just sent.
        val info = login.requestLogin(RequestParams(LoginParams(phone, backend.lastCode(phone), ""))).result!!
        SpUtils.put("token", info.token)
        SpUtils.put("loginInfo", Gson().toJson(info))
        // Runs only after both SpUtils writes, so whatever setLogInfo(null) does happens with the
        // new token and login info already stored.
        setLogInfo(null)
        info
    }

    @Test fun aSignedSessionRequestLandsAsSuccess() {
        val me = logIn()
        val model = CommonViewModel(RetrofitManager.getService(CommonApi::class.java))
        model.requestGetMyInfo()
        val reply = answer(model.myInfoData)
        assertEquals(DataState.STATE_SUCCESS, reply.dataState)
        // The user id returned must be the one that just logged in, which ties the reply to the
        // stored session.
        assertEquals(me.userId, reply.result!!.userId)
    }

    @Test fun aBannedAccountIsShownItsPunishment() {
        val me = logIn()
        Robolectric.buildActivity(WebViewActivity::class.java).setup()
        backend.accounts().ban(me.userId, "发布违规内容", "2026-12-31", "")
        CommonViewModel(RetrofitManager.getService(CommonApi::class.java)).requestGetMyInfo()
        waitFor { ShadowDialog.getLatestDialog() is PunishDialog }
        // The dialog must be showing as well as created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
