/*
 * Builds the chat bubble for an invite-gift message. It inflates the layout, fills in the gift
 * picture, name, count and total gold, and sets the tip and button texts by the current user's
 * sex. InviteGiftOrders decides two things, using the message's order key and its local state:
 * whether the buttons are enabled, and which of the four action views show. A refuse or agree
 * click first needs InviteGiftOrders.canPresent to allow it. It then posts an action message,
 * built for the current resumed activity, on the LiveEventBus channel inviteGiftRefuse or
 * inviteGiftAgree.
 */
package com.garberex.common.helper.inviteGift

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.ModuleApplication
import com.garberex.common.R
import com.garberex.common.support.myInfo
import com.garberex.common.utils.ActivityPageManager
import com.garberex.common.utils.BigDecimalUtils
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.onSingleClick
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

object CustomInviteGiftTIMUIController {

    @JvmStatic
    fun onDraw(
        parent: ICustomMessageViewGroup,
        data: CustomInviteGiftMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        // Inflated with no parent view, then handed to the message view group as its content.
        val view: View = LayoutInflater.from(ModuleApplication.instance)
            .inflate(R.layout.layout_custom_message_invite_gift, null, false)
        parent.addMessageContentView(view)

        val ivCover = view.findViewById<ImageView>(R.id.ivCover)
        loadImage(ModuleApplication.instance, ivCover, data.giftImage)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        // For example, giftName Rose with giftNumber 3 shows Rose×3.
        tvName.text = "${data.giftName}×${data.giftNumber}"

        val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
        // The total is unit gold times count, computed on decimal strings: giftGold 2.5 with
        // giftNumber 3 gives 7.5, which showMoney formats before 金币 is appended.
        tvPrice.text = "${showMoney(BigDecimalUtils.mul(data.giftGold, data.giftNumber.toString()))}金币"

        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)
        val tvRefuse = view.findViewById<TextView>(R.id.tvRefuse)
        val tvAgree = view.findViewById<TextView>(R.id.tvAgree)
        val tvTip = view.findViewById<TextView>(R.id.tvTip)
        // The pronoun is 她 when the current user's sex is 1, otherwise 他.
        val pronoun = if (myInfo.sex == 1) "她" else "他"
        tvTip.text = "对方希望您送${pronoun}这个礼物\n满足${pronoun}的心愿?"
        tvCancel.text = "拒绝${pronoun}"
        tvConfirm.text = "满足${pronoun}"
        // Attaches the drawn chat message to the payload that the click handlers below pass to
        // InviteGiftOrders.actionMessage.
        data.messageInfo = info

        val orderKey = InviteGiftOrders.key(data)
        // A null key counts as not processing, so both buttons stay enabled.
        val isProcessing = orderKey?.let { InviteGiftOrders.isProcessing(it) } == true
        tvCancel.isEnabled = !isProcessing
        tvConfirm.isEnabled = !isProcessing

        // State 0 shows the refuse and satisfy buttons, 1 shows only tvAgree and 2 only tvRefuse;
        // any other value leaves the inflated layout's visibility unchanged.
        when (InviteGiftOrders.localState(data, info)) {
            0 -> {
                tvCancel.visibility = View.VISIBLE
                tvConfirm.visibility = View.VISIBLE

                tvRefuse.visibility = View.GONE
                tvAgree.visibility = View.GONE
            }

            1 -> {
                tvCancel.visibility = View.GONE
                tvConfirm.visibility = View.GONE

                tvRefuse.visibility = View.GONE
                tvAgree.visibility = View.VISIBLE
            }

            2 -> {
                tvCancel.visibility = View.GONE
                tvConfirm.visibility = View.GONE

                tvRefuse.visibility = View.VISIBLE
                tvAgree.visibility = View.GONE
            }
        }

        tvCancel.onSingleClick {
            if (!InviteGiftOrders.canPresent(data)) return@onSingleClick
            // With no resumed activity, the click posts nothing.
            val activity = ActivityPageManager.getInstance().currentResumedActivity
            if (activity != null) {
                LiveEventBus
                    .get("inviteGiftRefuse", CustomInviteGiftMessage::class.java)
                    .post(InviteGiftOrders.actionMessage(data, activity))
            }
        }

        tvConfirm.onSingleClick {
            if (!InviteGiftOrders.canPresent(data)) return@onSingleClick
            val activity = ActivityPageManager.getInstance().currentResumedActivity
            if (activity != null) {
                LiveEventBus
                    .get("inviteGiftAgree", CustomInviteGiftMessage::class.java)
                    .post(InviteGiftOrders.actionMessage(data, activity))
            }
        }

        // Both branches return false, so the listener is told of the long click but the event is
        // not consumed.
        view.setOnLongClickListener { v ->
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onMessageLongClick(v, position, info)
                return@setOnLongClickListener false
            }
            false
        }
    }
}
