/*
 * Binds each withdrawal tier into item_integral_withdrawal. It formats amt and marks through
 * showMoney and appends the 元 and 积分 units.
 */
package com.garberex.mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.bean.MarksconfigBean
import com.garberex.common.utils.showMoney
import com.garberex.mine.R

/**
 * 积分提现档位：金额（元）和所需积分，整块 clItem 可点击
 */
class IntegralWithdrawalAdapter(data: MutableList<MarksconfigBean>?) :
    BaseQuickAdapter<MarksconfigBean, BaseViewHolder>(R.layout.item_integral_withdrawal, data) {

    override fun convert(holder: BaseViewHolder, item: MarksconfigBean) {
        // Both numbers pass through toString first, so showMoney gets the plain text of each value
        // and decides how decimals appear.
        holder.setText(R.id.tvName, showMoney(item.amt.toString()) + "元")
            .setText(R.id.tvIntegral, showMoney(item.marks.toString()) + "积分")
    }
}
