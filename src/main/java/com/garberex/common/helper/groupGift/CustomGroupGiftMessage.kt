package com.garberex.common.helper.groupGift

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * Payload of a gift message that names its receiver.
 */
class CustomGroupGiftMessage {
    @JvmField
    var businessID = "group_gift"

    var giftId: String = ""
    var giftType: String = "1"
    var giftImage: String = ""
    var giftNumber: String = "1"
    var groupGiftName: String = ""
    var groupGiftAnimation: String = ""
    var receiveUserName: String = ""
    var receiveUserFaceUrl: String = ""
    var receiveUserId: String = ""
    var giftGold: String = "0.0"
    var giftAmt: String = "0.0"

    @JvmField
    var version = TUIKitConstants.version
}
