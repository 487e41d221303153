package com.garberex.home.ui

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.backend.Backend
import com.garberex.backend.HomeStore
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.support.cachedMyInfo
import com.garberex.common.ui.ReportActivity
import com.garberex.home.R
import com.garberex.common.R as CommonR
import com.garberex.testing.await
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.signIn
import com.garberex.testing.withText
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.garberex.testing.png
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Another user's profile page, opened by its route, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PersonalDetailsTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @After fun closeApp() {
        stopKoin()
    }

    private fun menu(page: PersonalDetailsActivity, item: String) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.ivMore).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ShadowDialog.getLatestDialog().window!!.decorView.withText(item)!!.performClick()
    }

    @Test fun theProfileShowsWhatTheServerHoldsAndFollowsChatsCallsFromIt() {
        val her = signIn("13722220001", "小红", 2)
        val store = HomeStore.of(Backend.get())
        store.publishDynamic(her.userId, 1, "今天天气很好", listOf(), "http://127.0.0.1/cover.jpg", "")
        store.receiveGift(her.userId, "玫瑰", "http://127.0.0.1/rose.png", 3)
        val me = signIn("13722220002", "阿强", 1)

        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", her.userId).navigation()
        val page = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
        await("her name") { page.findViewById<TextView>(R.id.tvTitle).text.takeIf { it == "小红" } }
        val about = await("关于我") { page.supportFragmentManager.fragments.filterIsInstance<PersonalDetailsFragment>().firstOrNull() }
        await("her gift wall") { about.view?.findViewById<TextView>(R.id.tvGiftNumber)?.text?.takeIf { it == "已点亮1/1" } }
        await("her dynamics") { about.view?.findViewById<View>(R.id.clDynamic)?.takeIf { it.visibility == View.VISIBLE } }
        page.window.decorView.png("personal-details.png")

        // Follow from the more menu; the menu then offers to unfollow
        assertEquals(0, page.isFollow)
        menu(page, "关注")
        await("the follow state") { page.isFollow.takeIf { it == 1 } }
        assertTrue(Backend.get().follows().follows(me.userId, her.userId))
        menu(page, "取消关注")
        await("the unfollow") { page.isFollow.takeIf { it == 0 } }
        assertFalse(Backend.get().follows().follows(me.userId, her.userId))

        // Chat opens the chat with her (the first tap only loads my own profile, opened here without the main screen)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        if (cachedMyInfo == null) {
            page.findViewById<View>(R.id.llChat).performClick()
            await("my profile") { cachedMyInfo }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        page.findViewById<View>(R.id.llChat).performClick()
        val chat = nextStartedActivity()
        assertEquals(her.userId.toString(), (chat.getSerializableExtra("chatInfo") as ChatInfo).id)

        // A video call goes to the call coordinator
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.tvVideoChat).performClick()
        assertTrue(CallDialRequestCoordinator.hasPendingPreparation())
        CallDialRequestCoordinator.onSessionChanged()

        // Report opens the report screen for her
        menu(page, "举报")
        val report = nextStartedActivity()
        assertEquals(ReportActivity::class.java.name, report.component!!.className)
        assertEquals(her.userId.toString(), report.getStringExtra("detailsId"))
        val reportPage = Robolectric.buildActivity(ReportActivity::class.java, report).setup().get()
        await("the reasons") { reportPage.window.decorView.withText("广告骚扰") }.let { (it.parent as View).performClick() }
        reportPage.findViewById<View>(CommonR.id.tvReport).performClick()
        await("the complaint") { store.complaintsAbout(her.userId.toString()).singleOrNull() }.let {
            assertEquals(me.userId, it["reporter"])
            assertEquals("广告骚扰", it["reason"])
        }
        await("the report page closing") { reportPage.isFinishing.takeIf { it } }

        // Back reports the visit, then the page closes
        page.onBackPressed()
        await("the page closing") { page.isFinishing.takeIf { it } }
        assertEquals(listOf(me.userId), store.visitsOf(her.userId).map { it.visitor })
    }

    @Test fun aMissingUserClosesThePageAndOnesOwnPageRefusesAndLeavesNoVisit() {
        val me = signIn("13722220003", "阿明", 1)
        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", 999999).navigation()
        val missing = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
        await("the missing user's page closing") { missing.isFinishing.takeIf { it } }
        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast())

        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", me.userId).navigation()
        val own = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
        await("my name") { own.findViewById<TextView>(R.id.tvTitle).text.takeIf { it == "阿明" } }
        await("my profile") { cachedMyInfo ?: own.findViewById<View>(R.id.llChat).performClick().let { null } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        own.findViewById<View>(R.id.llChat).performClick()
        assertEquals("您不能和自己聊天", ShadowToast.getTextOfLatestToast())
        own.onBackPressed()
        assertTrue(own.isFinishing)
        assertTrue(HomeStore.of(Backend.get()).visitsOf(me.userId).isEmpty())
    }
}
