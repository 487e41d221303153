/*
 * Plain holder for a custom IM message, where every field starts at a non-null default.
 */
package com.garberex.common.helper.accostedMsg

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

class CustomChatUpMessage {
    /**
     * IM 业务 ID
     */
    @JvmField
    var businessID: String = "red_packet_message"

    /**
     * version
     */
    @JvmField
    var version :Int = TUIKitConstants.version

    var orderNo:String = ""

    var goldCount: String = ""

    /**
     * 存消息内容
     */
    var message: String = ""

    /**
     * The controller compares this as text with the local user's ID to choose the sender-side
     * layout.
     */
    var sendUserId: String = ""

    var integral: String ="0.0"

}
