/*
 * Hands control from the matching animation to the outgoing call on either the audio or the video
 * call page. onAnimationEnd runs the branch whose binding and activity were both given, and the
 * two public constructors fill exactly one such pair. Each branch hides clMatching, asks the
 * activity to start the outgoing call, and stops there if that fails. Otherwise it loads the
 * blurred background and cover from the opposite user's avatar, shows the calling UI, copies the
 * call's roomId onto the activity, and then requests room creation for the callee.
 */
package com.garberex.message.ui.call

import android.view.View
import android.view.animation.Animation
import coil.load
import coil.transform.BlurTransformation
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.loadImage
import com.garberex.message.R
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.garberex.message.databinding.ActivityTrtcVideoBinding

/**
 * otherAnimation 结束后的回调：拉起外拨通话、加载对方头像、显示外呼预览、
 * 取 roomId 后调 dealCreatRoomRequest。捕获 binding / activity。
 * (One class for the audio page and the video page: each constructor keeps its own page.)
 */
class OtherAnimationEndListener private constructor(
    private val audioBinding: ActivityTrtcAudioBinding?,
    private val audioActivity: TRTCAudioCallActivity?,
    private val videoBinding: ActivityTrtcVideoBinding?,
    private val videoActivity: TRTCVideoCallActivity?,
) : Animation.AnimationListener {

    constructor(binding: ActivityTrtcAudioBinding, activity: TRTCAudioCallActivity) : this(binding, activity, null, null)

    constructor(binding: ActivityTrtcVideoBinding, activity: TRTCVideoCallActivity) : this(null, null, binding, activity)

    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        if (audioBinding != null && audioActivity != null) {
            onAudioAnimationEnd(audioBinding, audioActivity)
        }
        if (videoBinding != null && videoActivity != null) {
            onVideoAnimationEnd(videoBinding, videoActivity)
        }
    }

    private fun onAudioAnimationEnd(binding: ActivityTrtcAudioBinding, activity: TRTCAudioCallActivity) {
        binding.clMatching.setVisibility(View.GONE)
        // A null opposite user id becomes an empty string, which is then passed to both
        // startOutgoingCall and dealCreatRoomRequest.
        val otherUserId: String = activity.mOppositeUserModel.userId ?: ""
        val success: Boolean = activity.startOutgoingCall(otherUserId)
        // When startOutgoingCall returns false, no image, panel, roomId or room request follows,
        // so the page is left with clMatching hidden.
        if (!success) {
            return
        }
        binding.ivDefault.load(activity.mOppositeUserModel.userAvatar) {
            transformations(BlurTransformation(activity.mContext))
            placeholder(R.drawable.ic_default)
            error(R.drawable.ic_default)
        }
        loadImage(activity.mContext, binding.ivCover, activity.mOppositeUserModel.userAvatar, R.drawable.ic_head_default)

        binding.clCall.setVisibility(View.VISIBLE)

        //取通话的roomId
        activity.roomId = activity.mITRTCAVCall?.roomId ?: 0
        DemoLog.d("xxlfc", " 2  roomId: ${activity.roomId}")
        //主叫请求创建房间
        activity.dealCreatRoomRequest(otherUserId)
    }

    private fun onVideoAnimationEnd(binding: ActivityTrtcVideoBinding, activity: TRTCVideoCallActivity) {
        binding.clMatching.visibility = View.GONE
        val userId = activity.mOppositeUserModel.userId ?: ""
        val success = activity.startOutgoingCall(userId)
        if (!success) return
        /* 加载背景 加模糊 */
        binding.ivDefault.load(activity.mOppositeUserModel.userAvatar) {
            transformations(BlurTransformation(activity.mContext))
        }
        loadImage(activity.mContext, binding.ivCover, activity.mOppositeUserModel.userAvatar, R.drawable.ic_head_default)
        // The video page shows its outgoing preview here instead of making clCall visible, and its
        // blurred background has no placeholder or error image.
        activity.showOutgoingPreview()
        activity.roomId = activity.mITRTCAVCall.roomId
        DemoLog.d("xxlfc", "1  roomId: ${activity.roomId}")
        activity.dealCreatRoomRequest(userId)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
