/*
 * Stores the chosen gift and count on the activity, then hands a SendPreGiftOrderAction to
 * runAfterGiftBlacklistCheck instead of requesting the order directly.
 */
package com.garberex.message.ui.call

import com.garberex.common.bean.GiftBean

internal class GiftSelectedHandler(private val activity: TRTCAudioCallActivity) : (GiftBean, Int) -> Unit {
    override fun invoke(giftBean: GiftBean, giftNumber: Int) {
        activity.inviteGiftBean = giftBean
        activity.inviteGiftNumber = giftNumber
        activity.runAfterGiftBlacklistCheck(SendPreGiftOrderAction(activity, giftNumber, giftBean))
    }

}
