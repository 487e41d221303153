/*
 * A horizontal strip of TextView tabs kept in step with a ViewPager. setViewPager moves the
 * page-change listener to the new pager and rebuilds one tab per title. currentTab is the shared
 * state: its setter moves the pager and bolds the matching tab. Both tab clicks and onPageSelected
 * write it. A click on another tab reports onTabSelect, and a click on the current tab reports
 * onTabReselect.
 */
package com.garberex.common.widget.tablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.garberex.common.widget.tablayout.listener.OnTabSelectListener

/**
 * 与 ViewPager 联动的文字标签栏：每个标题一个标签，选中的标签加粗
 */
class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    /**
     * A child's index in this container equals its title index and its page index.
     */
    private val tabsContainer = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var viewPager: ViewPager? = null
    private var titles: Array<String> = emptyArray()
    private var listener: OnTabSelectListener? = null

    /**
     * Swipes reach this setter through onPageSelected and clicks reach it directly, so both paths
     * keep the pager and the bold tab at one index.
     */
    var currentTab: Int = 0
        set(value) {
            field = value
            viewPager?.currentItem = value
            updateTabSelection(value)
        }

    init {
        // Stretches the container to at least the scroll view's width when the tabs are few.
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        addView(tabsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(vp: ViewPager?, titles: Array<String>) {
        // Detaches from the previous pager first, so it stops driving this strip.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = vp
        this.titles = titles
        vp?.addOnPageChangeListener(this)
        notifyDataSetChanged()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        this.listener = listener
    }

    /**
     * currentTab is not reset here. If it lies past the last new title, no tab is bolded.
     */
    private fun notifyDataSetChanged() {
        tabsContainer.removeAllViews()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                // Raw pixels, so the padding does not scale with screen density.
                setPadding(24, 0, 24, 0)
                setOnClickListener {
                    if (currentTab != index) {
                        currentTab = index
                        listener?.onTabSelect(index)
                    } else {
                        listener?.onTabReselect(index)
                    }
                }
            }
            tabsContainer.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        updateTabSelection(currentTab)
    }

    /**
     * Bolds only the child at position. An out-of-range position leaves every tab regular.
     */
    fun updateTabSelection(position: Int) {
        for (i in 0 until tabsContainer.childCount) {
            (tabsContainer.getChildAt(i) as? TextView)?.typeface =
                if (i == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    /**
     * Scroll progress is ignored; tabs change only when a page is selected.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        currentTab = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
