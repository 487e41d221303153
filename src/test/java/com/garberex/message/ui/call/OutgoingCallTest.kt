package com.garberex.message.ui.call

import android.Manifest
import android.content.Intent
import com.garberex.backend.Backend
import com.garberex.common.support.Constants
import com.garberex.common.utils.SpUtils
import com.garberex.message.ui.ChatActivity
import com.garberex.testing.signIn
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.TimeUnit

/** A call dialled from the chat screen: the peer (another account here) answers, the minutes are billed. */
@RunWith(RobolectricTestRunner::class)
class OutgoingCallTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun fresh() {
        org.robolectric.shadows.ShadowLog.stream = System.err
        // The ring tones (raw resources) play as sounds of one second.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        SpUtils.clear()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After fun closeApp() {
        stopKoin()
    }

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        settle { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return assertNotNull("no screen was opened", intent).let { intent!! }
    }

    /** Opens the chat with peer and taps the voice call; returns the call page it opens. */
    private fun dialFromChat(peerId: Int): TRTCAudioCallActivity {
        val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java)
            .putExtra(Constants.CHAT_INFO, ChatInfo().apply { id = peerId.toString(); chatName = "小美"; type = 1 }))
            .setup().get()
        settle { false }
        chat.inputlayoutClick2CallAudio()
        settle { false }
        val page = nextStarted()
        assertEquals(TRTCAudioCallActivity::class.java.name, page.component!!.className)
        return Robolectric.buildActivity(TRTCAudioCallActivity::class.java, page).setup().get()
    }

    @Test fun aCallConnectsAndEachMinuteLowersTheCallersBalance() {
        val peerInfo = signIn("13700000901", "小美", 2)
        val me = signIn("13700000902", "阿杰", 1)
        val account = Backend.get().accounts().byId(me.userId)
        account.goldBalance = 100.0
        val peer = CallPeer(peerInfo.userId.toString())
        // Consent given, as the splash's privacy dialog does: the app's SDKs and the call core start.
        com.garberex.fjmyh.MainApp.getInstance().reInitConfig()

        val page = dialFromChat(peerInfo.userId)
        val invite = peer.online {
            settle { peer.invites.isNotEmpty() }
            peer.invites.single().also { peer.accept(it) }
        }
        settle { page.mITRTCAVCall!!.callConnectionState == 2 }
        assertEquals(2, page.mITRTCAVCall!!.callConnectionState)

        // A minute and a bit of talk: minutes 1 and 2 are billed at the callee's voice price (20).
        repeat(62) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); Thread.sleep(5) }
        settle { account.goldBalance <= 60.0 }
        assertEquals(60.0, account.goldBalance, 0.0)
        assertTrue(invite.data.getInt("room_id") > 0)
        peer.close()
    }
}
