/*
 * Gates the invite-gift panel on the activity's currentCp value. Below 50.0, it sends a chat tip
 * to the current chat, shows the same text as a toast and dismisses the gift sheet. Otherwise it
 * builds a new invite-gift sheet, stores it on the activity and shows it.
 */
package com.garberex.message.ui

import com.garberex.common.support.loginInfo
import com.garberex.common.widget.dialog.InviteGiftBottomDialog

/**
 * 邀请送礼按钮点击处理。
 *
 * 亲密度达到 50℃ 后才展示邀请送礼面板；未达到门槛时发送提示并关闭送礼底部面板。
 *
 * @param activity 聊天页 Activity，用于读取亲密度、发送提示和创建邀请面板。
 */
internal class InviteGiftClickAction(
    private val activity: ChatActivity,
) : () -> Unit {

    /**
     * 根据当前亲密度决定展示邀请送礼面板还是提示功能暂不可用。
     */
    override fun invoke() {
        // A value of exactly 50.0 counts as enough.
        if (activity.currentCp < 50.0) { 
            activity.sendChatTip("亲密度不足50℃无法使用邀请送礼功能", activity.mChatInfo.id, loginInfo.userId.toString())
            activity.showToast("亲密度不足50℃无法使用邀请送礼功能")
            activity.giftBottomDialog?.dismiss()
        } else {
            activity.inviteGiftBottomDialog = InviteGiftBottomDialog(
                activity.mContext,
                InviteGiftDismissAction(activity),
                InviteGiftSelectedListener(activity)
            )
            activity.inviteGiftBottomDialog?.show()
        }
    }
}
