/*
 * Robolectric tests of pages reached from the mine tab and its chat settings: the privacy
 * agreement, the hidden-from list and the signature editor. They also drive the message module's
 * chat and friend-profile screens to hide an account's online state. Besides clearing preferences,
 * each test logs out of the Tencent IM SDK and re-runs the app's config set-up before it starts.
 * Koin is stopped after each test, and the local backend is shared by the class.
 */
package com.garberex.mine.ui

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.backend.Backend
import com.garberex.common.ui.WebViewContentActivity
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.fjmyh.MainApp
import com.garberex.message.ui.ChatActivity
import com.garberex.message.ui.FriendProfileActivity
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.mine.ui.chatSettings.ChatSettingsActivity
import com.garberex.mine.ui.chatSettings.InvisibleOnLineListActivity
import com.garberex.mine.ui.settings.SettingsActivity
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowPopupMenu

/** Pages the mine tab and its chat settings open: the privacy agreement, the hidden-from list, the signature. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MineOpenedPagesTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun fresh() {
        SpUtils.clear()
        // Logs out of the IM SDK so a login left by the previous test cannot carry over, then has
        // MainApp redo its configuration.
        V2TIMManager.getInstance().logout(null)
        (RuntimeEnvironment.getApplication() as MainApp).reInitConfig()
    }

    @After fun closeApp() {
        stopKoin()
    }

    @Test fun thePrivacyMenuOpensTheAgreementPageWithItsTitle() {
        signIn("13700027001", "晚霞", 2)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_privacy_agreement))
        val page = MineScreens.open(WebViewContentActivity::class.java)
        page.window.decorView.png("privacy-agreement.png")
        assertEquals("隐私政策", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        val url = shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The URL is passed as the assertion message, so a failure shows what was actually loaded.
        assertTrue(url, url.endsWith("share/common.html?id=250211"))
    }

    /** Hides her online state from peer in the peer's chat settings (chat → 更多 → 聊天设置 → 在线对其隐身). */
    private fun hideFrom(peerId: Int) {
        // A one-to-one conversation with the peer, whose id is given as a string with an empty
        // chat name.
        val info = ChatInfo().apply { id = peerId.toString(); type = V2TIMConversation.V2TIM_C2C; chatName = "" }
        ARouter.getInstance().build("/message/ChatActivity").withSerializable("chatInfo", info).navigation()
        val chat = MineScreens.open(ChatActivity::class.java)
        chat.mBinding!!.tvMore.performClick()
        // tvMore shows a popup menu; the test finds the item titled 聊天设置 and calls the shadow's
        // click listener with it rather than tapping a view.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until menu.menu.size()).map(menu.menu::getItem).first { it.title == "聊天设置" }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
        val settings = MineScreens.open(FriendProfileActivity::class.java)
        val invisible = settings.findViewById<TextView>(com.garberex.message.R.id.tvInvisible)
        click(invisible)
        // The confirm dialog must be accepted, and the label then flips to 取消对其隐身.
        click(MineScreens.shownDialog<PublicDialog>().findViewById(com.garberex.common.R.id.tvConfirm))
        until("hidden") { invisible.text.toString() == "取消对其隐身" }
    }

    @Test fun sheSeesWhomSheHidesFromAndUnhidesOne() {
        val first = signIn("13700027002", "小青", 1)
        val second = signIn("13700027003", "小白", 1)
        // She signs in last so the current session is hers when she hides from the two men.
        signIn("13700027004", "小红", 2)
        hideFrom(first.userId)
        hideFrom(second.userId)

        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        click(MineScreens.open(SettingsActivity::class.java).findViewById(R.id.tvChatSetting))
        click(MineScreens.open(ChatSettingsActivity::class.java).findViewById(R.id.tvIsVisiableOnline))
        val page = MineScreens.open(InvisibleOnLineListActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The list shows both in the order they were hidden.
        until("both listed") { list.texts(R.id.tv_userName_itemiol) == listOf("小青", "小白") }
        page.window.decorView.png("invisible-online-list.png")

        // Cancelling on the first row unhides 小青 and leaves only 小白.
        click(list.getChildAt(0).findViewById(R.id.tvCancelHide))
        until("one left") { list.texts(R.id.tv_userName_itemiol) == listOf("小白") }
    }

    @Test fun anEditedSignatureShowsInTheMineHeader() {
        val me = signIn("13700027005", "星星", 2)
        // The remark stored in the backend becomes the header's signature.
        Backend.get().accounts().byId(me.userId).details.addProperty("remark", "爱看书")
        val (_, mine) = MineScreens.mineTab()
        val signature = mine.requireView().findViewById<TextView>(R.id.tvSignature)
        until("signature shown") { signature.text.toString() == "爱看书" }
        click(signature)
        val page = MineScreens.open(PersonalSignatureActivity::class.java)
        val edit = page.findViewById<EditText>(R.id.etSignature)
        assertEquals("爱看书", edit.text.toString())
        edit.setText("爱看书，也爱旅行")
        page.window.decorView.png("personal-signature.png")
        click(page.findViewById<View>(R.id.tvSure))
        // Saving closes the page, and the header then shows the new text without the tab being
        // reopened.
        until("saved and closed") { page.isFinishing }
        until("header shows it") { signature.text.toString() == "爱看书，也爱旅行" }
    }
}
