/*
 * Extends LinearLayoutManager with a PagerSnapHelper so that scrolling settles on one whole item,
 * and reports page events to an OnViewPagerListener. Each scroll call records its last delta,
 * whose sign tells the detach callback which way a page left. When scrolling goes idle, the
 * snapped item is reported as selected, together with whether it is the last one.
 */
package com.garberex.common.widget.viewpagerlayoutmanager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖直整页滑动的 LinearLayoutManager：PagerSnapHelper 对齐整页，停下时报告选中页
 */
class ViewPagerLayoutManager(context: Context, orientation: Int = RecyclerView.VERTICAL) :
    LinearLayoutManager(context, orientation, false) {

    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewPagerListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The last scroll delta along the layout axis; a value of zero or more is reported to
     * onPageRelease as true.
     */
    private var drift = 0

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Fires onInitComplete when the first child appears, that is, while only one child is
            // attached.
            if (listener != null && childCount == 1) {
                listener?.onInitComplete()
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            if (drift >= 0) {
                listener?.onPageRelease(true, getPosition(view))
            } else {
                listener?.onPageRelease(false, getPosition(view))
            }
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        recyclerView = view
        // Removing the listener before adding it keeps it from being registered twice when the
        // view is attached again.
        view.removeOnChildAttachStateChangeListener(attachListener)
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val view = snapHelper.findSnapView(this) ?: return
            val position = getPosition(view)
            // The second argument is true only for the final adapter position, for example
            // position 4 when there are 5 items.
            listener?.onPageSelected(position, position == itemCount - 1)
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    fun setOnViewPagerListener(listener: OnViewPagerListener?) {
        this.listener = listener
    }
}
