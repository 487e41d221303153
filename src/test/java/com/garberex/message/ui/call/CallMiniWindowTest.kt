/*
 * Follows a voice call from its full-screen page into the floating mini window and back. After
 * dialling from the chat and the peer answering, a tap on the toolbar's only image button must set
 * CallRuntimeState to MINI_IN_APP and add exactly one application overlay. ChatActivity must come
 * to the front, while the call page stays alive. A tap on that overlay must start the call page
 * again. Once that intent reaches the same page, the overlay must be gone and the state FULLSCREEN
 * with the call still active.
 */
package com.garberex.message.ui.call

import android.content.Context
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
import android.widget.ImageButton
import com.garberex.backend.Backend
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.utils.SpUtils
import com.garberex.message.ui.ChatActivity
import com.garberex.testing.all
import com.garberex.testing.nextStarted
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowSettings

/** The call page's minimise: the call goes on in the floating mini window, a tap on it brings the page back. */
@RunWith(RobolectricTestRunner::class)
class CallMiniWindowTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun fresh() {
        // Clears stored preferences so no session or consent from another test carries over.
        SpUtils.clear()
    }

    @After fun closeApp() {
        // Ends any call still running before Koin stops, so the next test starts with no call.
        endCalls()
        stopKoin()
    }

    @Test fun minimisingShowsTheMiniWindowOverTheChatAndATapRestoresTheCallPage() {
        val peerInfo = signIn("13700000941", "小月", 2)
        val me = signIn("13700000942", "阿斌", 1)
        Backend.get().accounts().byId(me.userId).goldBalance = 100.0
        val peer = CallPeer(peerInfo.userId.toString())
        readyToCall()
        // Overlays are allowed, so the mini window can be added as an application overlay.
        ShadowSettings.setCanDrawOverlays(true)
        val app = RuntimeEnvironment.getApplication()
        // The window manager's shadow lists every view added to it; overlays are counted from that
        // list.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE))
        fun overlays() = windows.views.filter { (it.layoutParams as WindowManager.LayoutParams).type == TYPE_APPLICATION_OVERLAY }

        // The controller is kept to move the page through its lifecycle later.
        val controller = dialPageFromChat(peerInfo.userId)
        val page = controller.get()
        peer.answer()
        // Waits for the call to report connection state 2 before minimising.
        settle { page.mITRTCAVCall!!.callConnectionState == 2 }

        val before = overlays() // the debug build's floating button is one too
        // The toolbar's minimise icon: the mini window shows and the chat comes back to the front.
        page.mBinding!!.toolbar.all<ImageButton>().single().performClick()
        // The condition never holds, so this runs all 50 rounds, about one second.
        settle(50) { false }
        assertEquals(CallRuntimeState.Presentation.MINI_IN_APP, CallRuntimeState.snapshot().presentation)
        assertTrue(CallMiniWindowController.isShowing())
        // The overlay added by minimising: single() fails unless exactly one is new.
        val mini = (overlays() - before.toSet()).single()
        assertEquals(ChatActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(page.isFinishing)
        // Robolectric does not stop the page when the chat starts, so the controller pauses and
        // stops it as its cover by the chat would.
        controller.pause().stop()

        // A tap on the mini window reopens the call page; once it is back the window goes.
        mini.performClick()
        val restore = nextStarted()
        assertEquals(TRTCAudioCallActivity::class.java.name, restore.component!!.className)
        // The intent goes to the existing page instead of a new one, which then comes back through
        // restart, start and resume.
        controller.newIntent(restore).restart().start().resume()
        settle(50) { false }
        assertFalse(CallMiniWindowController.isShowing())
        // With the mini window removed, the overlays are the ones present before minimising.
        assertEquals(before, overlays())
        assertEquals(CallRuntimeState.Presentation.FULLSCREEN, CallRuntimeState.snapshot().presentation)
        assertTrue(CallRuntimeState.snapshot().active)
        // Removes the peer's signalling listener before the call is ended after the test.
        peer.close()
    }
}
