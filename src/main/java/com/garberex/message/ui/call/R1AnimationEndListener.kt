package com.garberex.message.ui.call

import android.view.View
import android.view.animation.Animation
import com.garberex.message.databinding.ActivityTrtcAudioBinding

internal class R1AnimationEndListener(
    private val binding: ActivityTrtcAudioBinding,
    private val activity: TRTCAudioCallActivity,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // This chains the animations: r1 is hidden when it ends, then r2 starts.
        binding.r1.setVisibility(View.GONE)
        activity.r2Animation()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
