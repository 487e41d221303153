/*
 * Shares a fixed gap evenly between the columns of a grid RecyclerView and adds it above every row
 * but the first.
 */
package com.garberex.common.widget.code

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格等间距：列间与行间都是 space 像素，左右两边不留
 */
class GridItemDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        // With space 30 and spanCount 3, the columns get left/right 0/20, 10/10 and 20/0, so each
        // gap sums to 30. spanCount must not be 0.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        if (position >= spanCount) outRect.top = space
    }
}
