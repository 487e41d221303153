package com.garberex.message.ui.call

import android.content.Intent
import com.garberex.backend.Backend
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.support.Constants
import com.garberex.common.utils.SpUtils
import com.garberex.message.ui.ChatActivity
import com.garberex.testing.signIn
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A call from another account reaches the app through the calling SDK's listener and rings on the call page. */
@RunWith(RobolectricTestRunner::class)
class IncomingCallTest {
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

    @Test fun aRejectedInviteEndsBothSides() {
        val peerInfo = signIn("13700000921", "阿强", 1)
        val me = signIn("13700000922", "小芳", 2)
        val peer = CallPeer(peerInfo.userId.toString())
        readyToCall()
        val app = RuntimeEnvironment.getApplication()
        // The user is in the app (a chat is open) when the call comes.
        Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra(
            Constants.CHAT_INFO, ChatInfo().apply { id = peerInfo.userId.toString(); chatName = "阿强"; type = 1 }))
            .setup()
        settle(50) { false }

        val inviteId = peer.online { peer.invite(me.userId.toString(), 1, 4242) }
        val ringing = nextStarted()
        assertEquals(CallActivity::class.java.name, ringing.component!!.className)
        val page = Robolectric.buildActivity(CallActivity::class.java, ringing).setup().get()
        assertTrue(CallRuntimeState.snapshot().active)

        page.click(page.mBinding!!.llHangup)
        settle { page.isFinishing }
        assertTrue(page.isFinishing)
        assertFalse(CallRuntimeState.snapshot().active)
        assertEquals("", com.tencent.liteav.model.TRTCAVCallImpl.sharedInstance(app).callId)
        peer.online { settle { peer.answers.isNotEmpty() } }
        assertEquals(listOf("rejected:$inviteId:reject"), peer.answers)
        peer.close()
    }
}
