package com.garberex.common.helper.noAwardGift

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * Payload of a gift message that earns the receiver nothing (invite gifts, gifts in a call).
 */
class CustomNoAwardGiftMessage {
    @JvmField
    var businessID = "no_award_gift"

    var giftId: String = ""
    var giftType: String = "1"
    var giftName: String = ""
    var giftAnimation: String = ""
    var giftNumber: String = "1"
    var giftImage: String = ""
    var sendUserId: String = ""
    var receiveUserName: String = ""
    var receiveUserId: String = ""
    var receiveUserFaceUrl: String = ""
    /** The sender's member level. */
    var giftCover: Int = 0
    var giftGold: String = "0.0"
    var giftAmt: String = "0.0"
    var sendType: String = ""
    // 订单号
    var orderNo: String = ""

    @JvmField
    var version = TUIKitConstants.version
}
