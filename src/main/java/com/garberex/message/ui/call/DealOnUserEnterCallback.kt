/*
 * Takes the profile lookup for one member who joined the call, copies its name, avatar and phone
 * into that member's call model, and redraws the member's video tile.
 */
package com.garberex.message.ui.call

import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.loadImage
import com.garberex.message.R
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel

/**
 * dealOnUserEnter 中为已进房成员补全用户名/头像的回调。捕获 activity、expectedCallId、userId：
 * (1) onSuccess 中对比 boundInviteId / ownsVideoSession / userId 后再操作；
 * (2) onFailed 用 getString(R.string.get_user_info_tips_before/after) 拼提示。
 */
class DealOnUserEnterCallback(
    private val activity: TRTCVideoCallActivity,
    private val expectedCallId: String,
    private val userId: String,
) : ProfileManager.GetUserInfoCallback {
    override fun onSuccess(model: UserModel) {
        // A reply that arrives after the activity has moved to another invite or given up the
        // video session is dropped, so it cannot change the state of a newer call.
        if (activity.boundInviteId != expectedCallId) return
        if (!activity.ownsVideoSession()) return
        if (model.userId != userId) return
        // No model is created here, so a user who is not in the map gets no update.
        val callModel = activity.mCallUserModelMap[model.userId] ?: return
        callModel.userName = model.userName
        callModel.userAvatar = model.userAvatar
        callModel.phone = model.phone
        // The model is updated before the tile lookup, so a missing tile still leaves the stored
        // profile filled in.
        val videoLayout = activity.mBinding?.tRTCVideoLayoutManager?.findCloudViewView(model.userId) ?: return
        loadImage(activity.mContext, videoLayout.headImg, callModel.userAvatar, R.drawable.ic_head_default)
        videoLayout.userNameTv.text = callModel.userName
    }

    override fun onFailed(code: Int, msg: String) {
        // The toast shows only the user id between the two text resources, and the failure code
        // and message are not used.
        ToastUtil.show(activity.getString(R.string.get_user_info_tips_before) + userId + activity.getString(R.string.get_user_info_tips_after))
    }
}
