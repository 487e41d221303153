/*
 * Exercises the one-to-one chat and its conversation list under Robolectric, with the backend and
 * the IM started once per class. Each test signs in two accounts; the one signed in last is the
 * user on the phone, and another signIn switches sides before a chat is reopened. Chats open
 * through the ARouter route with a ChatInfo. idleUntil and await poll the main looper while
 * backend and IM replies arrive. Money is checked from both sides: the sender's gold balance and
 * the receiver's points (marksBalance), along with the rows each side sees. Before each test the
 * consent flag is set, the IM session is logged out and the app config re-runs; after each test
 * Koin is stopped.
 */
package com.garberex.message.ui

import android.content.Intent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import org.robolectric.shadows.ShadowPopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.fjmyh.MainActivity
import com.garberex.message.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.backend.Backend
import com.garberex.backend.MessageStore
import com.garberex.testing.signIn
import com.garberex.common.support.cachedMyInfo
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import com.garberex.common.utils.SpUtils
import com.garberex.fjmyh.MainApp
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.garberex.testing.nextStarted
import com.garberex.testing.await
import com.garberex.testing.withText
import com.garberex.testing.png
import com.garberex.backend.MineStore
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.testing.all
import com.garberex.common.widget.dialog.InviteGiftBottomDialog
import org.robolectric.shadows.ShadowToast
import com.garberex.common.widget.dialog.GiftBottomEqualDialog

