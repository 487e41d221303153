/*
 * Runs once the peer's profile loads after a quick-dating call is answered: it sends a chat tip,
 * clears the call engine's waiting flag and routes to the audio or video call screen. The room
 * type in the message view model picks the branch: 1 means audio and any other value means video.
 * The dial bean supplies the prices and the free-card count. The loaded peer model is passed as a
 * serializable extra. A failed profile load does nothing.
 */
package com.garberex.fjmyh

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.bean.AVDialBean
import com.garberex.common.support.loginInfo
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.TRTCAVCallImpl

class QuickDatingAcceptedCallback(
    private val activity: MainActivity,
    private val bean: AVDialBean
) : ProfileManager.GetUserInfoCallback {
    override fun onFailed(code: Int, msg: String) {

    }

    override fun onSuccess(model: UserModel) {
        // For example, room type 1 opens TRTCAudioCallActivity with voicePrice, while 2 opens
        // TRTCVideoCallActivity with videoPrice.
        when (activity.mVMMessage.quickDating_RoomType) {
            1 -> {
                // The tip tells the peer the quick match was answered; it carries the destination
                // id, the own user id, the type 7 and the room type, all turned into strings.
                activity.sendChatTip(
                    "您的速配已被对方接听！",
                    "${activity.mVMMessage.quickDating_DestUserId}",
                    "${loginInfo.userId}",
                    "7",
                    "${activity.mVMMessage.quickDating_RoomType}"
                )
                (TRTCAVCallImpl.sharedInstance(activity.mContext) as TRTCAVCallImpl).setWaitingLastActivityFinished(
                    false
                )
                // The audio route sends no chatVideo extra; otherwise its extras match the video
                // branch.
                ARouter.getInstance().build("/message/TRTCAudioCallActivity")
                    .withString("price", "${bean.voicePrice}") // 单价
                    .withInt("cardCount", bean.cardCount) // 限时免费卡次数
                    .withInt("callType", 2) // 主叫还是被叫
                    .withSerializable("user_model", model) // 对方用户对象
                    .withBoolean("avCallMatching", false) //是否来自随机匹配
                    .navigation()
            }
            else -> {
                activity.sendChatTip(
                    "您的速配已被对方接听！",
                    "${activity.mVMMessage.quickDating_DestUserId}",
                    "${loginInfo.userId}",
                    "7",
                    "${activity.mVMMessage.quickDating_RoomType}"
                )

                (TRTCAVCallImpl.sharedInstance(activity.mContext) as TRTCAVCallImpl).setWaitingLastActivityFinished(
                    false
                )
                // The video branch also passes the bean's chatVideo and uses videoPrice as the
                // unit price.
                ARouter.getInstance().build("/message/TRTCVideoCallActivity")
                    .withString("price", "${bean.videoPrice}") // 单价
                    .withInt("cardCount", bean.cardCount) // 限时免费卡次数
                    .withInt("callType", 2) // 主叫还是被叫
                    .withSerializable("user_model", model) // 对方用户对象
                    .withString("chatVideo",bean.chatVideo)
                    .withBoolean("avCallMatching", false) //是否来自随机匹配
                    .navigation()
            }
        }
    }

}
