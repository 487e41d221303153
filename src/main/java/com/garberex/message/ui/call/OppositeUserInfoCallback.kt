/*
 * Fills the audio call page with the opposite user's details once their profile lookup returns.
 * onSuccess stores the model as mOppositeUserModel, registers it in mCallUserModelMap and saves
 * its avatar in Constents.otherCover. It then sets the price, card, head images, blurred
 * background and name from that model and the AVFitBean. onFailed builds a model from the bean and
 * goes down the same path.
 */
package com.garberex.message.ui.call

import android.graphics.Paint
import android.view.View
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.Constents
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.showMoney
import com.garberex.message.R
import com.garberex.message.bean.AVFitBean
import com.garberex.message.databinding.ActivityTrtcAudioBinding
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import coil.load
import coil.transform.BlurTransformation

internal class OppositeUserInfoCallback(
    private val activity: TRTCAudioCallActivity,
    private val binding: ActivityTrtcAudioBinding,
    private val bean: AVFitBean,
) : ProfileManager.GetUserInfoCallback {
    override fun onSuccess(model: UserModel) {
        activity.mOppositeUserModel = model
        activity.mCallUserModelMap[activity.mOppositeUserModel.userId] = activity.mOppositeUserModel
        Constents.otherCover = activity.mOppositeUserModel.userAvatar

        binding.tvPrice.text = "${showMoney(bean.voicePrice.toString())}金币/分钟"
        // The price shows only when voicePrice is positive and the logged-in user's sex is 1, so a
        // voicePrice of 0 hides it for everyone.
        binding.tvPrice.setVisibility(if (bean.voicePrice > 0
                            && loginInfo.sex == 1) View.VISIBLE else View.GONE)
        // With at least one card the price is struck through and tvCard stays; with none, tvCard
        // is hidden.
        if (bean.cardCount > 0) {
            binding.tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.tvCard.setVisibility(View.GONE)
        }
        // ivOtherHead takes the bean's portrait, while ivUser and ivHead use the profile avatar.
        loadImage(activity.mContext, binding.ivOtherHead, bean.headPortrait, R.drawable.ic_head_default)

        binding.ivUser.load(activity.mOppositeUserModel.userAvatar) {
            transformations(BlurTransformation(activity.mContext))
            placeholder(R.drawable.ic_default)
            error(R.drawable.ic_default)
        }

        loadImage(activity.mContext, binding.ivHead, activity.mOppositeUserModel.userAvatar, R.drawable.ic_head_default)
        binding.tvName.text = activity.mOppositeUserModel.userName

        // The r1 animation starts from here once the profile, or its fallback, is in.
        activity.r1Animation()
    }

    /**
     * Without the profile the call goes on with the fit's id and avatar, the id standing in for
     * the name.
     */
    override fun onFailed(code: Int, msg: String) = onSuccess(UserModel().apply {
        userId = bean.userId.toString(); userName = userId; userAvatar = bean.headPortrait ?: ""
    })
}
