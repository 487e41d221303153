/*
 * Holds the fields of a received custom image message: business type, image content string,
 * original width and height, data version, and audit type and content.
 */
package com.garberex.common.helper.receiveImage

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

/**
 * 收到
 * 自定义插入图片
 */
class CustomReceiveImageMessage {
    @JvmField
    var businessID = "receive_image" // 业务类型
    var content = ""
    /**
     * A zero width or height makes the chat view keep the layout's own image size.
     */
    var imgWidth = 0.0
    var imgHeight = 0.0
    @JvmField
    var version = TUIKitConstants.version // 数据版本号
    var IMAuditContentType = "Image" //审核内容类型
    var IMAuditContent = content // 审核内容

    override fun toString(): String {
        return "CustomReceiveImageMessage(businessID='$businessID', content='$content', imgWidth=$imgWidth, imgHeight=$imgHeight, version=$version, IMAuditContentType='$IMAuditContentType', IMAuditContent='$IMAuditContent')"
    }


}
