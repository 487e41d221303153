/*
 * Turns a chosen gift and count into a CustomGroupGiftMessage, which it stores on the activity. It
 * then requests a gift order inside runAfterGiftBlacklistCheck. The message is fully filled in
 * before the check, so it already describes this gift when the order block runs.
 */
package com.garberex.message.ui

import com.garberex.common.bean.GiftBean
import com.garberex.common.helper.groupGift.CustomGroupGiftMessage

private class GiftSelectedHandler(private val activity: ChatActivity) :
    (GiftBean, Int) -> Unit {
    override fun invoke(
        giftBean: GiftBean,
        giftNumber: Int
    ) {
        // 创建自定义群礼物消息
        activity.groupGiftMessage = CustomGroupGiftMessage()
        // Numeric ids, counts and amounts are stored as strings. The receiver's name, avatar and
        // id are taken from activity.userBean.
        activity.groupGiftMessage.giftId = giftBean.id.toString()
        activity.groupGiftMessage.giftType = giftBean.type.toString()
        activity.groupGiftMessage.giftImage = giftBean.iconUrl
        activity.groupGiftMessage.giftNumber = giftNumber.toString()
        activity.groupGiftMessage.groupGiftName = giftBean.name
        activity.groupGiftMessage.groupGiftAnimation = giftBean.animation
        activity.groupGiftMessage.receiveUserName = activity.userBean.nickName
        activity.groupGiftMessage.receiveUserFaceUrl = activity.userBean.headPortrait
        activity.groupGiftMessage.receiveUserId = activity.userBean.userId.toString()
        activity.groupGiftMessage.giftGold = giftBean.goldCount.toString()
        activity.groupGiftMessage.giftAmt = giftBean.amt.toString()
        // The order request is passed in as a block, so it runs only if and when
        // runAfterGiftBlacklistCheck invokes it.
        activity.runAfterGiftBlacklistCheck {
            // The gold total is the unit goldCount times the count. For example, 20 gold each for
            // 3 gifts requests 60.
            activity.mCommonViewModel.requestCreateGiftOrder(
                activity.userBean.userId,
                giftNumber,
                giftBean.goldCount * giftNumber,
                3,
                giftBean.id,
                0
            )
        }
    }
}
