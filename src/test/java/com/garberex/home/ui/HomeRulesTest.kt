/*
 * Checks the 遇见 list against accounts created in the Backend: paging appends only unseen users,
 * the age filter narrows the list, and a woman viewing men can chat but not greet until she is
 * authenticated. meetList() opens MainActivity and waits for the home tab, then for its
 * HotPushFragment child. adapter() reads that page's first RecyclerView adapter, so the checks use
 * the data it holds rather than only the rows laid out on screen.
 */
package com.garberex.home.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.backend.HomeStore
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.fjmyh.MainActivity
import com.garberex.home.R
import com.garberex.home.ui.adapter.HotPushAdapter
import com.garberex.message.ui.ChatActivity
import com.garberex.testing.all
import com.garberex.testing.await
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.garberex.testing.withText
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The rules the meet list rests on: paging without repeats, the age filter, and what each sex may do from it. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @After fun closeApp() {
        stopKoin()
    }

    private fun meetList(): HotPushFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = await("the home tab") { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() }
        return await("遇见") { home.childFragmentManager.fragments.filterIsInstance<HotPushFragment>().firstOrNull() }
    }

    private fun adapter(page: HotPushFragment) = page.requireView().all<RecyclerView>().first().adapter as HotPushAdapter

    @Test fun loadingMoreAddsOnlyUnseenUsersAndTheAgeFilterNarrowsTheList() {
        // %02d pads the index, so the 21 numbers run from 13755550000 to 13755550020, each a
        // separate account.
        repeat(21) { signIn("137555500%02d".format(it), "女士$it", 2) }
        // The only account given a birthday, so the 18-25岁 option is expected to leave her alone
        // in the list.
        signIn("13755550099", "小妹", 2, birthday = "2004-03-01")
        signIn("13755550100", "阿强", 1)
        // Counted from the Backend instead of fixed, because the Backend runs for the whole class
        // and another test may already have added women; only accounts with status 1 are counted.
        val women = Backend.get().accounts().all().count { it.sex == 2 && it.status == 1 }
        // More than 20 makes sure the list needs a second page after the first 20.
        assertTrue(women > 20)

        val page = meetList()
        await("the first page") { adapter(page).data.size.takeIf { it == 20 } }
        val refresh = page.requireView().all<SmartRefreshLayout>().first()
        refresh.autoLoadMore()
        await("the next page") { adapter(page).data.size.takeIf { it == women } }
        // Equal counts of rows and distinct userIds show that the second page repeated nobody from
        // the first.
        assertEquals(women, adapter(page).data.map { it.userId }.distinct().size)

        // The filter button of the home header opens the filter of the first tab
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The filter icon lives in the parent HomeFragment's header, not in the list page itself.
        page.requireParentFragment().requireView().findViewById<View>(R.id.ivFilter).performClick()
        val dialog = await("the age filter") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.window!!.decorView.withText("18-25岁")!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        dialog.window!!.decorView.withText("确定")!!.performClick()
        await("only 小妹") { adapter(page).data.map { it.nickName }.takeIf { it == listOf("小妹") } }
    }

    @Test fun aWomanChatsWithAManFromTheListAndMustBeAuthenticatedToGreet() {
        signIn("13755551001", "大山", 1)
        val me = signIn("13755551002", "小云", 2)
        val page = meetList()
        val row = await("大山 in her list") {
            page.requireView().all<RecyclerView>().first().let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
                .firstOrNull { it.texts(R.id.tvName).contains("大山") }
        }
        // A woman's list holds only sex 1 accounts.
        assertTrue(adapter(page).data.all { it.sex == 1 })
        val him = adapter(page).data.first { it.nickName == "大山" }

        // a man's row opens the chat, not his profile
        row.performClick()
        val chat = nextStartedActivity()
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat is keyed by his userId as a string.
        assertEquals(him.userId.toString(), (chat.getSerializableExtra("chatInfo") as ChatInfo).id)

        // without the real-person check her greeting stops at the authentication dialog
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        row.findViewById<View>(R.id.clMenu).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is CompleteAuthenticationDialog)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The greeting must not reach the server while the authentication dialog blocks it.
        assertFalse(HomeStore.of(Backend.get()).greeted(me.userId, him.userId))
    }
}
