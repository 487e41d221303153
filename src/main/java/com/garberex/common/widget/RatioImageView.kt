package com.garberex.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that keeps its picture's aspect ratio: the height follows the measured width, so a
 * tall background can be taller than its parent (the login pages slide it up and down).
 */
class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val d = drawable ?: return
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        val width = measuredWidth
        setMeasuredDimension(width, width * d.intrinsicHeight / d.intrinsicWidth)
    }
}
