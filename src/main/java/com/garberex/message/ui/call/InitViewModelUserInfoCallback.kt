package com.garberex.message.ui.call

import android.graphics.Paint
import android.view.View
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.showMoney
import com.garberex.message.R
import com.garberex.message.bean.AVFitBean
import com.garberex.message.databinding.ActivityTrtcVideoBinding
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel

/**
 * initViewModel 中获取对方信息的 GetUserInfoCallback：灌入 mOppositeUserModel、price 文案、card 删除线、头像加载；
 * 末尾调 r1Animation。捕获 activity / binding / bean。
 */
class InitViewModelUserInfoCallback(
    private val activity: TRTCVideoCallActivity,
    private val binding: ActivityTrtcVideoBinding,
    private val bean: AVFitBean,
) : ProfileManager.GetUserInfoCallback {
    override fun onSuccess(model: UserModel) {
        activity.mOppositeUserModel = model
        // Caches the opposite user under their id so later lookups by userId find this model.
        activity.mCallUserModelMap[activity.mOppositeUserModel.userId] = activity.mOppositeUserModel
        binding.tvPrice.text = showMoney(bean.videoPrice.toString()) + "金币/分钟"
        binding.tvPrice.visibility =
            if (bean.videoPrice > 0 && loginInfo.sex == 1) View.VISIBLE else View.GONE

        if (bean.cardCount > 0) {
            // Assigning flags replaces every existing paint flag instead of adding strike-through
            // to them.
            binding.tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //设置删除线
        } else {
            binding.tvCard.visibility = View.GONE
        }
        loadImage(
            activity.mContext, binding.ivOtherHead, bean.headPortrait, R.drawable.ic_head_default
        )

        // Runs only after the fields are filled.
        activity.r1Animation()
    }

    // Without the profile the call goes on with the fit's id and avatar, the id standing in for
    // the name.
    override fun onFailed(code: Int, msg: String) = onSuccess(UserModel().apply {
        userId = bean.userId.toString(); userName = userId; userAvatar = bean.headPortrait ?: ""
    })
}
