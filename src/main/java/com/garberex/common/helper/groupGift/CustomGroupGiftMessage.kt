package com.garberex.common.helper.groupGift

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * Gift sent in a chat, sent as IM custom data (Gson). Numbers and prices are kept as strings.
 */
class CustomGroupGiftMessage {
    @JvmField
    var businessID = "group_gift"
    var giftId = ""
    var giftType = ""
    var giftImage = ""
    var giftNumber = ""
    var groupGiftName = ""
    var groupGiftAnimation = ""
    var receiveUserName = ""
    var receiveUserFaceUrl = ""
    var receiveUserId = ""
    var giftGold = "0.0"
    var giftAmt = "0.0"
    @JvmField
    var version = TUIKitConstants.version
}
