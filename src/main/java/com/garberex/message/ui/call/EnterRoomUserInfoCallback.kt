/*
 * Records a user's profile in the audio call activity's mCallUserModelMap, keyed by user id. When
 * the lookup fails, it shows a toast naming targetUserId and stores a placeholder model instead,
 * so the map gains an entry either way.
 */
package com.garberex.message.ui.call

import com.garberex.message.R
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel

class EnterRoomUserInfoCallback(private val activity: TRTCAudioCallActivity,
                                private val targetUserId: String) : ProfileManager.GetUserInfoCallback {
    override fun onSuccess(model: UserModel) {
        activity.mCallUserModelMap[model.userId] = model
    }

    override fun onFailed(code: Int, msg: String) {
        //如果接口请求失败，则赋一些默认值
        activity.showToast("${activity.getString(R.string.get_user_info_tips_before)}$targetUserId${activity.getString(R.string.get_user_info_tips_after)}")
        // The placeholder uses targetUserId as both id and name, with an empty phone and avatar.
        val userModel = UserModel()
        userModel.userId = targetUserId
        userModel.phone = ""
        userModel.userName = targetUserId
        userModel.userAvatar = ""
        activity.mCallUserModelMap[userModel.userId] = userModel
    }

}
