/*
 * Fills a dialog, 80% of the screen wide, with the inviter's name and a gift line, then reports
 * the user's choice through onSelect.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogInviteGiftBinding
import com.garberex.common.helper.inviteGift.CustomInviteGiftMessage
import com.garberex.common.utils.BigDecimalUtils
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * A gift invitation from the peer of the running call: who asks, the gift and its price. onSelect gets 1 for refuse
 * and 2 for agree; either choice closes it.
 */
class InviteGiftDialog(
    context: Context,
    message: CustomInviteGiftMessage,
    private val onSelect: (Int) -> Unit,
) : CallSecureDialog(context, R.style.StDialog) {

    init {
        val binding = DataBindingUtil.inflate<DialogInviteGiftBinding>(
            LayoutInflater.from(context), R.layout.dialog_invite_gift, null, false
        )
        setContentView(binding.root)
        // For example, a 1080px-wide screen gives an 864px-wide dialog.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Outside taps do not close it; back is not disabled here.
        setCanceledOnTouchOutside(false)
        // Falls back to sendUserId when the nickname is missing or empty.
        val name = message.messageInfo?.timMessage?.nickName?.takeIf { it.isNotEmpty() } ?: message.sendUserId
        binding.tvTitle.text = "${name}邀请你送礼物"
        // Shows name×count, then the amount that BigDecimalUtils.mul gives for giftGold and
        // giftNumber (passed as a string), formatted by showMoney.
        binding.tvGift.text = "${message.giftName}×${message.giftNumber}  " +
            "${showMoney(BigDecimalUtils.mul(message.giftGold, message.giftNumber.toString()))}金币"
        // Each button dismisses the dialog first, then calls onSelect.
        binding.tvRefuse.onSingleClick { dismiss(); onSelect(1) }
        binding.tvAgree.onSingleClick { dismiss(); onSelect(2) }
    }
}
