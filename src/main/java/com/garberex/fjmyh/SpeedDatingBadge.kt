package com.garberex.fjmyh

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The count of waiting speed-dating users, shown on the top end corner of the main page's
 * speed-dating button (same parent FrameLayout). A count of 0 hides it.
 */
class SpeedDatingBadge(target: View) {

    private val badge = TextView(target.context)

    init {
        val size = (18 * target.resources.displayMetrics.density).toInt()
        badge.minWidth = size
        badge.gravity = Gravity.CENTER
        badge.textSize = 10f
        badge.setTextColor(Color.WHITE)
        badge.background = GradientDrawable().apply {
            setColor(Color.RED)
            cornerRadius = size / 2f
        }
        badge.visibility = View.GONE
        val targetParams = target.layoutParams as? FrameLayout.LayoutParams
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size)
        params.gravity = targetParams?.gravity ?: (Gravity.TOP or Gravity.END)
        targetParams?.let { params.setMargins(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin) }
        // Under a bottom gravity the badge is lifted by the button's height, so it sits on the button's top.
        targetParams?.takeIf { it.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM && it.height > size }
            ?.let { params.bottomMargin += it.height - size }
        (target.parent as? ViewGroup)?.addView(badge, params)
    }

    fun setBadgeNumber(number: Int) {
        badge.text = if (number > 99) "99+" else number.toString()
        badge.visibility = if (number > 0) View.VISIBLE else View.GONE
    }
}
