package com.garberex.message.ui.call

import android.view.View
import android.view.animation.Animation
import coil.load
import coil.transform.BlurTransformation
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.loadImage
import com.garberex.message.R
import com.garberex.message.databinding.ActivityTrtcVideoBinding

/**
 * otherAnimation 结束后的回调：拉起外拨通话、加载对方头像、显示外呼预览、
 * 取 roomId 后调 dealCreatRoomRequest。捕获 binding / activity。
 */
class OtherAnimationEndListener(
    private val binding: ActivityTrtcVideoBinding,
    private val activity: TRTCVideoCallActivity,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        binding.clMatching.visibility = View.GONE
        // A null id becomes an empty string, so the call and the room request always get a
        // non-null id.
        val userId = activity.mOppositeUserModel.userId ?: ""
        val success = activity.startOutgoingCall(userId)
        // If the call fails to start, the avatars, preview and room request are all skipped.
        if (!success) return
        /* 加载背景 加模糊 */
        binding.ivDefault.load(activity.mOppositeUserModel.userAvatar) {
            transformations(BlurTransformation(activity.mContext))
        }
        loadImage(activity.mContext, binding.ivCover, activity.mOppositeUserModel.userAvatar, R.drawable.ic_head_default)
        activity.showOutgoingPreview()
        // Copied only after a successful start. On failure roomId keeps its previous value.
        activity.roomId = activity.mITRTCAVCall.roomId
        DemoLog.d("xxlfc", "1  roomId: ${activity.roomId}")
        activity.dealCreatRoomRequest(userId)
    }
}
