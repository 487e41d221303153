/*
 * Binds each WithdrawalBean to an amount option showing money followed by 元. The select flag picks
 * a red text color and tinted background, or grey ones otherwise. The payload bind re-applies only
 * that color and background, so toggling the selection does not rewrite the amount text.
 */
package com.garberex.mine.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.showMoney
import com.garberex.mine.R
import com.garberex.mine.bean.WithdrawalBean

/**
 * 提现
 */
class WithdrawalAdapter(data: MutableList<WithdrawalBean>) :
    BaseQuickAdapter<WithdrawalBean, BaseViewHolder>(R.layout.item_withdrawal, data) {

    override fun convert(holder: BaseViewHolder, item: WithdrawalBean) {
        // The money is turned into text and passed through showMoney before 元 is appended.
        holder.setText(R.id.tvName, showMoney(item.money.toString()) + "元")
            .setTextColor(
                R.id.tvName,
                ContextCompat.getColor(
                    context,
                    if (item.select) R.color.color_FF2742 else R.color.color_6A707B
                )
            )
            .setBackgroundResource(
                R.id.clItem,
                if (item.select) R.drawable.bg_0eee2742_r4 else R.drawable.bg_f8f8f8_r4
            )
    }

    /**
     * Both paths must use the same select-based resources, so a payload refresh matches a full
     * bind.
     */
    override fun convert(holder: BaseViewHolder, item: WithdrawalBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        holder.setTextColor(
            R.id.tvName,
            ContextCompat.getColor(
                context,
                if (item.select) R.color.color_FF2742 else R.color.color_6A707B
            )
        )
            .setBackgroundResource(
                R.id.clItem,
                if (item.select) R.drawable.bg_0eee2742_r4 else R.drawable.bg_f8f8f8_r4
            )
    }

}
