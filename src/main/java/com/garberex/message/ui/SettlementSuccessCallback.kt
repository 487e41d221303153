/*
 * Runs after the fee settlement for a pending chat send succeeds. For the conversation on screen
 * it may post a tip about the per-message gold fee and a tip that a chat card was used. It then
 * finishes the settlement for the pending send, whether or not the conversation is current.
 */
package com.garberex.message.ui

import com.garberex.common.support.loginInfo
import com.garberex.common.utils.showMoney
import com.garberex.message.bean.ChatBeforeSendMsgFeeBean

class SettlementSuccessCallback(
    private val isCurrentConversation: Boolean,
    private val activity: ChatActivity,
    private val result: ChatBeforeSendMsgFeeBean,
    private val pending: ChatActivity.PendingChatSend,
    private val usedChatCard: Boolean
) : () -> Unit {
    override fun invoke() {
        if (isCurrentConversation) {
            val cp = activity.currentCp
            // The fee tip is sent only when the activity's currentCp equals the settled gold; both
            // 5 gives the tip, 5 and 3 does not.
            if (cp == result.gold) {
                activity.sendChatTip(
                    "对方设置每条消息需消耗" + showMoney(result.gold.toString()) + "金币，开通VIP私信五折",
                    pending.receiverId.toString(),
                    loginInfo.userId.toString()
                )
            }
            if (usedChatCard) {
                activity.sendChatCardUsedTips()
            }
        }
        activity.finishActiveChatSettlement(pending)
    }
}
