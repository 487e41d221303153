/*
 * Drives the greeting-template pages against the test Backend. `templates` signs a woman in and
 * marks her account verified on the backend. It then walks from the mine tab through settings and
 * chat settings to the template list. `rows` reads what the list shows, and `save` fills and
 * submits whichever add page the list opened last. The first test checks the rows after every add,
 * edit and delete, and then checks the backend's own record. The second test checks that blank
 * text is refused. Each test signs in with its own phone number, so their templates never mix in
 * the backend the class shares.
 */
package com.garberex.mine.ui.chatSettings

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.idle
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.mine.ui.settings.SettingsActivity
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.garberex.testing.withText
import com.garberex.common.support.loginInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** 搭讪模板 (chat settings → 打招呼设置): her list of greeting templates, and adding or editing one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccostTemplateTest {
    /**
     * One backend serves every test of the class: it is started before the first test and shut
     * down after the last.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    /**
     * Cleared before each test so stored preferences, such as those an earlier sign-in wrote, do
     * not carry over into this one.
     */
    @Before fun fresh() {
        SpUtils.clear()
    }

    /**
     * Stopping Koin after each test leaves no global Koin context behind for the next test's
     * application.
     */
    @After fun closeApp() {
        stopKoin()
    }

    /** A verified woman's template list, opened from the mine tab through settings and chat settings. */
    private fun templates(phone: String, name: String): AccostTemplateActivity {
        val me = signIn(phone, name, 2)
        // These flags are set before the mine tab opens, so every page loaded afterwards sees a
        // verified account; IntegralWithdrawalTest shows that a page opened earlier has to be
        // reopened to notice such a change.
        Backend.get().accounts().byId(me.userId).apply { // verified by the platform (real person and real name)
            details.addProperty("isReal", 1)
            status = 2
        }
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        val settings = MineScreens.open(SettingsActivity::class.java)
        click(settings.findViewById(R.id.tvChatSetting))
        val chat = MineScreens.open(ChatSettingsActivity::class.java)
        click(chat.findViewById(R.id.tvGreetings))
        return MineScreens.open(AccostTemplateActivity::class.java)
    }

    /**
     * Content text of each laid-out row, top to bottom; an empty list when there are no rows.
     */
    private fun rows(list: AccostTemplateActivity): List<String> =
        list.findViewById<RecyclerView>(R.id.recyclerView).texts(R.id.tvContent)

    /** Writes text on the add page the list opened and taps 保存; returns the page. */
    private fun save(text: String, png: String? = null): AddAccostTemplateActivity {
        // The add page must already be starting, from tvAdd or tvEdit; when a file name is given,
        // the screenshot is taken after typing and before the save tap.
        val page = MineScreens.open(AddAccostTemplateActivity::class.java)
        page.findViewById<EditText>(R.id.etContent).setText(text)
        png?.let { page.window.decorView.png(it) }
        click(page.findViewById(com.garberex.common.R.id.tvSure))
        return page
    }

    @Test fun herTemplatesAreListedAddedEditedAndDeleted() {
        val list = templates("13700000701", "安静的月光")
        // The list loads asynchronously, so the empty placeholder is awaited before asserting that
        // there are no rows.
        until("empty list shown") { list.window.decorView.withText("暂无数据") != null }
        assertEquals(emptyList<String>(), rows(list))
        list.window.decorView.png("mine-accost-templates-empty.png")

        click(list.findViewById(R.id.tvAdd))
        val first = save("你好呀，很高兴认识你", "mine-accost-template-add.png")
        // A successful save closes the add page; the list shows the new template only after it
        // reloads.
        until("first saved") { first.isFinishing }
        until("listed") { rows(list) == listOf("你好呀，很高兴认识你") }
        click(list.findViewById(R.id.tvAdd))
        val second = save("今天天气真好，一起聊聊吗")
        until("second saved") { second.isFinishing }
        // New templates appear after older ones, so the expected order is the order of adding.
        until("both listed") { rows(list) == listOf("你好呀，很高兴认识你", "今天天气真好，一起聊聊吗") }
        list.window.decorView.png("mine-accost-templates-two.png")

        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Child 0 is the first template; its tvEdit opens the same add page, already filled with
        // the current text.
        click(rv.getChildAt(0).findViewById(R.id.tvEdit))
        val edit = MineScreens.open(AddAccostTemplateActivity::class.java)
        val field = edit.findViewById<EditText>(R.id.etContent)
        assertEquals("你好呀，很高兴认识你", field.text.toString())
        field.setText("你好，想和你做朋友")
        edit.window.decorView.png("mine-accost-template-edit.png")
        click(edit.findViewById(com.garberex.common.R.id.tvSure))
        // Editing keeps the template in its place: there are still two rows, and only the first
        // one has changed.
        until("edited") { rows(list) == listOf("你好，想和你做朋友", "今天天气真好，一起聊聊吗") }

        click(rv.getChildAt(1).findViewById(R.id.tvDelete))
        until("deleted") { rows(list) == listOf("你好，想和你做朋友") }
        list.window.decorView.png("mine-accost-templates-one.png")
        // The backend is read directly, by the id the app keeps for the signed-in user, so the
        // deletion is proven beyond the view.
        assertEquals(listOf("你好，想和你做朋友"),
            Backend.get().mine().templates(loginInfo.userId).map { it.get("contentText").asString })
    }

    @Test fun anEmptyTemplateIsRefused() {
        val list = templates("13700000702", "温柔的清风")
        click(list.findViewById(R.id.tvAdd))
        // Three spaces count as empty: the page stays open, the toast repeats the field's hint,
        // and the backend stores nothing.
        val page = save("   ")
        // A refusal cannot be awaited, so half a second passes before checking that the page did
        // not close.
        idle(500)
        assertFalse(page.isFinishing)
        assertEquals(page.getString(R.string.mine_accost_template_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(0, Backend.get().mine().templates(loginInfo.userId).size)
    }
}
