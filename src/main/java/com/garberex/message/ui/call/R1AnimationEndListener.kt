/*
 * Chains the first ring animation into the second on the audio or video call page: when r1 ends,
 * the r1 view is hidden and the activity's r2Animation starts. Only the page given through one of
 * the two public constructors is touched, and the other pair stays null.
 */
package com.garberex.message.ui.call

import android.view.View
import android.view.animation.Animation
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.garberex.message.databinding.ActivityTrtcVideoBinding

/**
 * r1Animation 结束后的回调：隐藏 r1、启动 r2Animation。捕获 binding / activity。
 * (One class for the audio page and the video page: each constructor keeps its own page.)
 */
class R1AnimationEndListener private constructor(
    private val audioBinding: ActivityTrtcAudioBinding?,
    private val audioActivity: TRTCAudioCallActivity?,
    private val videoBinding: ActivityTrtcVideoBinding?,
    private val videoActivity: TRTCVideoCallActivity?,
) : Animation.AnimationListener {

    constructor(binding: ActivityTrtcAudioBinding, activity: TRTCAudioCallActivity) : this(binding, activity, null, null)

    constructor(binding: ActivityTrtcVideoBinding, activity: TRTCVideoCallActivity) : this(null, null, binding, activity)

    override fun onAnimationStart(animation: Animation) {}
    /**
     * Each null check also smart-casts the private vals, so a branch runs only for the constructor
     * that filled it.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (audioBinding != null && audioActivity != null) {
            val binding = audioBinding
            val activity = audioActivity
            binding.r1.setVisibility(View.GONE)
            activity.r2Animation()
        }
        if (videoBinding != null && videoActivity != null) {
            val binding = videoBinding
            val activity = videoActivity
            binding.r1.visibility = View.GONE
            activity.r2Animation()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
