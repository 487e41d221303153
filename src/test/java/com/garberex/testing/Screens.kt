package com.garberex.testing

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Runs the main looper (and lets the backend answer) until get gives a value; fails after about 10 s. */
fun <T : Any> await(what: String, get: () -> T?): T {
    repeat(400) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        get()?.let { return it }
        Thread.sleep(10)
    }
    fail("still waiting for $what")
    throw AssertionError()
}

/** The next activity the app started, idling the main looper without moving its clock; fails after about 10 s. */
fun nextStarted(): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    repeat(1000) {
        ShadowLooper.idleMainLooper()
        app.nextStartedActivity?.let { return it }
        Thread.sleep(10)
    }
    fail("no screen was opened")
    throw AssertionError()
}

/** The next activity the app started (through ARouter or an Intent). */
fun nextStartedActivity(): Intent =
    await("a started activity") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }

/** Every view under this one (itself included) of type T. */
inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

/** This view and every view under it. */
fun View.tree(): List<View> {
    val found = mutableListOf<View>()
    fun walk(v: View) {
        found += v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(this)
    return found
}

/** The texts of the TextViews with this id under this view. */
fun View.texts(id: Int): List<String> = all<TextView>().filter { it.id == id }.map { it.text.toString() }

/** The TextView under this view showing exactly text. */
fun View.withText(text: String): TextView? = all<TextView>().firstOrNull { it.text.toString() == text }

/** Writes what this view shows to target/screens/name (in a test under native graphics). */
fun View.png(name: String) {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    File("target/screens").apply { mkdirs() }.resolve(name)
        .outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
