/*
 * Drives the home tab's search under Robolectric, against a backend started once for the class.
 * Three accounts are signed in, and the last one signed in is the account using the app. The main
 * activity opens, and its search icon fires the intent that SearchActivity is built from. The test
 * then types queries and reads the result list. Each screen the app starts is built by hand from
 * the intent the previous screen fired, because Robolectric only records that intent and does not
 * launch the screen.
 */
package com.garberex.home.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.garberex.backend.Backend
import com.garberex.fjmyh.MainActivity
import com.garberex.home.R
import com.garberex.testing.await
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home tab's search: users found by nickname (the other sex only), a row opens the profile, no match shows the empty state. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchTest {
    companion object {
        /**
         * Every test in the class shares this one backend, so each test signs in under phone
         * numbers of its own.
         */
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Test fun searchingANicknameShowsHerRowWhichOpensHerPageAndNoMatchShowsTheEmptyState() {
        val her = signIn("13733330001", "小红", 2)
        signIn("13733330002", "小红旗", 1)
        signIn("13733330003", "阿强", 1)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // await retries its block until the block yields a non-null value, then returns that
        // value; takeIf is used throughout to turn "not ready yet" into null.
        val home = await("the home tab") { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() }
        // Runs the main-thread work queued for the next second of looper time, so the tab has
        // finished its setup before the icon is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        home.requireView().findViewById<View>(R.id.ivSearch).performClick()
        // The page is built from the exact intent the icon's tap started, so it gets whatever
        // extras the home tab put there.
        val page = Robolectric.buildActivity(SearchActivity::class.java, nextStartedActivity()).setup().get()
        val list = page.findViewById<View>(R.id.recyclerView)

        // typed and sent with the keyboard's search key: her row, not the man whose name also holds it
        page.findViewById<EditText>(R.id.etSearch).apply { setText("小红") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waiting for a non-empty list keeps the assertion from running before the asynchronous
        // search has filled it.
        await("her row") { list.texts(R.id.tvName).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("小红"), list.texts(R.id.tvName))
        // Renders the window to the named PNG; the native graphics mode and the fixed 360x640
        // xhdpi qualifiers keep the image's size the same on every run.
        page.window.decorView.png("search-results.png")

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        (list as androidx.recyclerview.widget.RecyclerView).getChildAt(0).performClick()
        val profile = nextStartedActivity()
        // The profile intent carries the user id under "userId"; the default of 0 would show up
        // here if the extra were missing.
        assertEquals(her.userId, profile.getIntExtra("userId", 0))
        val details = Robolectric.buildActivity(PersonalDetailsActivity::class.java, profile).setup().get()
        // The title only matches once her profile has loaded, so this waits on the backend reply
        // rather than on the view existing.
        await("her page") { details.findViewById<TextView>(R.id.tvTitle).text.takeIf { it == "小红" } }

        // The second query goes through the text button beside the field rather than the keyboard
        // key, so both ways of starting a search are exercised.
        page.findViewById<EditText>(R.id.etSearch).setText("没有这个人")
        page.findViewById<View>(R.id.tvSearch).performClick()
        await("the empty state") { list.texts(R.id.tvEmpty).takeIf { it.isNotEmpty() } }
        // An empty list of names also shows that no row from the first search is left behind.
        assertEquals(listOf<String>(), list.texts(R.id.tvName))
        page.window.decorView.png("search-empty.png")
    }
}
