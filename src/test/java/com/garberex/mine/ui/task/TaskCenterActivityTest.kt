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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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
        val list = tasks.findViewById<RecyclerView>(R.id.recyclerViewNew)
        until("tasks listed") { MineScreens.findText(list, "完成注册") != null }
        tasks.window.decorView.png("mine-task-centre.png")
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvName).text.toString() == "完成注册" }
        assertEquals("领奖励", row.findViewById<TextView>(R.id.tvState).text.toString())
        click(row.findViewById(R.id.tvState))
        until("prize shown") { ShadowDialog.getLatestDialog() is SignPrizeDialog }
        assertTrue(MineScreens.findText(ShadowDialog.getLatestDialog().window!!.decorView, "金币×20") != null)
        assertEquals(20.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.0)
        until("row done") { row.findViewById<TextView>(R.id.tvState).text.toString() == "已完成" }
        val again = runBlocking {
            RetrofitManager.getService(CommonApi::class.java)
                .requestFinishTask(RequestParams(FinishTaskParams(me.userId, "Register")))
        }
        assertFalse(again.isSuccess)
        assertEquals(20.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.0)
    }

    @Test fun aWomanSeesNoMatchTasksAndUnfinishedTasksCannotBeClaimed() {
        val me = signIn("13700000502", "温柔的月亮", 2)
        signIn("13700000502") // logged in again: the login now reports her sex
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_task))
        val tasks = MineScreens.open(TaskCenterActivity::class.java)
        val daily = tasks.findViewById<RecyclerView>(R.id.recyclerViewTask)
        until("daily tasks listed") { MineScreens.findText(daily, "打招呼") != null }
        assertEquals(null, MineScreens.findText(daily, "语音速配"))
        assertEquals(null, MineScreens.findText(daily, "视频速配"))
        val newTasks = tasks.findViewById<RecyclerView>(R.id.recyclerViewNew)
        val avatar = (newTasks.adapter as com.garberex.mine.ui.adapter.TaskAdapter).data.first { it.taskKey == "HeadPortraits" }
        assertEquals(0, avatar.receiveStatus) // 去完成: no avatar yet
        val claim = runBlocking {
            RetrofitManager.getService(CommonApi::class.java)
                .requestFinishTask(RequestParams(FinishTaskParams(me.userId, "HeadPortraits")))
        }
        assertFalse(claim.isSuccess)
    }
}
