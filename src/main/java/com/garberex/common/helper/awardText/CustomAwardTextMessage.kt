package com.garberex.common.helper.awardText

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * Payload of a text message sent as an award text (free text from a female user).
 */
class CustomAwardTextMessage {
    @JvmField
    var businessID = "award_text"

    var content: String = ""
    var typea: String = "0"
    var feegold: String = "0"
    var sendUserID: Int = 0
    var equality: String = ""
    var IMAuditContent: String = ""

    @JvmField
    var version = TUIKitConstants.version
}
