/*
 * A Robolectric test of 我的动态 on the mine tab against a local backend. It publishes two dynamics
 * straight into HomeStore, then opens the page from the menu and checks the rows newest first. It
 * then deletes the top row through its confirm dialog and checks both the list and the store.
 * Preferences are cleared before the test and Koin is stopped after it.
 */
package com.garberex.mine.ui

import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.backend.HomeStore
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.garberex.common.R as CommonR

/** 我的动态 on the mine tab: the account's own dynamics, one deleted through its row. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyDynamicTest {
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

    @Test fun myDynamicsListThenOneIsDeletedThroughItsRow() {
        val me = signIn("13700000951", "阿海", 1)
        val store = HomeStore.of(Backend.get())
        // publishDynamic returns the new dynamic's id. The first dynamic carries one picture, the
        // second none, and the second's id is kept so its deletion can be checked.
        store.publishDynamic(me.userId, 1, "周末去看海", listOf("http://127.0.0.1/sea1.jpg"), "", "")
        val newest = store.publishDynamic(me.userId, 1, "今天爬山", listOf(), "", "")

        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_dynamic))
        val page = MineScreens.open(MyDynamicActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The list is newest first, so the dynamic published last heads it.
        until("my two dynamics") { list.texts(CommonR.id.tvContent) == listOf("今天爬山", "周末去看海") }
        page.window.decorView.png("mine-my-dynamic.png")

        // The first row's delete icon opens a PublicDialog, and only its confirm button removes
        // the dynamic.
        click(list.getChildAt(0).findViewById(CommonR.id.ivDelete))
        val confirm = MineScreens.dialog<PublicDialog>()
        MineScreens.idle(300)
        confirm.window!!.decorView.png("mine-my-dynamic-delete.png")
        click(confirm.findViewById(CommonR.id.tvConfirm)!!)
        until("the deleted row gone") { list.texts(CommonR.id.tvContent) == listOf("周末去看海") }
        // After the delete, the store returns null for the deleted id while the older dynamic
        // remains listed.
        assertNull(store.dynamic(newest))
        page.window.decorView.png("mine-my-dynamic-deleted.png")
    }
}
