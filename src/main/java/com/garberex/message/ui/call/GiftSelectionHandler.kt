/*
 * Handles a gift pick from the bottom sheet and passes a pre-order action to the activity's
 * blacklist check.
 */
package com.garberex.message.ui.call

import com.garberex.common.bean.GiftBean

/**
 * 礼物底部弹窗的选择回调：dismiss() 后记录所选礼物与数量，经黑名单检查后创建预送礼订单。
 * GiftSelectionHandler(activity=TRTCVideoCallActivity)，invoke(bean, number)。
 */
class GiftSelectionHandler(private val activity: TRTCVideoCallActivity) : (GiftBean, Int) -> Unit {
    override fun invoke(bean: GiftBean, number: Int) {
        activity.giftBottomDialog?.dismiss()
        // The choice is saved on the activity before the check runs, so it stays set even if the
        // order is never created.
        activity.inviteGiftBean = bean
        activity.inviteGiftNumber = number
        activity.runAfterGiftBlacklistCheck(GiftPreOrderAction(activity, number, bean))
    }
}
