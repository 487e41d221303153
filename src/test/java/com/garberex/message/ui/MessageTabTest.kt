/*
 * Checks the pages of the message tab: the conversation list, the intimate list and the call log.
 * It also checks how conversations are ordered after pinning and new messages, and how a greeting
 * sent from the home list reaches the receiver's conversations. Data goes in through Backend's
 * accounts and message records and through IMRestApi custom messages. MainActivity is then built,
 * its message tab selected and a page picked by index. Rows are found by polling with idleUntil or
 * await. A click is checked through the next started activity, whose ChatInfo must carry the
 * peer's id.
 */
package com.garberex.message.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.widget.CompoundButton
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.fjmyh.MainActivity
import com.garberex.fjmyh.MainApp
import com.garberex.message.R
import com.garberex.testing.signIn
import com.garberex.testing.all
import com.garberex.testing.await
import com.garberex.testing.texts
import com.garberex.testing.nextStarted
import com.tencent.imsdk.v2.IMRestApi
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowPopupMenu
import java.util.concurrent.TimeUnit

/** The message tab of MainActivity: its pages (conversations, intimate list, call log) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    /**
     * Backend is started once for the class and shut down after its last test, so accounts from
     * earlier tests stay in it.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun consented() {
        // Consent is stored before reInitConfig, so the reinitialisation runs as after the privacy
        // dialog has been accepted.
        SpUtils.put("USER_AUTHORIZE", true)
        // A fresh start of the app: no IM session left from an earlier test in this process.
        com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null)
        (RuntimeEnvironment.getApplication() as MainApp).reInitConfig()
    }

    @After fun closeApp() {
        // Stopping Koin lets the next test's app start it again; Koin refuses a second start while
        // one is running.
        stopKoin()
    }

    /**
     * Polls cond up to 300 times. Each round gives the main looper 50 ms of its clock and sleeps
     * 10 ms of real time so network threads can answer: 300 × 50 ms is 15 s of looper time at
     * most. If cond never holds it returns without failing, so callers check the outcome
     * themselves, as rowNamed's null is checked by assertNotNull.
     */
    private fun idleUntil(cond: () -> Boolean) {
        repeat(300) {
            if (cond()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** MainActivity with the message tab open on page. */
    private fun messagePage(page: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(com.garberex.fjmyh.R.id.bottomNavigationView)
        tabs.selectedItemId = tabs.menu.getItem(1).itemId
        // The idle lets the tab switch create MessageFragment and its views, which tabs() needs
        // next.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        main.tabs().getTabAt(page)!!.select()
        // A second idle lets the selected page's fragment be created and its list filled before
        // callers search it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        return main
    }

    /**
     * first() and requireView() throw if MessageFragment or its view does not exist yet, so this
     * is only called after the message tab has been selected and idled.
     */
    private fun MainActivity.tabs(): TabLayout = supportFragmentManager.fragments.filterIsInstance<MessageFragment>()
        .first().requireView().findViewById(R.id.tabLayout)

    /**
     * Looks one level down, in the child fragments of each of the activity's fragments; it returns
     * null until the page's fragment exists, which the polling callers wait out.
     */
    private inline fun <reified T : Fragment> MainActivity.page(): T? =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()

    /** The row of list whose tvName reads name, once it is shown. */
    private fun rowNamed(list: () -> RecyclerView?, name: String): View? {
        var row: View? = null
        idleUntil {
            val rv = list()
            // The row is written from inside the polling lambda; a null list or a row not yet
            // bound keeps it null for the next round.
            row = rv?.let { (0 until it.childCount).map(it::getChildAt) }
                ?.firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text == name }
            row != null
        }
        return row
    }

    private fun nextChat(): ChatInfo {
        var next: Intent? = null
        // nextStartedActivity takes the intent off Robolectric's queue, so each start is seen
        // once; polling covers a start that happens after a network answer.
        idleUntil { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        assertEquals(ChatActivity::class.java.name, next!!.component!!.className)
        // The chat is opened with its ChatInfo under the chatInfo extra, read back here to compare
        // its id.
        return next!!.getSerializableExtra("chatInfo") as ChatInfo
    }

    @Test fun aCallOnTheServerIsInTheCallLogAndOpensTheChat() {
        val peer = signIn("13730000002", "小南", sex = 2)
        val me = signIn("13730000003", "小东", sex = 1)
        // The call is stored in Backend's message records directly, so the call log loads it from
        // the server on opening.
        Backend.get().messages().recordCall(me.userId, peer.userId, 2, 95, 40.0)
        val main = messagePage(2)
        val tabs = main.tabs()
        // The three tab titles in order; index 2, picked above, is the call log.
        assertEquals(listOf("消息", "亲密", "通话记录"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val row = rowNamed({ main.page<CallLogFragment>()?.view?.findViewById(R.id.recyclerView) }, "小南")
        assertNotNull(row)
        // The row's click listener sits on clItem, so the click goes to that view rather than to
        // the row.
        row!!.findViewById<View>(R.id.clItem).performClick()
        assertEquals(peer.userId.toString(), nextChat().id)
    }

    @Test fun aConversationRowOpensItsChat() {
        val peer = signIn("13730000006", "小北", sex = 2)
        val me = signIn("13730000007", "小冬", sex = 1)
        // The custom message is sent through IMRestApi, so the conversation exists before any chat
        // page has opened.
        com.tencent.imsdk.v2.IMRestApi.sendCustom(peer.userId.toString(), me.userId.toString(),
            "{\"businessID\":\"chat_tip\",\"chatTip\":\"你好\"}".toByteArray(), "你好")
        val main = messagePage(0)
        var row: View? = null
        idleUntil {
            // The first row that has a conversation_title view is taken, and its chat must then be
            // with the peer.
            val rv = main.page<ConversationNewFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            row = rv?.let { (0 until it.childCount).map(it::getChildAt) }
                ?.firstOrNull { it.findViewById<TextView>(R.id.conversation_title) != null }
            row != null
        }
        row!!.performClick()
        assertEquals(peer.userId.toString(), nextChat().id)
    }

    @Test fun aWomansGreetingFromTheHomeListReachesTheMansConversations() {
        val him = signIn("13730000008", "大海", sex = 1)
        val her = signIn("13730000009", "小夏", sex = 2)
        // verified, with her own greeting text set
        Backend.get().accounts().byId(her.userId).apply {
            details.addProperty("isReal", 1)
            details.addProperty("sayHi", "晚上好，想认识你")
            status = 2
        }
        // She signed in last, so this MainActivity is hers.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until HomeFragment and its HotPushFragment child both exist and the child has a
        // view.
        val meet = await("her meet list") {
            main.supportFragmentManager.fragments.filterIsInstance<com.garberex.home.ui.HomeFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<com.garberex.home.ui.HotPushFragment>()?.firstOrNull()?.view
        }
        val row = await("大海 in her list") {
            meet.all<RecyclerView>().flatMap { rv -> (0 until rv.childCount).map(rv::getChildAt) }
                .firstOrNull { it.texts(com.garberex.home.R.id.tvName).contains("大海") }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The greeting is sent from the row's clMenu view.
        row.findViewById<View>(com.garberex.home.R.id.clMenu).performClick()
        var sent: Boolean? = null
        await("her greeting sent") {
            // The conversation list is asked for again on each poll; sent becomes true only when a
            // conversation with him has a last message, and errors leave it null so polling goes
            // on.
            V2TIMManager.getConversationManager().getConversationList(0, 10, object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(r: V2TIMConversationResult?) {
                    if (r?.conversationList.orEmpty().any { it.userID == him.userId.toString() && it.lastMessage != null }) sent = true
                }
                override fun onError(code: Int, desc: String?) {}
            })
            sent
        }
        // Her page is finished before he signs in on the same device.
        main.finish()

        // He opens his message tab: her greeting is the last message of their conversation.
        signIn("13730000008", "大海", sex = 1)
        val list = messagePage(0)
        val greeting = await("her conversation") {
            list.page<ConversationNewFragment>()?.view?.all<TextView>()?.firstOrNull { it.id == R.id.conversation_last_msg }
                ?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        // The text must be her own sayHi greeting set above.
        assertEquals("晚上好，想认识你", greeting)
    }

    @Test fun goldSpentTogetherPutsThePeerInTheIntimateList() {
        val peer = signIn("13730000004", "小西", sex = 2)
        val me = signIn("13730000005", "小中", sex = 1)
        Backend.get().messages().recordCall(me.userId, peer.userId, 1, 60, 12.0)
        val main = messagePage(1)
        val row = rowNamed({ main.page<IntimateFragment>()?.view?.findViewById(R.id.recyclerView) }, "小西")
        assertNotNull(row)
        assertEquals("12.0℃", row!!.findViewById<TextView>(R.id.tvContent).text.toString())
        row.findViewById<View>(R.id.clItem).performClick()
        assertEquals(peer.userId.toString(), nextChat().id)
    }

    /** Pinned in its chat settings, the second conversation goes to the top; a new message lifts its conversation above the unpinned others. */
    @Test fun aPinnedConversationLeadsAndANewMessageLeadsTheUnpinned() {
        // The three peers sign in first and he signs in last, so the app below is his.
        val peers = listOf(signIn("13730000010", "春花", sex = 2), signIn("13730000011", "秋月", sex = 2),
            signIn("13730000012", "冬雪", sex = 2))
        val me = signIn("13730000013", "阿林", sex = 1)
        // Message times count in seconds: each message waits for a new one.
        fun say(from: Int) {
            val second = System.currentTimeMillis() / 1000
            // Waits for the clock's second to change: at 5000 seconds it polls until 5001, so the
            // three messages carry three different times.
            await("a new second") { (System.currentTimeMillis() / 1000 > second).takeIf { it } }
            IMRestApi.sendCustom(from.toString(), me.userId.toString(),
                "{\"businessID\":\"chat_tip\",\"chatTip\":\"你好\"}".toByteArray(), "你好")
        }
        // Sent in the order spring, autumn, winter, so winter is the newest.
        peers.forEach { say(it.userId) }
        val main = messagePage(0)
        val list = { main.page<ConversationNewFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // The rows are titled by the peers' IM profiles: their ids here, as none logged in on this phone.
        val (spring, autumn, winter) = peers.map { it.userId.toString() }
        fun titles() = list()?.texts(R.id.conversation_title).orEmpty()
        await("newest first") { titles().takeIf { it == listOf(winter, autumn, spring) } }

        // The second one's chat, its settings through the chat's "more" menu, 置顶聊天
        list()!!.all<TextView>().first { it.id == R.id.conversation_title && it.text == autumn }.let { title ->
            generateSequence(title as View) { it.parent as? View }.first { it.parent === list() }.performClick()
        }
        val chat = Robolectric.buildActivity(ChatActivity::class.java, nextStarted()).setup().get()
        chat.mBinding!!.tvMore.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until menu.menu.size()).map(menu.menu::getItem).first { it.title == "聊天设置" }
        // Calls the popup's listener directly with the settings item, as a tap on that item would.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
        val settings = Robolectric.buildActivity(FriendProfileActivity::class.java, nextStarted()).setup().get()
        // The switch is clicked while it reports pressed, as a finger would leave it, and is
        // released after.
        settings.findViewById<CompoundButton>(R.id.switchTop).apply { isPressed = true; performClick(); isPressed = false }
        settings.finish()
        // With both pages closed, the list must move the pinned conversation ahead of the newer
        // unpinned ones.
        chat.finish()
        await("the pinned one on top") { titles().takeIf { it == listOf(autumn, winter, spring) } }

        // A new message from the oldest peer moves it above winter, while the pinned conversation
        // stays first.
        say(peers[0].userId)
        await("the new message above the unpinned") { titles().takeIf { it == listOf(autumn, spring, winter) } }
    }
}
