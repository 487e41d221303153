package com.garberex.common.utils.singleclick

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Clicks that come less than this many milliseconds after the last accepted one are dropped.
 */
private const val SINGLE_CLICK_INTERVAL = 500

/** Last accepted click per view. */
private val lastClickTimes = WeakHashMap<View, Long>()

/** Last accepted click among views that share the guard. */
private var lastSharedClickTime = 0L

/**
 * Whether a click on this view now is a new click: not within interval of the last accepted one
 * (of this view, or of any sharing view when isShareSingleClick).
 */
private fun View.acceptClick(interval: Int, isShareSingleClick: Boolean): Boolean {
    val now = SystemClock.elapsedRealtime()
    val last = if (isShareSingleClick) lastSharedClickTime else lastClickTimes[this] ?: 0L
    if (last != 0L && now - last < interval) return false
    if (isShareSingleClick) lastSharedClickTime = now else lastClickTimes[this] = now
    return true
}

/**
 * Sets a click listener that ignores repeated clicks.
 */
fun View.onSingleClick(
    interval: Int = SINGLE_CLICK_INTERVAL,
    isShareSingleClick: Boolean = false,
    onClick: (View) -> Unit
) {
    setOnClickListener { if (it.acceptClick(interval, isShareSingleClick)) onClick(it) }
}

/**
 * The data-binding form (generated bindings call ViewKt.onSingleClick); null arguments take the
 * defaults.
 */
fun View.onSingleClick(interval: Int?, isShareSingleClick: Boolean?, listener: View.OnClickListener?) {
    if (listener == null) {
        setOnClickListener(null)
        return
    }
    onSingleClick(interval ?: SINGLE_CLICK_INTERVAL, isShareSingleClick ?: false) { listener.onClick(it) }
}

/**
 * Runs block now unless this is a repeated click (for use inside an existing click listener).
 */
fun View.determineTriggerSingleClick(
    interval: Int = SINGLE_CLICK_INTERVAL,
    isShareSingleClick: Boolean = false,
    block: (View) -> Unit
) {
    if (acceptClick(interval, isShareSingleClick)) block(this)
}
