package com.garberex.message.ui.call

import android.view.View
import android.view.animation.Animation
import coil.load
import coil.transform.BlurTransformation
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.loadImage
import com.garberex.message.R
import com.garberex.message.databinding.ActivityTrtcAudioBinding

internal class OtherAnimationEndListener(
    private val binding: ActivityTrtcAudioBinding,
    private val activity: TRTCAudioCallActivity,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        binding.clMatching.setVisibility(View.GONE)
        // A null user id becomes an empty string before the call is attempted.
        val otherUserId: String = activity.mOppositeUserModel.userId ?: ""
        // If the call does not start, the matching view stays hidden and no room is read or
        // created.
        val success: Boolean = activity.startOutgoingCall(otherUserId)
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

    override fun onAnimationRepeat(animation: Animation) {}
}
