/*
 * Holds the data of an award image chat message: the image content string, the award amount and
 * chat-card flag, image size, sender, same-sex flag and audit fields. The award controller reads
 * these fields when it draws the message.
 */
package com.garberex.common.helper.awardImage

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

class CustomAwardImageMessage {
    @JvmField
    var businessID = "award_image"
    //数据
    var content = ""
    var typea = ""
    var feegold = ""
    var chatcard = ""
    //图片宽高
    var imgWidth:kotlin.Double = 0.0
    var imgHeight:kotlin.Double = 0.0
    //APP版本号
    @JvmField
    var version = TUIKitConstants.version
    //用户性别 是否同性 0非 1是
    var isEquality = ""
    //用户ID
    var sendUserID = 0

    var IMAuditContentType = "Image"
    /**
     * Copies content once, at construction, while content is still empty. Later assignments to
     * content do not reach this field.
     */
    var IMAuditContent = content

    /**
     * Runs after the property initializers above it, so these string defaults replace the empty
     * ones: a zero amount and no chat card.
     */
    init{
        typea = "0.0"
        feegold = "0.0"
        chatcard = "0"
        isEquality = "0"
    }

    override fun toString(): String {
        return "CustomAwardImageMessage(businessID='$businessID', content='$content', typea='$typea', feegold='$feegold', chatcard='$chatcard', imgWidth=$imgWidth, imgHeight=$imgHeight, version=$version, isEquality='$isEquality', sendUserID=$sendUserID, IMAuditContentType='$IMAuditContentType', IMAuditContent='$IMAuditContent')"
    }


}
