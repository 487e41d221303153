/*
 * Exercises the task centre, opened from the mine tab's task menu, against the backend. The three
 * tests cover claiming a finished task, finishing the avatar and voice-intro tasks on the pages
 * their buttons open, and what a woman sees. Each test signs in with its own phone number, waits
 * for rows to bind, then reads the tvName and tvState texts or the TaskAdapter's data. Claims are
 * also sent straight through CommonApi.requestFinishTask, to check that a second claim and an
 * unfinished claim are refused. Setup matches the other screen tests: one backend per class,
 * preferences cleared before each test and Koin stopped after it.
 */
package com.garberex.mine.ui.task

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.common.api.CommonApi
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.FinishTaskParams
import com.garberex.common.params.RequestParams
import com.garberex.common.widget.dialog.SignPrizeDialog
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import com.garberex.common.widget.dialog.MoreMenuDialog
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.mine.ui.personalData.PersonalDataActivity
import com.garberex.mine.ui.personalData.PersonalDataAudioActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.garberex.testing.png

/** The task centre, opened from the mine tab: a finished task is claimed once. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TaskCenterActivityTest {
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

    @Test fun aFinishedTaskIsClaimedOnce() {
        val me = signIn("13700000501", "勇敢的小鹿", 1)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_task))
        val tasks = MineScreens.open(TaskCenterActivity::class.java)
        // The list of new-user tasks, where the registration task is expected.
        val list = tasks.findViewById<RecyclerView>(R.id.recyclerViewNew)
        until("tasks listed") { MineScreens.findText(list, "完成注册") != null }
        tasks.window.decorView.png("mine-task-centre.png")
        // Only rows that are laid out are children of the RecyclerView, so the row is found among
        // them by its name text; first() throws if none matches.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvName).text.toString() == "完成注册" }
        // Registering happens during signIn, so the task already waits to be claimed.
        assertEquals("领奖励", row.findViewById<TextView>(R.id.tvState).text.toString())
        click(row.findViewById(R.id.tvState))
        // The claim is expected to show the prize dialog with 金币×20 and to credit exactly 20 gold
        // to a new account.
        until("prize shown") { ShadowDialog.getLatestDialog() is SignPrizeDialog }
        assertTrue(MineScreens.findText(ShadowDialog.getLatestDialog().window!!.decorView, "金币×20") != null)
        assertEquals(20.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.0)
        assertEquals(1, Backend.get().mine().draws(me.userId)) // and a draw of the dial (rewardType)
        // The same row view is read again until its state turns to 已完成.
        until("row done") { row.findViewById<TextView>(R.id.tvState).text.toString() == "已完成" }
        // A second claim of Register goes straight to the API, past the screen; runBlocking waits
        // for the suspend call. It must fail and leave gold at 20.
        val again = runBlocking {
            RetrofitManager.getService(CommonApi::class.java)
                .requestFinishTask(RequestParams(FinishTaskParams(me.userId, "Register")))
        }
        assertFalse(again.isSuccess)
        assertEquals(20.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.0)
    }

    @Test fun theAvatarAndVoiceTasksAreDoneOnThePagesTheirGoButtonsOpen() {
        val me = signIn("13700000503", "可爱的星星", 1)
        com.garberex.fjmyh.MainApp.getInstance().reInitConfig() // the SDKs start as the splash's consent starts them
        val (_, mine) = MineScreens.mineTab()
        // Finds a task row by name. It waits for the adapter data, scrolls the row into view (a
        // RecyclerView only has children for bound rows), waits for the text, then returns the
        // child whose tvName matches.
        fun taskRow(tasks: TaskCenterActivity, name: String): android.view.View {
            val list = tasks.findViewById<RecyclerView>(R.id.recyclerViewNew)
            val adapter = list.adapter as com.garberex.mine.ui.adapter.TaskAdapter
            until("$name listed") { adapter.data.any { it.taskName == name } }
            list.scrollToPosition(adapter.data.indexOfFirst { it.taskName == name })
            until("$name shown") { MineScreens.findText(list, name) != null }
            return (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvName).text.toString() == name }
        }
        MineScreens.menu(mine, mine.getString(R.string.mine_click_task))
        // The voice task starts unfinished; its 去完成 opens the personal data page, where both the
        // avatar and the voice intro are set.
        val voiceTask = taskRow(MineScreens.open(TaskCenterActivity::class.java), "录制语音签名")
        assertEquals("去完成", voiceTask.findViewById<TextView>(R.id.tvState).text.toString())
        click(voiceTask.findViewById(R.id.tvState))
        val page = MineScreens.open(PersonalDataActivity::class.java)
        page.window.decorView.png("personal-data.png")

        // The first picture picked from the album becomes the avatar.
        val picture = java.io.File(page.cacheDir, "me.jpg").apply {
            // Writes an 80×80 JPEG into the page's cache dir, for the album pick to return.
            outputStream().use { android.graphics.Bitmap.createBitmap(80, 80, android.graphics.Bitmap.Config.ARGB_8888)
                .apply { eraseColor(android.graphics.Color.rgb(240, 160, 60)) }.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Queues this picture as the result of the selector's next pick; path and realPath both
        // point at the file.
        PictureSelector.setPendingSelection(listOf(LocalMedia().apply { path = picture.path; realPath = picture.path }))
        // The storage permissions are granted up front, so the album pick is not held up by a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The first row of the photo list holds the add-picture button, which opens a menu
        // offering 从相册选择.
        click(page.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById(R.id.clAddPicture))
        MineScreens.clickText(MineScreens.shownDialog<MoreMenuDialog>().window!!.decorView, "从相册选择")
        // Done once the account's headPortrait names the uploaded file.
        until("avatar saved") { Backend.get().accounts().byId(me.userId).headPortrait.contains("me.jpg") }
        idle(500)
        page.window.decorView.png("personal-data-avatar.png")

        // The voice intro: a fresh phone asks for the microphone first, then records.
        click(page.findViewById(R.id.llAudio))
        val voice = MineScreens.open(PersonalDataAudioActivity::class.java)
        // On the first tap the microphone is not yet granted, so the permission dialog appears. It
        // is dismissed and the permission granted before the second tap starts recording.
        click(voice.findViewById(R.id.ivRecord))
        MineScreens.shownDialog<OpenPermissionDialog>().dismiss()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        click(voice.findViewById(R.id.ivRecord))
        java.io.File(AudioPlayer.getInstance().path).writeBytes(ByteArray(256)) // what the microphone recorded
        // Moves the main looper's clock on three seconds, so the recording runs that long before
        // the third tap stops it.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        click(voice.findViewById(R.id.ivRecord))
        // The saved voice shows as a non-empty audioUrl in the account details; a missing key
        // reads as empty and keeps the wait going.
        until("voice saved") { Backend.get().accounts().byId(me.userId).details.get("audioUrl")?.asString.orEmpty().isNotEmpty() }
        // Both pages are closed, and the task centre is then opened anew so it reloads the task
        // states.
        voice.finish()
        page.finish()

        MineScreens.menu(mine, mine.getString(R.string.mine_click_task))
        val tasks = MineScreens.open(TaskCenterActivity::class.java)
        // Both tasks, now done, wait to be claimed.
        assertEquals("领奖励", taskRow(tasks, "录制语音签名").findViewById<TextView>(R.id.tvState).text.toString())
        assertEquals("领奖励", taskRow(tasks, "上传头像").findViewById<TextView>(R.id.tvState).text.toString())
    }

    @Test fun aWomanSeesNoMatchTasksAndUnfinishedTasksCannotBeClaimed() {
        // Sex 2 is a woman.
        val me = signIn("13700000502", "温柔的月亮", 2)
        signIn("13700000502") // logged in again: the login now reports her sex
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_task))
        val tasks = MineScreens.open(TaskCenterActivity::class.java)
        // The daily tasks list.
        val daily = tasks.findViewById<RecyclerView>(R.id.recyclerViewTask)
        until("daily tasks listed") { MineScreens.findText(daily, "打招呼") != null }
        // The two match tasks are expected to be absent from her daily list.
        assertEquals(null, MineScreens.findText(daily, "语音速配"))
        assertEquals(null, MineScreens.findText(daily, "视频速配"))
        val newTasks = tasks.findViewById<RecyclerView>(R.id.recyclerViewNew)
        // Reads the adapter data rather than the rows, so the check does not depend on the avatar
        // row being scrolled into view.
        val avatar = (newTasks.adapter as com.garberex.mine.ui.adapter.TaskAdapter).data.first { it.taskKey == "HeadPortraits" }
        assertEquals(0, avatar.receiveStatus) // 去完成: no avatar yet
        // Claiming the avatar task straight through the API before it is done must fail.
        val claim = runBlocking {
            RetrofitManager.getService(CommonApi::class.java)
                .requestFinishTask(RequestParams(FinishTaskParams(me.userId, "HeadPortraits")))
        }
        assertFalse(claim.isSuccess)
    }
}
