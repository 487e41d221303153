/*
 * Adds a left inset, read once in pixels from a dimension resource, to every item of a horizontal
 * RecyclerView except the first.
 */
package com.garberex.common.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向列表项间距：除第一项外，每项左边留出 dimenRes 的距离
 */
class HorizontalPaddingDecoration(context: Context, dimenRes: Int) : RecyclerView.ItemDecoration() {
    private val padding = context.resources.getDimensionPixelSize(dimenRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Adapter position 0 and NO_POSITION (-1) get no inset.
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = padding
    }
}
