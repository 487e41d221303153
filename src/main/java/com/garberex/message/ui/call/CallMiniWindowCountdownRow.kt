/*
 * Fits a one-line row of a label and a timer text into the row's width. bind stores a Notice and
 * writes only the fields that changed. onMeasure measures the texts at the inflated size and
 * passes them to CallMiniWindowCountdownSizing. It then applies the returned text size and label
 * width before LinearLayout measures the children.
 */
package com.garberex.message.ui.call

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import android.widget.TextView
import com.garberex.message.R
import kotlin.math.abs

/** One-line call timer with protected fixed width and width-pressured responsive label width. */
class CallMiniWindowCountdownRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private lateinit var labelView: TextView
    private lateinit var secondsView: TextView
    private val measurePaint = TextPaint()
    private var originalTextSize = 0f
    private var notice: CallMiniWindowCountdownText.Notice? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        labelView = findViewById(R.id.miniCountdownLabel)
        secondsView = findViewById(R.id.miniCountdownSeconds)
        // Captured once at inflation, so every measure pass sizes from the unscaled text size
        // rather than one an earlier pass already shrank.
        originalTextSize = labelView.textSize
    }

    internal fun bind(value: CallMiniWindowCountdownText.Notice?) {
        // Equal notices return early, so rebinding the same value causes no text reset or
        // relayout.
        if (value == notice) return
        val previous = notice
        notice = value
        if (value == null) {
            labelView.isSelected = false
            labelView.text = ""
            secondsView.text = ""
            visibility = GONE
            return
        }
        // The label is deselected before its text changes, so the final step selects it again
        // after the new text is set.
        if (previous?.label != value.label) {
            labelView.isSelected = false
            labelView.text = value.label
        }
        if (previous?.fixedText != value.fixedText) secondsView.text = value.fixedText
        // A new width sample changes the fixed-width budget, so a layout pass reruns the sizing.
        if (previous?.widthSample != value.widthSample) requestLayout()
        visibility = VISIBLE
        if (!labelView.isSelected) labelView.isSelected = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val value = notice
        // With an UNSPECIFIED width there is no size to fit, so the children keep their current
        // text size and widths.
        if (value != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            val labelLayout = labelView.layoutParams as LayoutParams
            val secondsLayout = secondsView.layoutParams as LayoutParams
            val contentWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft -
                paddingRight - labelLayout.leftMargin - labelLayout.rightMargin -
                secondsLayout.leftMargin - secondsLayout.rightMargin
            // The paint is reset to the original size, so the measured widths do not depend on any
            // earlier scaling.
            measurePaint.set(secondsView.paint)
            measurePaint.textSize = originalTextSize
            val sized = CallMiniWindowCountdownSizing.measure(
                contentWidthPx = contentWidth.coerceAtLeast(1),
                originalTextSizePx = originalTextSize,
                labelWidthAtOriginalPx = measurePaint.measureText(value.label),
                maximumFixedWidthAtOriginalPx = measurePaint.measureText(value.widthSample),
                minimumLabelWidthAtOriginalPx = measurePaint.measureText("\u5bf9\u65b9")
            )
            // Text size is set only when it differs by more than 0.01 px, which avoids redundant
            // size changes on each measure pass.
            if (abs(labelView.textSize - sized.textSizePx) > 0.01f) {
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized.textSizePx)
                secondsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized.textSizePx)
            }
            labelLayout.width = sized.labelWidthPx
            secondsLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        /* The whole row is announced as one full text. */
        info.contentDescription = notice?.fullText
    }

    override fun onDetachedFromWindow() {
        labelView.isSelected = false
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Selection is restored only while a notice is bound, matching the state bind leaves.
        labelView.isSelected = notice != null
    }
}
