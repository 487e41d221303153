package com.garberex.common.helper.awardAudio

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * Prices and coin counts are kept as decimal strings; duration is in whole seconds.
 */
class CustomAwardAudioMessage {

    /**
     * 说明
     * content
     * 内容
     * typea
     * 打赏单价
     * feegold
     * 已付息币数量
     * chatcard
     * 付息币关联的单价金额（不同传递同样是1）
     * duration
     * 单位 秒
     * isEquality
     * 判断大象卡子和小象卡子的支付模式 0：走大象 1：走小象
     */

    /**
     * IM 业务 ID
     */
    @JvmField
    var businessID: String = "award_audio"

    /**
     * 内容
     */
    var content: String = ""

    /**
     * 单价
     */
    var typea: String = "0.0"

    /**
     * 息币
     */
    var feegold: String ="0.0"

    /**
     * 付息币产生的语音卡子单价
     */
    var chatcard: String = "0"

    /**
     * 音频时长
     */
    var duration: Int = 0

    /**
     * version
     */
    @JvmField
    var version :Int= TUIKitConstants.version

    /**
     * 0：走大象 1：走小象
     */
    var isEquality: String = "0"

    /**
     * 发送方
     */
    var sendUserID = 0

    // IM 审核字段
    var IMAuditContentType = "Audio"
    /**
     * Assigned once during construction, while content is still empty; later changes to content do
     * not update it.
     */
    var IMAuditContent =  content

override fun toString(): String {
    return "CustomAwardAudioMessage(businessID='$businessID', content='$content', typea='$typea', feegold='$feegold', chatcard='$chatcard', duration=$duration, version=$version, isEquality='$isEquality', sendUserID=$sendUserID, IMAuditContentType='$IMAuditContentType', IMAuditContent='$IMAuditContent')"
}

}
