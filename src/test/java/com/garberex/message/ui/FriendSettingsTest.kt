/*
 * Robolectric tests that drive the friend-profile flows through the app's own screens. Each test
 * calls signIn twice and keeps the first account as the peer. It opens the chat with that peer
 * through ARouter and reaches its settings through the chat's popup menu. From there it works the
 * black-list switch, the delete dialog or the remark editor. IM callbacks and screen updates
 * arrive after the triggering call, so idleUntil pumps the main looper until a condition holds.
 * The tests assert afterwards, because idleUntil itself never fails.
 */
package com.garberex.message.ui

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.fjmyh.MainApp
import com.garberex.message.R
import com.garberex.testing.nextStarted
import com.garberex.testing.signIn
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import java.util.concurrent.TimeUnit

/** Chat settings (friend profile), the black list and the friend remark, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class FriendSettingsTest {
    companion object {
        /**
         * Runs once before the first test of the class, and stopBackend runs once after the last.
         */
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun consented() {
        SpUtils.put("USER_AUTHORIZE", true)
        // A fresh start of the app: no IM session left from an earlier test in this process.
        com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null)
        (RuntimeEnvironment.getApplication() as MainApp).reInitConfig()
    }

    /**
     * Stops the Koin context after every test, so a context left by this test does not carry into
     * the next test's setup.
     */
    @After fun closeApp() {
        stopKoin()
    }

    /**
     * Polls for at most 300 rounds, each advancing the main looper by 50 ms and then sleeping 10
     * ms so other threads can post results. That is 15 s of looper time and 3 s of real sleep. On
     * timeout it returns quietly.
     */
    private fun idleUntil(cond: () -> Boolean) {
        repeat(300) {
            if (cond()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /**
     * Checks that the intent targets T before building the activity, so navigation to a wrong
     * screen fails as an assertion. setup() takes the activity through create, start and resume.
     */
    private inline fun <reified T : Activity> open(intent: Intent): T {
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun chat(peerId: Int): ChatActivity {
        // The peer id goes in as a string with the one-to-one conversation type.
        val info = ChatInfo().apply { id = peerId.toString(); type = V2TIMConversation.V2TIM_C2C; chatName = "" }
        ARouter.getInstance().build("/message/ChatActivity").withSerializable("chatInfo", info).navigation()
        return open(nextStarted())
    }

    /** The chat with peer, then its settings page through the chat's "more" menu. */
    private fun chatSettings(peerId: Int, chat: ChatActivity = chat(peerId)): FriendProfileActivity {
        // Opens the "more" popup and picks the item titled "聊天设置". first throws if no item has
        // that title.
        chat.mBinding!!.tvMore.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until menu.menu.size()).map(menu.menu::getItem).first { it.title == "聊天设置" }
        // Calls the menu's click listener directly, as the shadow exposes it, instead of tapping a
        // menu view.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
        return open(nextStarted())
    }

    /**
     * Turns the async black-list query into a result. An error gives an empty list so the wait
     * ends. If no callback comes within idleUntil, ids!! throws.
     */
    private fun blackList(): List<String> {
        var ids: List<String>? = null
        V2TIMManager.getFriendshipManager().getBlackList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onSuccess(t: List<V2TIMFriendInfo>?) { ids = t.orEmpty().map { it.userID } }
            override fun onError(code: Int, desc: String?) { ids = emptyList() }
        })
        idleUntil { ids != null }
        return ids!!
    }

    /** A tap as a finger makes it (the switch acts only on pressed changes). */
    private fun View.tap() {
        // The pressed state wraps the click so the switch handles it as a user change.
        isPressed = true
        performClick()
        isPressed = false
    }

    @Test fun blacklistingInChatSettingsPutsThePeerOnTheBlackListWhichCanTakeItOff() {
        val peer = signIn("13740000001", "小青", sex = 2)
        signIn("13740000002", "小白", sex = 1)
        val settings = chatSettings(peer.userId)
        val black = settings.findViewById<CompoundButton>(R.id.switchBlack)
        // The switch is tapped only once it is enabled.
        idleUntil { black.isEnabled }
        black.tap()
        idleUntil { settings.isFinishing }
        // The black list must hold exactly the peer's id, after the settings page has closed
        // itself.
        assertEquals(listOf(peer.userId.toString()), blackList())

        ARouter.getInstance().build("/message/BlackActivity").navigation()
        val list = open<BlackListActivity>(nextStarted())
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Only the peer is blacklisted, so the first row is the peer's.
        idleUntil { rv.childCount > 0 }
        rv.getChildAt(0).findViewById<View>(R.id.tvRemove).performClick()
        val confirm = ShadowDialog.getLatestDialog() as PublicDialog
        confirm.findViewById<View>(com.garberex.common.R.id.tvConfirm).performClick()
        // Each poll makes a fresh query, and each query waits for its own callback.
        idleUntil { blackList().isEmpty() }
        assertTrue(blackList().isEmpty())
    }

    @Test fun deletingTheFriendInChatSettingsClosesHerChat() {
        val peer = signIn("13740000005", "小绿", sex = 2)
        signIn("13740000006", "小灰", sex = 1)
        val chat = chat(peer.userId)
        val settings = chatSettings(peer.userId, chat)
        settings.findViewById<View>(R.id.tvDelete).performClick()
        (ShadowDialog.getLatestDialog() as PublicDialog).findViewById<View>(com.garberex.common.R.id.tvConfirm).performClick()
        // Confirming the delete is expected to close both the settings page and the chat it came
        // from.
        idleUntil { settings.isFinishing && chat.isFinishing }
        assertTrue(settings.isFinishing && chat.isFinishing)
    }

    @Test fun aRemarkSavedFromChatSettingsIsShownThere() {
        val peer = signIn("13740000003", "小红", sex = 2)
        signIn("13740000004", "小黑", sex = 1)
        val settings = chatSettings(peer.userId)
        settings.findViewById<View>(R.id.llRemark).performClick()
        val edit = open<EditFriendRemarkActivity>(nextStarted())
        edit.findViewById<EditText>(R.id.etRemark).setText("同乡")
        // Lets main-looper tasks queued by the text change run before the save is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        edit.findViewById<View>(com.garberex.common.R.id.tvSure).performClick()
        idleUntil { edit.isFinishing }
        // The remark shows on the settings page only after the edit screen finishes, so the test
        // waits for the text to change.
        idleUntil { settings.findViewById<TextView>(R.id.tvRemark).text.toString() == "同乡" }
        assertEquals("同乡", settings.findViewById<TextView>(R.id.tvRemark).text.toString())
    }
}
