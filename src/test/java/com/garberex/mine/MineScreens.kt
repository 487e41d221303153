package com.garberex.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garberex.fjmyh.MainActivity
import com.garberex.mine.ui.MineFragment
import com.garberex.testing.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Screen steps the mine job tests share: the mine tab as MainActivity shows it, and the screens it opens. */
object MineScreens {
    /** MainActivity with its mine tab selected; returns the tab's fragment once its profile has loaded. */
    fun mineTab(): Pair<MainActivity, MineFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(
            com.garberex.fjmyh.R.id.bottomNavigationView)
        tabs.selectedItemId = tabs.menu.getItem(2).itemId
        idle()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        return main to mine
    }

    /** Lets the main looper run for a while (coroutines answer on it; single clicks need 500 ms apart). */
    fun idle(ms: Long = 1000) {
        val deadline = System.currentTimeMillis() + ms
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    /** Waits until cond holds (the app's requests run on background threads), idling the main looper. */
    fun until(what: String, timeoutMs: Long = 5000, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out: $what (last toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()})")
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** Builds the activity the intent names, checking it is the expected class. */
    fun <T : Activity> open(type: Class<T>, intent: Intent = nextStarted()): T {
        assertEquals(type.name, intent.component!!.className)
        val a = Robolectric.buildActivity(type, intent).setup().get()
        idle(500)
        return a
    }

    /** Clicks the mine menu entry with this label. */
    fun menu(mine: MineFragment, label: String) {
        val list = mine.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val deadline = System.currentTimeMillis() + 3000
        while (findText(list, label) == null && System.currentTimeMillis() < deadline) idle(100)
        idle(600) // an entry that arrives meanwhile (数据分析) moves the rows: the row is found after it
        val row = findText(list, label) ?: fail("no menu entry $label: ${list.adapter?.itemCount} items, " +
            "${list.width}x${list.height}, ${list.childCount} shown").let { return }
        var v: View = row
        while (v.id != R.id.rlItem) v = v.parent as View
        v.performClick()
    }

    fun findText(root: View, text: String): View? {
        if (root is TextView && root.text?.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the view showing text (or its nearest clickable parent) under root. */
    fun clickText(root: View, text: String) {
        var v: View = findText(root, text) ?: fail("no \"$text\" shown").let { return }
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        click(v)
    }

    /** The dialog shown last, once it is of type T. */
    inline fun <reified T : android.app.Dialog> dialog(): T {
        until("${T::class.java.simpleName} shown") { org.robolectric.shadows.ShadowDialog.getLatestDialog() is T }
        return org.robolectric.shadows.ShadowDialog.getLatestDialog() as T
    }

    /** The screen's data binding (its views, where an id is also used by the included toolbar). */
    fun <B : androidx.databinding.ViewDataBinding> binding(a: Activity): B =
        androidx.databinding.DataBindingUtil.getBinding<B>(
            a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /** The latest dialog of type T still showing (a loading dialog may have been shown after it). */
    inline fun <reified T : android.app.Dialog> shownDialog(): T {
        until("${T::class.java.simpleName} showing") {
            org.robolectric.shadows.ShadowDialog.getShownDialogs().any { it is T && it.isShowing }
        }
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().last { it is T && it.isShowing } as T
    }

    /** Clicks v after the single-click guard's 500 ms. */
    fun click(v: View) {
        idle(600)
        v.performClick()
    }
}
