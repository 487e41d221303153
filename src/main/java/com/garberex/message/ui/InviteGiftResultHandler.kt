/*
 * Reacts to the result of an invite-gift order in the open chat. It ignores a result if its
 * request is not an InviteGiftOrders.Request, if mChatInfo is not yet assigned, or if
 * InviteGiftOrders.consumeForUi returns false for this chat id. On success it refreshes the
 * invite-gift cards and may show the CP header. It also sends a no-award gift message built from
 * the request, plays the gift animation and asks for the gold balance again. On STATE_NO_BEAN it
 * reloads the gold list instead.
 */
package com.garberex.message.ui

import android.view.View
import com.garberex.common.bean.ResultWithRequestBean
import com.garberex.common.helper.inviteGift.InviteGiftOrders
import com.garberex.common.helper.noAwardGift.CustomNoAwardGiftMessage
import com.garberex.common.network.DataState
import com.garberex.common.support.loginInfo
import com.garberex.common.widget.dialog.GiveGiftPlayDialog
import com.garberex.message.bean.RefuseInviteGiftBean
import com.garberex.message.databinding.ActivityChatBinding
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

private class InviteGiftResultHandler(
    private val activity: ChatActivity,
    private val binding: ActivityChatBinding,
) : (ResultWithRequestBean<RefuseInviteGiftBean>) -> Unit {
    override fun invoke(resultWithRequestBean: ResultWithRequestBean<RefuseInviteGiftBean>) {
        // The safe cast lets results from other request types return early without throwing.
        val request = resultWithRequestBean.request as? InviteGiftOrders.Request ?: return
        // 聊天信息尚未初始化时不处理
        val chatInfo = try {
            // Reading the property before it is assigned throws
            // UninitializedPropertyAccessException. The catch turns that case into an early
            // return.
            activity.mChatInfo
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        // The request and the current chat id go to consumeForUi. If it returns false, no UI work
        // happens.
        if (!InviteGiftOrders.consumeForUi(request, chatInfo.id)) {
            return
        }

        val result = resultWithRequestBean.result
        val dataBean = request.gift

        if (result.dataState == DataState.STATE_SUCCESS) {
            activity.refreshInviteGiftCards(request.key)

            // 判断是否是mCp关系
            val resultBean = result.result
            if (resultBean != null) {
                // A value of zero leaves activity.cp and the header unchanged. For example, 12.5
                // is stored in cp and, when mySex differs from otherSex, clCp is shown and the
                // title hidden.
                val cp = resultBean.data.toDouble()
                if (cp != 0.0) {
                    activity.cp = resultBean.data.toDouble()
                    if (activity.mySex != activity.otherSex) {
                        // Because of this check, the visibility flags change only the first time
                        // the header is shown.
                        if (binding.clCp.visibility != View.VISIBLE) {
                            binding.clCp.visibility = View.VISIBLE
                            binding.tvTitle.visibility = View.GONE
                        }
                    }
                }
            }

            // The gift details come from the original request, not from the server result. The
            // sender id is the logged-in user's.
            val groupGiftMessage = CustomNoAwardGiftMessage()
            groupGiftMessage.giftId = dataBean.giftId.toString()
            groupGiftMessage.giftType = dataBean.giftType
            groupGiftMessage.giftName = dataBean.giftName
            groupGiftMessage.giftAnimation = dataBean.giftAnimation
            groupGiftMessage.giftNumber = dataBean.giftNumber.toString()
            groupGiftMessage.giftImage = dataBean.giftImage
            groupGiftMessage.giftNumber = dataBean.giftNumber.toString()
            groupGiftMessage.sendUserId = loginInfo.userId.toString()
            groupGiftMessage.receiveUserName = request.prepared.peerName
            groupGiftMessage.receiveUserId = request.key.peerId
            groupGiftMessage.receiveUserFaceUrl = request.prepared.peerAvatar
            groupGiftMessage.giftCover = loginInfo.lvMember
            groupGiftMessage.giftGold = dataBean.giftGold
            groupGiftMessage.giftAmt = dataBean.giftAmt
            groupGiftMessage.sendType = "2"

            // The message body is groupGiftMessage serialized to JSON, and the gift name goes in
            // as the second argument.
            val info = MessageInfoUtil.buildCustomMessage(
                activity.gson.toJson(groupGiftMessage),
                groupGiftMessage.giftName,
                null
            )
            activity.publicSendMessage(info, false)
            // The animation dialog gets an empty callback and is shown right after the message is
            // sent.
            GiveGiftPlayDialog(activity.mContext, dataBean.giftAnimation) {}
                .show()
            activity.mCommonViewModel.requestCheckBalanceGold()
        } else if (result.dataState == DataState.STATE_NO_BEAN) {
            // A result that is neither success nor STATE_NO_BEAN falls through both branches and
            // does nothing.
            activity.mCommonViewModel.requestGoldQueryList(1)
        }
    }
}
