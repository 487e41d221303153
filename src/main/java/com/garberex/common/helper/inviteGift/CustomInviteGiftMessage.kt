/*
 * Holds the fields of an invite-gift chat message: the requested gift, its count and gold value,
 * the sender, the order number, and the chat message it was drawn from.
 */
package com.garberex.common.helper.inviteGift

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

class CustomInviteGiftMessage {

    /**
     * Marked transient, so serializers that honour the modifier, such as Gson by default, skip it.
     */
    @Transient
    var actionOwnerId: Long = 0
    @JvmField
    var businessID = "invite_gift"

    var giftId = 0
    var giftNumber = 0
    var giftType: String = "1"
    var giftName: String = ""
    var giftAnimation: String = ""
    var giftImage: String = ""
    var giftGold: String = "0.0"
    var giftAmt: String = "0.0"

    var sendUserId: String = ""
    var showName: String = ""
    var nodeName: String = ""

    // 订单号
    var orderNo: String = ""

    var messageInfo: MessageInfo? = null

    @JvmField
    var version = TUIKitConstants.version
}
