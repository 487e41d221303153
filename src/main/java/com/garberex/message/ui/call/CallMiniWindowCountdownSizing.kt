package com.garberex.message.ui.call

import kotlin.math.ceil

/**
 * Solves the row as one contract: `label + fixedTimer <= contentWidth`.
 *
 * The fixed timer has priority. A long peer name therefore compresses first, while an exceptionally
 * narrow row scales the whole one-line presentation down.
 */
object CallMiniWindowCountdownSizing {

    data class Size(val textSizePx: Float, val labelWidthPx: Int)

    fun measure(
        contentWidthPx: Int,
        originalTextSizePx: Float,
        labelWidthAtOriginalPx: Float,
        maximumFixedWidthAtOriginalPx: Float,
        minimumLabelWidthAtOriginalPx: Float
    ): Size {
        /**
         * At least 2 keeps contentWidth - 1 positive, so the label always keeps one pixel.
         */
        val contentWidth = contentWidthPx.coerceAtLeast(2)
        /**
         * E.g. width 51, label 80, minimum 40, timer 60: ratio 50/100 = 0.5, so timer 30, label
         * capped at 21.
         */
        val ratio = ((contentWidth - 1f) /
            (minOf(labelWidthAtOriginalPx, minimumLabelWidthAtOriginalPx) +
                maximumFixedWidthAtOriginalPx).coerceAtLeast(1f)).coerceAtMost(1f)
        val fixedWidth = ceil(maximumFixedWidthAtOriginalPx * ratio).toInt().coerceAtMost(contentWidth - 1)
        val labelWidth = ceil(labelWidthAtOriginalPx * ratio).toInt()
            .coerceAtMost(contentWidth - fixedWidth).coerceAtLeast(1)
        return Size(originalTextSizePx * ratio, labelWidth)
    }
}
