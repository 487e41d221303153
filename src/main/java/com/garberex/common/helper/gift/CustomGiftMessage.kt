package com.garberex.common.helper.gift

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * Gift message as shown in a chat row (posted with "click_gift_message_tip" to send the same gift
 * again). Numbers and prices are kept as strings.
 */
class CustomGiftMessage {
    @JvmField
    var businessID = "gift"
    var giftId = ""
    var giftImage = ""
    var giftNumber = ""
    var giftName = ""
    var giftAnimation = ""
    var giftGold = "0.0"
    var giftAmt = "0.0"
    @JvmField
    var version = TUIKitConstants.version
}
