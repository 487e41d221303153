package com.garberex.common.helper.gift

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * Payload of a one-to-one gift message. Amounts and counts stay strings, as the chat reads them.
 */
class CustomGiftMessage {
    @JvmField
    var businessID = "gift"

    var giftId: String = ""
    var giftImage: String = ""
    var giftNumber: String = "1"
    var giftName: String = ""
    var giftAnimation: String = ""
    var giftGold: String = "0.0"
    var giftAmt: String = "0.0"

    @JvmField
    var version = TUIKitConstants.version
}
