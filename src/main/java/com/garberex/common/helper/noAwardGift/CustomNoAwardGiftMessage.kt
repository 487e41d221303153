package com.garberex.common.helper.noAwardGift

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * Gift message with no award for the receiver (invite-gift and call gifts), sent as IM custom data
 * (Gson). giftCover carries the sender's member level; sendType "2" marks a gift sent from chat.
 */
class CustomNoAwardGiftMessage {
    @JvmField
    var businessID = "no_award_gift"
    var giftId = ""
    var giftType = ""
    var giftName = ""
    var giftAnimation = ""
    var giftNumber = ""
    var giftImage = ""
    var sendUserId = ""
    var receiveUserName = ""
    var receiveUserId = ""
    var receiveUserFaceUrl = ""
    var giftCover = 0
    var orderNo = ""
    var giftGold = "0.0"
    var giftAmt = "0.0"
    var sendType = ""
    @JvmField
    var version = TUIKitConstants.version
}
