/*
 * On a gift pick, closes the activity's gift sheet, records the gift and the count on the
 * activity, then hands an InviteGiftSendAction to runAfterGiftBlacklistCheck.
 */
package com.garberex.message.ui

import com.garberex.common.bean.GiftBean

/**
 * 邀请送礼面板的礼物选择回调。
 *
 * 选择礼物后关闭送礼面板，把礼物及数量写入聊天页状态，再经过礼物黑名单校验后继续执行。
 *
 * @param activity 聊天页 Activity，用于读写邀请相关状态。
 */
internal class InviteGiftSelectedListener(
    private val activity: ChatActivity,
) : (GiftBean, Int) -> Unit {

    /**
     * 回调选中的礼物和数量，继续执行邀请送礼流程。
     */
    override fun invoke(selectedGift: GiftBean, count: Int) {
        activity.giftBottomDialog?.dismiss()
        // Both values are stored before the check runs, so the activity state already holds the
        // pick.
        activity.inviteGiftBean = selectedGift
        activity.inviteGiftNumber = count
        activity.runAfterGiftBlacklistCheck(InviteGiftSendAction(activity, count, selectedGift))
    }
}