/** The 1:1 chat, opened by its route as the app opens it, against the backend and IM stand-ins. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChatTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    /** The phone's user has agreed to the privacy terms: the app finishes its start as the splash makes it (IM kit, custom message types). */
    @Before fun consented() {
        // The flag is written before reInitConfig runs, so the re-run start finds consent already
        // given.
        SpUtils.put("USER_AUTHORIZE", true)
        // A fresh start of the app: no IM session left from an earlier test in this process.
        com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null)
        (RuntimeEnvironment.getApplication() as MainApp).reInitConfig()
    }

    @After fun closeApp() {
        stopKoin()
    }

    /** The account's points (积分, MyInfoBean.marksBalance). */
    private fun points(userId: Int) = Backend.get().accounts().byId(userId).details.get("marksBalance")?.asDouble ?: 0.0

    /**
     * Polls up to 300 rounds of 50 ms looper time plus 10 ms real sleep, about 15 s of looper time
     * and 3 s of wall time. It returns quietly when the rounds run out, so the caller's next
     * assertion is what fails.
     */
    private fun idleUntil(cond: () -> Boolean) {
        repeat(300) {
            if (cond()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    private fun openChat(peerId: Int, name: String): ChatActivity {
        // A C2C ChatInfo with the peer's id as a string, built the way the app routes into a chat;
        // chatName is the name the chat shows for the peer.
        val info = ChatInfo().apply {
            id = peerId.toString()
            type = V2TIMConversation.V2TIM_C2C
            chatName = name
        }
        // ARouter only records the start; nextStarted takes that intent, and the activity is built
        // from it with setup.
        ARouter.getInstance().build("/message/ChatActivity").withSerializable("chatInfo", info).navigation()
        val next = nextStarted()
        assertEquals(ChatActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(ChatActivity::class.java, next).setup().get()
    }

    @Test fun aTextSentInChatReachesThePeersConversationUnread() {
        val peer = signIn("13720000001", "小月", sex = 2)
        val me = signIn("13720000002", "小林", sex = 1)
        // The peer charges 10 gold a message; this account has 100.
        MessageStore.setChatPrice(Backend.get().accounts().byId(peer.userId), 10.0)
        Backend.get().accounts().byId(me.userId).goldBalance = 100.0
        val chat = openChat(peer.userId, "小月")
        // Every test waits until the chat knows the peer's sex before acting in it.
        idleUntil { chat.otherSex != 0 }
        send(chat, "你好")
        // 100 − 10 = 90 shows that exactly one message was charged.
        assertEquals(90.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.001)
        chat.finish()

        // The peer signs in on this phone and opens the message tab.
        signIn("13720000001", "小月", sex = 2)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(com.garberex.fjmyh.R.id.bottomNavigationView)
        // Item 1 of the bottom navigation is the message tab.
        tabs.selectedItemId = tabs.menu.getItem(1).itemId
        var row: View? = null
        idleUntil {
            // The conversation fragment sits inside another fragment, so the child fragment
            // managers are searched.
            val list = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ConversationNewFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            row = list?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.conversation_title)?.text.toString() in setOf("小林", me.userId.toString()) } }
            row != null
        }
        // One unread message: the text just sent.
        assertEquals("1", row!!.findViewById<TextView>(R.id.conversation_unread).text.toString())
        assertEquals("你好", row!!.findViewById<TextView>(R.id.conversation_last_msg).text.toString())
        // The paid message carries the pair's intimacy (its 10 gold): the row's ℃ badge.
        assertEquals(View.VISIBLE, row!!.findViewById<View>(R.id.flCp).visibility)
        assertEquals("10℃", row!!.findViewById<TextView>(R.id.tvCp).text.toString())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        main.window.decorView.png("chat-conversations.png")
    }

    @Test fun aPictureTappedInChatShowsInTheViewer() {
        val peer = signIn("13720000041", "小柚", sex = 2)
        signIn("13720000042", "小杉", sex = 1)
        val chat = openChat(peer.userId, "小柚")
        idleUntil { chat.otherSex != 0 }
        // Writes a 160×120 solid-colour JPEG to the cache directory, so the picture path points at
        // a real, decodable file.
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "picture.jpg")
        file.outputStream().use { android.graphics.Bitmap.createBitmap(160, 120, android.graphics.Bitmap.Config.ARGB_8888)
            .apply { eraseColor(android.graphics.Color.rgb(90, 170, 230)) }.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        // The pending selection is set before the album entry is chosen, so choosing it finds this
        // file.
        com.luck.picture.lib.basic.PictureSelector.setPendingSelection(
            listOf(com.luck.picture.lib.entity.LocalMedia().apply { path = file.path; realPath = file.path }))
        pickMore(chat, "相册")
        val rows = chat.mBinding!!.chatLayout.messageLayout
        // The row counts as shown only once its image view has a drawable, that is, once the
        // picture has loaded.
        var row: View = await("the picture row") {
            rows.all<android.widget.ImageView>().firstOrNull { it.id == com.garberex.common.R.id.content_image_iv && it.drawable != null }
        }
        // The image view itself may not handle taps, so the code climbs parents until it reaches
        // the view that has a click listener.
        while (!row.hasOnClickListeners()) row = row.parent as View
        chat.window.decorView.png("chat-picture.png")
        row.performClick()
        val viewer = await("the viewer") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // single() fails if the viewer shows no image or more than one, and the drawable check
        // shows that the one image loaded.
        assertTrue(viewer.window!!.decorView.all<android.widget.ImageView>().single().drawable != null)
        viewer.window!!.decorView.png("chat-picture-viewer.png")
    }

    @Test fun aWomanWithoutRealNameIsStoppedBeforeSending() {
        val peer = signIn("13720000003", "小海", sex = 1)
        signIn("13720000004", "小雨", sex = 2)
        val chat = openChat(peer.userId, "小海")
        idleUntil { chat.otherSex != 0 && cachedMyInfo != null } // her own profile is loaded, as a send needs
        val input = chat.mBinding!!.chatLayout.inputLayout
        input.inputText.setText("在吗")
        // The input layout's second child is the view that send() also taps to send the typed
        // text.
        input.getChildAt(1).performClick()
        await("the real-name dialog") { ShadowDialog.getLatestDialog() as? CompleteAuthenticationDialog }
        // An empty data source means no message was added, not even locally.
        assertEquals(0, chat.mBinding!!.chatLayout.chatManager.currentProvider.dataSource.size)
    }

    @Test fun aFastReplyAddedFromChatIsSentIntoIt() {
        val peer = signIn("13720000005", "小溪", sex = 2)
        signIn("13720000006", "小山", sex = 1)
        val chat = openChat(peer.userId, "小溪")
        val replies = openFastReplies(chat)
        addFastReply(replies, "晚上好呀")
        val list = replies.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the saved reply to appear on the page after returning from the add screen.
        idleUntil { list.childCount > 0 }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list.getChildAt(0).findViewById<View>(R.id.clItem).performClick()
        val provider = chat.mBinding!!.chatLayout.chatManager.currentProvider
        idleUntil { provider.dataSource.isNotEmpty() }
        // The sent message's extra holds the reply's text.
        assertEquals("晚上好呀", provider.dataSource.last().extra.toString())
    }

    @Test fun aScreenReaderTapOnAFastReplyKeepsThePageUp() {
        val peer = signIn("13720000043", "小蔓", sex = 2)
        signIn("13720000044", "小茶", sex = 1)
        val replies = openFastReplies(openChat(peer.userId, "小蔓"))
        addFastReply(replies, "你好")
        val list = replies.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount > 0 }
        val row = list.getChildAt(0).findViewById<View>(R.id.clItem)
        // performAccessibilityAction returns true only when the row handled the click action.
        assertTrue(row.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null))
    }

    /** The chat's 更多 menu, 快捷回复: the fast-reply page. */
    /** The chat's "more" menu opened and the item titled title picked. */
    private fun pickMore(chat: ChatActivity, title: String) {
        chat.mBinding!!.tvMore.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's listener directly with the item whose title matches; first throws if
        // no item has that title.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(
            (0 until menu.menu.size()).map(menu.menu::getItem).first { it.title == title })
    }

    /** The gift panel, from the "more" menu's 礼物. */
    private fun giftPanel(chat: ChatActivity): GiftBottomEqualDialog {
        pickMore(chat, "礼物")
        // The cast fails if the menu opened any other dialog.
        return ShadowDialog.getLatestDialog() as GiftBottomEqualDialog
    }

    private fun openFastReplies(chat: ChatActivity): FastReplyActivity {
        idleUntil { chat.otherSex != 0 }
        pickMore(chat, "快捷回复")
        // The fast-reply page is its own activity, built from the intent the menu started.
        return Robolectric.buildActivity(FastReplyActivity::class.java, nextStarted()).setup().get()
    }

    /** 添加 on the fast-reply page: the text typed and saved. */
    private fun addFastReply(replies: FastReplyActivity, text: String) {
        // On the fast-reply page, tvSure is the add button that opens the add screen.
        replies.findViewById<View>(com.garberex.common.R.id.tvSure).performClick()
        val add = Robolectric.buildActivity(FastReplyAddWordActivity::class.java, nextStarted()).setup().get()
        add.findViewById<EditText>(R.id.etContent).setText(text)
        // Runs a second of queued work after the text is set and before the save tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        add.findViewById<View>(com.garberex.common.R.id.tvSure).performClick()
    }

    @Test fun aLongPressedFastReplyIsTheOneDeleted() {
        val peer = signIn("13720000031", "小葵", sex = 2)
        signIn("13720000032", "小橡", sex = 1)
        val replies = openFastReplies(openChat(peer.userId, "小葵"))
        val list = replies.findViewById<RecyclerView>(R.id.recyclerView)
        // Reads the shown reply texts in the list's child order.
        fun shown() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvContent).text.toString() }
        addFastReply(replies, "早上好")
        idleUntil { list.childCount == 1 }
        addFastReply(replies, "晚安")
        idleUntil { list.childCount == 2 }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The row is found by its text, so the test does not depend on the order the list shows
        // its rows in.
        val pressed = shown().indexOf("晚安")
        // The long click has to be handled, and it raises the confirm dialog read next.
        assertTrue(list.getChildAt(pressed).performLongClick())
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm.isShowing)
        confirm.findViewById<View>(com.garberex.common.R.id.tvConfirm).performClick()
        idleUntil { list.childCount == 1 }
        // Only the other reply is left, so the reply that was long-pressed is the one deleted.
        assertEquals(listOf("早上好"), shown())
    }

    /** A message the sender can't pay for (5 coins, her price 10) isn't sent: the chat offers the recharge. */
    @Test fun aMessageTheSenderCannotPayForOffersTheRecharge() {
        val peer = signIn("13720000007", "小云", sex = 2)
        val me = signIn("13720000008", "小风", sex = 1)
        MessageStore.setChatPrice(Backend.get().accounts().byId(peer.userId), 10.0)
        // 5 gold is below the peer's price of 10.
        Backend.get().accounts().byId(me.userId).goldBalance = 5.0
        val chat = openChat(peer.userId, "小云")
        idleUntil { chat.otherSex != 0 }
        send(chat, "你好")
        // FirstRechargeDialog is the recharge offer the refused send raises.
        await("the recharge offer") { ShadowDialog.getLatestDialog() as? FirstRechargeDialog }
        assertEquals(0, chat.mBinding!!.chatLayout.chatManager.currentProvider.dataSource.size)
        // The balance is untouched: nothing was charged for the refused message.
        assertEquals(5.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.001)
    }

    /** Sends text once the sender's own profile is loaded (as a send needs); returns when the send is settled. */
    private fun send(chat: ChatActivity, text: String) {
        // Waits until the sender's own profile is cached.
        idleUntil { cachedMyInfo != null }
        val input = chat.mBinding!!.chatLayout.inputLayout
        input.inputText.setText(text)
        input.getChildAt(1).performClick()
        // preparingChatSend goes back to null when the send has finished, whether it was charged
        // or refused.
        idleUntil { chat.preparingChatSend == null }
    }

    /** A held chat card pays for one paid message (no coins, the card gone); the next one costs coins. */
    @Test fun aChatCardPaysForOneMessage() {
        val peer = signIn("13720000023", "小菊", sex = 2)
        val me = signIn("13720000024", "小枫", sex = 1)
        MessageStore.setChatPrice(Backend.get().accounts().byId(peer.userId), 10.0)
        Backend.get().accounts().byId(me.userId).goldBalance = 100.0
        Backend.get().mine().addCards(me.userId, 2, 1) // a chat card as the dial (蛋生转盘) gives one
        val chat = openChat(peer.userId, "小菊")
        idleUntil { chat.otherSex != 0 }
        send(chat, "你好")
        // withText finds a view showing the given text; here it is the tip that the card paid for
        // the message.
        await("the card's tip") { chat.mBinding!!.chatLayout.messageLayout.withText("本条消息已使用聊天卡抵扣") }
        // No message was revoked, so the message paid by the card stayed in the chat.
        assertTrue(chat.mBinding!!.chatLayout.chatManager.currentProvider.dataSource.none { it.status == MessageInfo.MSG_STATUS_REVOKE })
        // Balance unchanged and the card count for this kind at zero: the card, not coins, paid
        // for the message.
        assertEquals(100.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.001)
        assertEquals(0, Backend.get().mine().cards(me.userId, 2))
        send(chat, "在吗")
        // The second message has no card left to use, so it costs the price: 100 − 10 = 90.
        assertEquals(90.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.001)
    }

    /** A secretary notice whose text ends with its link shows whole in the chat. */
    @Test fun aSecretaryNoticeEndingWithItsLinkShowsWhole() {
        val secretary = signIn("13720000051", "小秘书", sex = 2)
        val me = signIn("13720000052", "小樟", sex = 1)
        // Pushes a custom IM message from the secretary account, with a JSON payload and a
        // description; the notice text ends with its link words wrapped in angle brackets.
        com.tencent.imsdk.v2.IMRestApi.sendCustom(secretary.userId.toString(), me.userId.toString(),
            "{\"businessID\":\"xxy_secretary\",\"type\":\"2\",\"content\":\"头像未通过审核，请重新<上传头像>\"}".toByteArray(), "[小秘书]")
        val chat = openChat(secretary.userId, "小秘书")
        // The expected text drops the brackets but keeps the link words at the end, so the whole
        // notice is shown.
        await("the notice") { chat.mBinding!!.chatLayout.messageLayout.withText("头像未通过审核，请重新上传头像") }
    }

    /** A chat-up message that carries no custom data still shows its text. */
    @Test fun aChatUpMessageWithoutCustomDataShowsItsText() {
        val peer = signIn("13720000053", "阿柚", sex = 2)
        val me = signIn("13720000054", "阿松", sex = 1)
        // The payload has a message but no other custom fields, and the row has to fall back to
        // that text.
        com.tencent.imsdk.v2.IMRestApi.sendCustom(peer.userId.toString(), me.userId.toString(),
            "{\"businessID\":\"red_packet_message\",\"message\":\"你好，交个朋友吧\",\"sendUserId\":\"${peer.userId}\"}".toByteArray(), "[搭讪消息]")
        val chat = openChat(peer.userId, "阿柚")
        await("the text") { chat.mBinding!!.chatLayout.messageLayout.withText("你好，交个朋友吧") }
        chat.window.decorView.png("chat-up-message.png")
    }

    /** The first row of a chat: her profile card, with her name and prices; a tap opens her page. */
    @Test fun theProfileCardAtTheTopOfAChatOpensHerPage() {
        val peer = signIn("13720000025", "小薇", sex = 2)
        signIn("13720000026", "小杰", sex = 1)
        // Sets her IM display name, which the card reads for her name.
        com.garberex.message.ui.call.CallPeer(peer.userId.toString()).showAs("小薇") // her IM name, as her main page sets it
        MessageStore.setChatPrice(Backend.get().accounts().byId(peer.userId), 10.0)
        val chat = openChat(peer.userId, "小薇")
        val card = await("her card") {
            chat.mBinding!!.chatLayout.messageLayout.all<View>().firstOrNull { it.id == com.garberex.common.R.id.clMiniCard && it.visibility == View.VISIBLE }
        }
        assertEquals("小薇", card.findViewById<TextView>(com.garberex.common.R.id.tvName).text.toString())
        // The card shows the text price set above.
        assertEquals("10金币/条", card.findViewById<TextView>(com.garberex.common.R.id.tv_wenzi_money_lpb).text.toString())
        // The test does not set this second price, so the 40 shown comes from the backend's own
        // data.
        assertEquals("40金币/条", card.findViewById<TextView>(com.garberex.common.R.id.tv_shipin_money_lpb).text.toString())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        chat.window.decorView.png("chat-profile-card.png")
        card.performClick()
        val page = nextStarted()
        // The target class is compared by name.
        assertEquals("com.garberex.home.ui.PersonalDetailsActivity", page.component!!.className)
        assertEquals(peer.userId, page.getIntExtra("userId", 0))
    }

    /** His profile card shows no city or job row while he has given neither. */
    @Test fun aMansProfileCardHidesTheCityAndJobHeHasNotGiven() {
        val peer = signIn("13720000029", "小航", sex = 1)
        signIn("13720000030", "小芸", sex = 2)
        val chat = openChat(peer.userId, "小航")
        val card = await("his card") {
            chat.mBinding!!.chatLayout.messageLayout.all<View>().firstOrNull { it.id == com.garberex.common.R.id.clMiniCard && it.visibility == View.VISIBLE }
        }
        // Neither city nor job was given for this account, so both rows are hidden.
        assertEquals(View.GONE, card.findViewById<View>(com.garberex.common.R.id.llAddress).visibility)
        assertEquals(View.GONE, card.findViewById<View>(com.garberex.common.R.id.llJob).visibility)
    }

    /** A gift row tapped offers the gift again (ChatGoOnSendGiftDialog); 赠送 pays for the count chosen. */
    @Test fun aGiftRowTappedSendsTheGiftAgain() {
        val peer = signIn("13720000027", "小蓉", sex = 2)
        val me = signIn("13720000028", "小桦", sex = 1)
        Backend.get().accounts().byId(me.userId).goldBalance = 200.0
        val chat = openChat(peer.userId, "小蓉")
        idleUntil { chat.otherSex != 0 }
        val panel = giftPanel(chat)
        // The gift row's text holds the name and the price; tapping it selects the gift.
        await("the gift list") { panel.window!!.decorView.withText("棒棒糖  20.0金币") }.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        panel.window!!.decorView.withText("赠送")!!.performClick()
        var row: View = await("the gift row") { chat.mBinding!!.chatLayout.messageLayout.withText("送出 棒棒糖 x1") }
        // The panel is dismissed so that the tap on the row reaches the chat underneath.
        ShadowDialog.getLatestDialog()?.dismiss()
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val again = await("the gift offered again") { ShadowDialog.getLatestDialog() as? com.garberex.message.ui.dialog.ChatGoOnSendGiftDialog }
        // Picks a count of 5 on the offer-again dialog.
        await("the counts") { again.window!!.decorView.withText("x5") }.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        again.window!!.decorView.png("chat-go-on-send-gift.png")
        again.window!!.decorView.withText("赠送")!!.performClick()
        // 200 − 20 − 5 × 20 = 80: one lollipop, then five more.
        await("paid again") { Backend.get().accounts().byId(me.userId).goldBalance.takeIf { it == 80.0 } }
        // She received 1 + 5 = 6 lollipops in all.
        assertEquals(6, com.garberex.backend.HomeStore.of(Backend.get()).giftsOf(peer.userId).single { it.name == "棒棒糖" }.count)
    }

    /** The "more" menu's gift entry: the gift panel with the server's gifts; a chosen gift is paid and sent to the peer. */
    @Test fun aGiftChosenInChatIsPaidAndReachesThePeer() {
        val peer = signIn("13720000011", "小荷", sex = 2)
        val me = signIn("13720000012", "小松", sex = 1)
        Backend.get().accounts().byId(me.userId).goldBalance = 100.0
        val chat = openChat(peer.userId, "小荷")
        idleUntil { chat.otherSex != 0 }
        val panel = giftPanel(chat)
        val lollipop = await("the gift list") { panel.window!!.decorView.withText("棒棒糖  20.0金币") }
        lollipop.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        panel.window!!.decorView.withText("赠送")!!.performClick()
        val provider = chat.mBinding!!.chatLayout.chatManager.currentProvider
        // A message whose custom data contains "group_gift" is the gift message.
        await("the gift message") { provider.dataSource.lastOrNull()?.takeIf { "group_gift" in data(it) } }
        assertEquals(80.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.001)
        // The 20 gold he paid becomes 20 points for her.
        assertEquals(20.0, points(peer.userId), 0.001) // her earnings are her points
        chat.finish()

        // The peer opens the chat with this account: the gift is there.
        signIn("13720000011", "小荷", sex = 2)
        // Signed in as the peer, the chat opens with the first account's id.
        val peerChat = openChat(me.userId, "小松")
        val got = await("the gift at the peer") {
            peerChat.mBinding!!.chatLayout.chatManager.currentProvider.dataSource.firstOrNull { "group_gift" in data(it) }
        }
        assertTrue(data(got).contains("\"groupGiftName\":\"棒棒糖\""))
        // Seen from her side, the gift is a received message, not one she sent.
        assertTrue(!got.isSelf)
    }

    /** A gift and a tip in the chat: each a readable row, and the conversation list's text for it. */
    @Test fun aGiftAndATipShowReadableRowsAndConversationText() {
        val peer = signIn("13720000019", "小竹", sex = 2)
        val me = signIn("13720000020", "小岩", sex = 1)
        Backend.get().accounts().byId(me.userId).goldBalance = 100.0
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(com.garberex.fjmyh.R.id.bottomNavigationView)
        // The message tab is opened before the chat, so the conversation fragment exists and
        // updates while the chat is in use.
        tabs.selectedItemId = tabs.menu.getItem(1).itemId
        val chat = openChat(peer.userId, "小竹")
        idleUntil { chat.otherSex != 0 }
        // Opens a new panel on each call, because the first panel is used up by the invite entry.
        fun panel() = giftPanel(chat)
        fun lastMsg() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ConversationNewFragment>().firstOrNull()?.view?.all<TextView>()
            ?.firstOrNull { it.id == R.id.conversation_last_msg }?.text?.toString()
        val rows = chat.mBinding!!.chatLayout.messageLayout
        // Under 50℃ the invite-gift entry puts a tip into the chat.
        await("the gift panel") { panel().window!!.decorView.withText("邀请送礼") }.performClick()
        await("the tip row") { rows.withText("亲密度不足50℃无法使用邀请送礼功能") }
        // The tip also becomes the conversation's last message in the list.
        await("the tip in the conversation list") { lastMsg()?.takeIf { it == "亲密度不足50℃无法使用邀请送礼功能" } }
        val gifts = panel()
        await("the gift list") { gifts.window!!.decorView.withText("棒棒糖  20.0金币") }.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        gifts.window!!.decorView.withText("赠送")!!.performClick()
        await("the gift row") { rows.withText("送出 棒棒糖 x1") }
        // In the list, the gift shows as [礼物] followed by the gift's name.
        await("the gift in the conversation list") { lastMsg()?.takeIf { it == "[礼物]棒棒糖" } }
        ShadowDialog.getLatestDialog()?.dismiss()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        chat.window.decorView.png("chat-custom-rows.png")
    }

    /**
     * Decodes the message's custom element as UTF-8; a message without custom data gives an empty
     * string.
     */
    private fun data(info: MessageInfo): String =
        info.timMessage?.customElem?.data?.toString(Charsets.UTF_8).orEmpty()

    /** A woman (intimacy 60℃ with the man) invites him from the gift panel to give her a gift; his chat shows the invitation. */
    private fun inviteGift(inviterPhone: String, inviterName: String, payerPhone: String, payerName: String): Pair<Int, Int> {
        // The payer signs in first and the inviter last, so the inviter is the one using the
        // phone.
        val payer = signIn(payerPhone, payerName, sex = 1)
        val inviter = signIn(inviterPhone, inviterName, sex = 2)
        // 60℃ is above the 50℃ that the invite entry needs.
        Backend.get().messages().addIntimacy(inviter.userId, payer.userId, 60.0)
        Backend.get().accounts().byId(payer.userId).goldBalance = 100.0
        val chat = openChat(payer.userId, payerName)
        // The chat must have loaded the intimacy before the invite entry will accept the
        // invitation.
        idleUntil { chat.otherSex != 0 && chat.currentCp >= 50.0 }
        val panel = giftPanel(chat)
        await("the gift panel") { panel.window!!.decorView.withText("邀请送礼") }.performClick()
        val invite = ShadowDialog.getLatestDialog() as InviteGiftBottomDialog
        // Selects the 52-coin gift, which the payer later pays for.
        await("the gift list") { invite.window!!.decorView.withText("爱心  52.0金币") }.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        invite.window!!.decorView.withText("邀请")!!.performClick()
        // The toast confirms that the invitation went out.
        await("the invitation sent") { ShadowToast.getTextOfLatestToast()?.takeIf { it == "已发送邀请" } }
        chat.finish()
        // Returns the inviter's id first and the payer's id second, the order the tests
        // destructure.
        return inviter.userId to payer.userId
    }

    /** The asked account's chat with the inviter, once the invitation's buttons are drawn. */
    private fun openInvitation(payerPhone: String, payerName: String, inviterId: Int, inviterName: String): ChatActivity {
        // Switches the phone to the asked account.
        signIn(payerPhone, payerName, sex = 1)
        val chat = openChat(inviterId, inviterName)
        await("the invitation") { button(chat, com.garberex.common.R.id.tvConfirm) }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return chat
    }

    /**
     * Returns the first visible text view with the given id in the message list, or null when
     * there is none.
     */
    private fun button(chat: ChatActivity, id: Int): TextView? =
        chat.mBinding!!.chatLayout.messageLayout.all<TextView>().firstOrNull { it.id == id && it.visibility == View.VISIBLE }

    @Test fun anAgreedGiftInvitationIsPaidByTheAskedAccount() {
        val (inviter, payer) = inviteGift("13720000013", "小桃", "13720000014", "小柏")
        val chat = openInvitation("13720000014", "小柏", inviter, "小桃")
        // Confirming the invitation pays for the gift.
        button(chat, com.garberex.common.R.id.tvConfirm)!!.performClick()
        val provider = chat.mBinding!!.chatLayout.chatManager.currentProvider
        // A message whose custom data contains "no_award_gift" is the gift paid through the
        // invitation.
        await("the gift message") { provider.dataSource.lastOrNull()?.takeIf { "no_award_gift" in data(it) } }
        // 100 − 52 = 48 for the payer, and the inviter gains 52 points but no gold.
        assertEquals(48.0, Backend.get().accounts().byId(payer).goldBalance, 0.001)
        assertEquals(52.0, points(inviter), 0.001)
        assertEquals(0.0, Backend.get().accounts().byId(inviter).goldBalance, 0.001)
        // The invitation now reads as given and can't be answered again.
        await("the invitation marked given") { button(chat, com.garberex.common.R.id.tvAgree) }
        // Once the gift is given the confirm button is gone, so the invitation cannot be answered
        // twice.
        assertEquals(null, button(chat, com.garberex.common.R.id.tvConfirm))
    }

    @Test fun aRefusedGiftInvitationCostsNothingAndTellsTheInviter() {
        val (inviter, payer) = inviteGift("13720000015", "小杏", "13720000016", "小榆")
        val chat = openInvitation("13720000016", "小榆", inviter, "小杏")
        // Cancel refuses the invitation.
        button(chat, com.garberex.common.R.id.tvCancel)!!.performClick()
        await("the invitation marked refused") { button(chat, com.garberex.common.R.id.tvRefuse) }
        // No coins moved on either side.
        assertEquals(100.0, Backend.get().accounts().byId(payer).goldBalance, 0.001)
        assertEquals(0.0, points(inviter), 0.001)
        chat.finish()
        // The inviter finds the refusal in her chat with him.
        signIn("13720000015", "小杏", sex = 2)
        // The inviter's own chat with the payer must hold the refusal tip.
        val hers = openChat(payer, "小榆").mBinding!!.chatLayout.chatManager.currentProvider
        await("the refusal tip") { hers.dataSource.firstOrNull { "对方已经拒绝您的礼物邀请" in data(it) } }
    }

    /** A gift the man can't pay for isn't sent; the chat offers the first recharge, whose order stays unpaid. */
    @Test fun aGiftWithoutCoinsOffersTheFirstRechargeInChat() {
        val peer = signIn("13720000017", "小梅", sex = 2)
        val me = signIn("13720000018", "小石", sex = 1)
        val chat = openChat(peer.userId, "小梅")
        idleUntil { chat.otherSex != 0 }
        val panel = giftPanel(chat)
        // No gift is tapped and no coins were given to this account, so the send uses the panel's
        // own selection with a zero balance.
        await("the gift list") { panel.window!!.decorView.withText("玫瑰  10.0金币") }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        panel.window!!.decorView.withText("赠送")!!.performClick()
        val offer = await("the first-recharge offer") { ShadowDialog.getLatestDialog() as? FirstRechargeDialog }
        // the offer's bonus coins and VIP time
        assertEquals("金币x20", offer.findViewById<android.widget.TextView>(com.garberex.common.R.id.tvGiveBean).text.toString())
        assertEquals("VIPx24小时", offer.findViewById<android.widget.TextView>(com.garberex.common.R.id.tvViscount).text.toString())
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        offer.window!!.decorView.png("chat-first-recharge.png")
        // Tapping the offer's view opens the pay sheet.
        offer.findViewById<View>(com.garberex.common.R.id.view).performClick()
        val pay = await("the pay sheet") { ShadowDialog.getLatestDialog() as? PayBottomDialog }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        await("the pay methods") {
            // The pay method row is chosen by the text it shows.
            pay.window!!.decorView.all<View>().firstOrNull { it.id == com.garberex.common.R.id.clItem && it.withText("支付宝") != null }
        }.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        pay.findViewById<View>(com.garberex.common.R.id.tvPay)!!.performClick()
        // singleOrNull waits for exactly one order to exist for this account.
        val order = await("the order") { Backend.get().mine().orders(me.userId).singleOrNull() }
        assertEquals(MineStore.FIRST_RECHARGE, order.confId)
        assertEquals(2, order.payType)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // No payment completes, so the order stays unpaid, both balances stay at zero and no gift
        // message is added.
        assertTrue(!order.paid)
        assertEquals(0.0, Backend.get().accounts().byId(me.userId).goldBalance, 0.0)
        assertEquals(0.0, points(peer.userId), 0.0)
        assertTrue(chat.mBinding!!.chatLayout.chatManager.currentProvider.dataSource.none { "group_gift" in data(it) })
    }
}
