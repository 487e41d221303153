/*
 * Opens the short-video recorder through its ARouter route, with camera and audio permissions
 * granted. Checks that its beauty panel shows and hides, and that its next step refuses to go on
 * when nothing was recorded. Also builds the preview and TCVideoRecordActivity screens to check
 * that they stay open.
 */
package com.garberex.dynamic.ui.video_show

import android.Manifest
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.backend.Backend
import com.garberex.common.R as CommonR
import com.garberex.dynamic.R
import com.garberex.dynamic.ui.publish.VideoPreviewActivity
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.signIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/** The short-video recorder (opened by its route) and the preview screens, with camera and beauty stand-ins. */
@RunWith(RobolectricTestRunner::class)
class VideoRecordTest {
    /**
     * The Backend runs once for the whole class and is shut down after the last test.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @After fun closeApp() {
        stopKoin()
    }

    @Test fun theRecorderOpensByItsRouteAndGoesOnOnlyWithARecording() {
        signIn("13744440001", "阿强", 1)
        // Camera and microphone permissions are granted before the recorder opens, and the
        // recorder must then not be finishing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ARouter.getInstance().build("/dynamic/CS_VideoRecordActivity").navigation()
        val recorder = Robolectric.buildActivity(CS_VideoRecordActivity::class.java, nextStartedActivity()).setup().get()
        assertFalse(recorder.isFinishing)

        // the beauty panel opens from its button and closes on the preview
        recorder.findViewById<View>(R.id.layoutBeauty).performClick()
        // Tapping layoutBeauty shows beauty_mhui, and a tap on preview hides it again.
        assertEquals(View.VISIBLE, recorder.findViewById<View>(R.id.beauty_mhui).visibility)
        // A second of looper time runs before each click, so work the previous click posted has
        // finished.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        recorder.findViewById<View>(R.id.preview).performClick()
        assertEquals(View.GONE, recorder.findViewById<View>(R.id.beauty_mhui).visibility)

        // "下一步" with nothing recorded is refused and the recorder stays
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        recorder.findViewById<View>(R.id.tvNextVr).performClick()
        // Tapping tvNextVr with nothing recorded shows exactly this toast, and isFinishing stays
        // false.
        assertEquals("录制视频出错，请退出后重新录制！", ShadowToast.getTextOfLatestToast())
        assertFalse(recorder.isFinishing)
    }

    @Test fun thePreviewAndTheTcShellOpen() {
        signIn("13744440002", "阿明", 1)
        // An empty temp file is passed as mediaPath. The preview still opens with it and shows the
        // title 预览.
        val video = File.createTempFile("capture_", ".mp4")
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity::class.java)
                .putExtra("mediaPath", video.path)).setup().get()
        assertEquals("预览", preview.findViewById<android.widget.TextView>(CommonR.id.tvTitle).text.toString())
        assertFalse(preview.isFinishing)
        // TCVideoRecordActivity is built with no Intent extras at all.
        val shell = Robolectric.buildActivity(TCVideoRecordActivity::class.java).setup().get()
        assertFalse(shell.isFinishing)
    }
}
