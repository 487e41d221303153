package com.garberex.common.helper.awardText

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * Paid (award) text message of a private chat, sent as IM custom data (Gson).
 * typea is the unit price, feegold the coins paid; equality "1" means both users have the same sex.
 */
class CustomAwardTextMessage {
    @JvmField
    var businessID = "award_text"
    var content = ""
    var typea = "0.0"
    var feegold = "0.0"
    @JvmField
    var version = TUIKitConstants.version
    var equality = "0"
    var sendUserID = 0
    var IMAuditContentType = "Text"
    var IMAuditContent = ""
}
