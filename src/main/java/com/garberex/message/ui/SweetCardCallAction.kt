/*
 * Starts the call once a sweet card claim returns, but only if the state captured when the action
 * was built still holds: the same account and token, the activity still in that peer's chat, a
 * current dial epoch, and a live activity. The video flag then chooses a video or an audio call.
 */
package com.garberex.message.ui

import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.call.CallSweetCardPopupPolicy
import com.garberex.common.support.loginInfo
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * 甜蜜卡 claim 回调后的通话动作。
 */
class SweetCardCallAction(
    private val activity: ChatActivity,
    private val peer: String,
    private val requestedEpoch: Long,
    private val video: Boolean,
    private val self: Int,
    private val token: String,
) : Function0<Unit> {
    override fun invoke() {
        val policy = CallSweetCardPopupPolicy
        val currentLogin: LoginInfoBean = loginInfo
        // mChatInfo 为 lateinit，未初始化时视为不在该会话中
        val enteredChat: ChatInfo? = try {
            activity.mChatInfo
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // Each condition must hold; for example, a logout followed by another login makes
        // sameAccount false, and a newer dial request makes sameEpoch false.
        val stillAllowed = policy.canContinueClaim(
            sameAccount = currentLogin.userId == self && currentLogin.token == token,
            samePeer = enteredChat != null && enteredChat.id == peer,
            sameEpoch = CallDialRequestCoordinator.isEpochCurrent(requestedEpoch),
            entryAllowed = !activity.isFinishing && !activity.isDestroyed,
        )
        // canStartSweetCardCall is checked again at run time, so passing the policy alone does not
        // start a call.
        if (stillAllowed && activity.canStartSweetCardCall()) {
            if (video) {
                activity.inputLayoutClick2Video()
            } else {
                activity.inputlayoutClick2CallAudio()
            }
        }
    }
}
