/*
 * Insets every RecyclerView item by one pixel amount on all four sides, so adjacent items sit
 * twice that apart, e.g. 16px for 8px.
 */
package com.garberex.common.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项四周间距：每项上下左右都留出 dimenRes 的距离
 */
class AllPaddingDecoration(context: Context, dimenRes: Int) : RecyclerView.ItemDecoration() {
    private val padding = context.resources.getDimensionPixelSize(dimenRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(padding, padding, padding, padding)
    }
}
