/*
 * Builds a true-words custom message from a template's content and options, then sends it into the
 * chat through publicSendMessage.
 */
package com.garberex.message.ui

import com.garberex.common.bean.SendMsgTMPBean
import com.garberex.common.helper.trueWords.CustomTrueWordsMessage
import com.garberex.common.support.loginInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

private class TrueWordsSender(private val activity: ChatActivity) :
    (SendMsgTMPBean) -> Unit {
    override fun invoke(sendMsgTMPBean: SendMsgTMPBean) {
        // 自定义真心话消息
        val trueWordsMessage = CustomTrueWordsMessage()
        trueWordsMessage.trueWordsName = sendMsgTMPBean.content
        // The options are stored as a JSON string inside the message, and the whole message is
        // serialized to JSON again below.
        trueWordsMessage.trueWordsOption = activity.gson.toJson(sendMsgTMPBean.options)
        trueWordsMessage.trueWordsSendUserName = loginInfo.nickName
        // The sender's name comes from loginInfo. The preview text is the fixed label passed as
        // the second argument to buildCustomMessage.
        activity.publicSendMessage(
            MessageInfoUtil.buildCustomMessage(
                activity.gson.toJson(trueWordsMessage),
                "真心话",
                null
            ), false
        )
    }
}
