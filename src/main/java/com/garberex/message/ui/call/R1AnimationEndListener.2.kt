package com.garberex.message.ui.call

import android.view.View
import android.view.animation.Animation
import com.garberex.message.databinding.ActivityTrtcVideoBinding

/**
 * r1Animation 结束后的回调：隐藏 r1、启动 r2Animation。捕获 binding / activity。
 */
class R1AnimationEndListener(
    private val binding: ActivityTrtcVideoBinding,
    private val activity: TRTCVideoCallActivity,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // r1 stays visible until the animation ends.
        binding.r1.visibility = View.GONE
        // Only the end of the animation starts the next stage. Repeats do not.
        activity.r2Animation()
    }
}
