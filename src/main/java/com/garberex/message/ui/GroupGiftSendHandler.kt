/*
 * Turns a chosen gift and its receiving user into a group gift message stored on the chat
 * activity, then requests a gift order once the activity's blacklist check lets the block run. The
 * message is stored first, so it is already set on the activity when the order request is made.
 */
package com.garberex.message.ui

import com.garberex.common.bean.UserBean
import com.garberex.common.helper.gift.CustomGiftMessage
import com.garberex.common.helper.groupGift.CustomGroupGiftMessage
import com.garberex.common.utils.BigDecimalUtils

class GroupGiftSendHandler(private val activity: ChatActivity) :
    (CustomGiftMessage, UserBean) -> Unit {
    override fun invoke(giftMessage: CustomGiftMessage, userBean: UserBean) {
        activity.groupGiftMessage = CustomGroupGiftMessage().apply {
            this.giftId = giftMessage.giftId
            this.giftImage = giftMessage.giftImage
            this.giftNumber = giftMessage.giftNumber
            this.groupGiftName = giftMessage.giftName
            this.groupGiftAnimation = giftMessage.giftAnimation
            this.receiveUserName = userBean.nickName
            this.receiveUserFaceUrl = userBean.headPortrait
            this.receiveUserId = userBean.userId.toString()
            this.giftGold = giftMessage.giftGold
            this.giftAmt = giftMessage.giftAmt
        }
        activity.runAfterGiftBlacklistCheck {
            // The amount is the product of giftGold and giftNumber from BigDecimalUtils.mul,
            // converted to Double: 10 gold times 3 gifts gives 30.0. The count and gift id are
            // converted to Int.
            activity.mCommonViewModel.requestCreateGiftOrder(
                userBean.userId,
                giftMessage.giftNumber.toInt(),
                BigDecimalUtils.mul(giftMessage.giftGold, giftMessage.giftNumber).toDouble(),
                3,
                giftMessage.giftId.toInt(),
                0
            )
        }
    }
}
