/*
 * Handles the response to refusing an invite gift. Responses whose request is not an
 * InviteGiftOrders.Request are dropped, and nothing happens until the chat info is set. On a match
 * it refreshes the invite-gift cards for that request key and posts a tip saying the other side
 * declined the gift invitation.
 */
package com.garberex.message.ui

import com.garberex.common.bean.ResultWithRequestBean
import com.garberex.common.helper.inviteGift.InviteGiftOrders
import com.garberex.common.network.DataState
import com.garberex.common.support.loginInfo
import com.garberex.message.bean.RefuseInviteGiftBean

class RefuseInviteGiftHandler(
    private val activity: ChatActivity
) : (ResultWithRequestBean<RefuseInviteGiftBean>) -> Unit {
    override fun invoke(response: ResultWithRequestBean<RefuseInviteGiftBean>) {
        val request = response.request as? InviteGiftOrders.Request ?: return
        // mChatInfo is lateinit; skip while it is not yet set
        val chatInfo = try {
            activity.mChatInfo
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (chatInfo != null) {
            val chatId = activity.mChatInfo.id
            // consumeForUi is evaluated before the success check, so it runs even when the result
            // failed; the refresh and tip need both to pass.
            if (InviteGiftOrders.consumeForUi(request, chatId) && response.result.dataState == DataState.STATE_SUCCESS) {
                activity.refreshInviteGiftCards(request.key)
                activity.sendChatTip(
                    "对方已经拒绝您的礼物邀请",
                    loginInfo.userId.toString(),
                    activity.mChatInfo.id
                )
            }
        }
    }
}
