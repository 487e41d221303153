package com.garberex.common.helper.trueWords

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * "True words" question sent as IM custom data (Gson); trueWordsOption is the options list as JSON.
 */
class CustomTrueWordsMessage {
    @JvmField
    var businessID = "true_words"
    var trueWordsName = ""
    var trueWordsOption = ""
    var trueWordsSendUserName = ""
    @JvmField
    var version = TUIKitConstants.version
}
