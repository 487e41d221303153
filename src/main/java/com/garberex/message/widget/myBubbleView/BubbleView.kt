/*
 * A Runnable that reposts itself drives the wall. showBubble starts it, and each run adds one
 * avatar that rises over four seconds and then removes itself. It repeats every intervalMs until
 * hideBubble, detaching or an empty list stops it. setListData swaps the candidates and restarts
 * from the first, and SpeedUpBubble shortens the gap.
 */
package com.garberex.message.widget.myBubbleView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.garberex.common.utils.loadImage
import com.garberex.message.R

/**
 * Candidate wall of the quick-match page: the candidates' avatars float up from the bottom one
 * after another while shown; a tap on one reports its user to the [OnCommonCallBack].
 */
class BubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var listData: List<BullbeData> = emptyList()
    private var callBack: OnCommonCallBack? = null
    private var showing = false
    /**
     * Only grows; the modulo in run() wraps it, so with three candidates the fourth launch shows
     * the first again.
     */
    private var nextIndex = 0
    /**
     * Counts every bubble sent and is never reset, not even by setListData.
     */
    private var launched = 0
    private var intervalMs = 1200L

    private val launcher = object : Runnable {
        override fun run() {
            if (!showing || listData.isEmpty()) return
            launch(listData[nextIndex % listData.size])
            nextIndex++
            postDelayed(this, intervalMs)
        }
    }

    fun setListData(list: List<BullbeData>) {
        // A copy is kept, so later changes to the caller's list do not reach the wall.
        listData = list.toList()
        nextIndex = 0
        if (showing) {
            // Removing the pending run first keeps a single launch chain instead of two running
            // side by side.
            removeCallbacks(launcher)
            post(launcher)
        }
    }

    fun setOnCommonCallBack(onCommonCallBack: OnCommonCallBack) {
        callBack = onCommonCallBack
    }

    fun showBubble() {
        // Stops a second call from starting a second, parallel chain.
        if (showing) return
        showing = true
        post(launcher)
    }

    fun hideBubble() {
        showing = false
        removeCallbacks(launcher)
    }

    /** How many bubbles have been sent up so far. */
    fun getCountGIft(): Int = launched

    /** Sends the bubbles up twice as often. */
    fun SpeedUpBubble() {
        // Halves the gap with a floor of 300 ms: 1200, then 600, then 300, and further calls keep
        // 300.
        intervalMs = (intervalMs / 2).coerceAtLeast(300L)
    }

    private fun launch(data: BullbeData) {
        val size = (48 * resources.displayMetrics.density).toInt()
        val bubble = ImageView(context)
        val params = LayoutParams(size, size, Gravity.BOTTOM or Gravity.START)
        val free = (width - size).coerceAtLeast(0)
        // The random margin keeps the bubble inside the width; a view narrower than the bubble
        // puts it at the left edge.
        params.leftMargin = if (free > 0) (Math.random() * free).toInt() else 0
        addView(bubble, params)
        loadImage(context, bubble, data.url, R.drawable.ic_head_default)
        bubble.setOnClickListener { callBack?.onAchieve(data.id, data.url.orEmpty(), 0) }
        launched++
        val rise = TranslateAnimation(0f, 0f, 0f, -height.toFloat()).apply {
            duration = 4000L
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // Removal is posted, so the child is not taken out of the tree inside its own
                    // animation callback.
                    post { removeView(bubble) }
                }
            })
        }
        bubble.startAnimation(rise)
    }

    override fun onDetachedFromWindow() {
        hideBubble()
        super.onDetachedFromWindow()
    }
}
