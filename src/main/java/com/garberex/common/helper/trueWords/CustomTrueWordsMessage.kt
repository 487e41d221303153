package com.garberex.common.helper.trueWords

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * Payload of a true-words (真心话) question; the options are a JSON array string.
 */
class CustomTrueWordsMessage {
    @JvmField
    var businessID = "true_words"

    var trueWordsName: String = ""
    var trueWordsOption: String = ""
    var trueWordsSendUserName: String = ""

    @JvmField
    var version = TUIKitConstants.version
}
