/*
 * Builds recharge package rows: the coin amount, a bonus badge, a tip line, the price and a
 * background that marks selection. The caller sets isFirst and firstFlush, and they change only
 * the row at adapter position 1. Payload binds redraw just the background.
 */
package com.garberex.mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.utils.showMoney
import com.garberex.mine.R

class MyBeanRechargeBeanAdapter(data: MutableList<GoldSetMealItemBean>?) :
    BaseQuickAdapter<GoldSetMealItemBean, BaseViewHolder>(R.layout.item_my_bean_recharge_bean, data) {
    override fun convert(holder: BaseViewHolder, item: GoldSetMealItemBean) {
        holder.setText(
            R.id.tvBean,
            "${showMoney(item.originalPrice.toString())}金币"
        )
            .setGone(R.id.tvFirstCharge, isFirst != 1 || holder.absoluteAdapterPosition != 1)
            .setGone(R.id.tvGive, !(item.specialPrice != 0.0))
            .setText(
                R.id.tvGive,
                if (item.name.isNullOrEmpty() || !item.name.contains("超值")) {
                    "赠${showMoney(item.specialPrice.toString())}金币"
                } else {
                    "超值礼包"
                }
            )
            .setText(
                R.id.tvTip,
                if (isFirst == 1 && holder.absoluteAdapterPosition == 1) {
                    "赠送${showMoney(item.specialPrice.toString())}金币+VIP特权${
                        showMoney(
                            firstFlush.toString()
                        )
                    }天"
                } else
                    "赠送${showMoney(item.specialPrice.toString())}金币"
            )
            .setText(
                R.id.tvMoney,
                "￥${showMoney(item.price.toString())}"
            )
            .setBackgroundResource(
                R.id.clItem,
                if (item.select) R.drawable.bg_fff9e1_line_f9d335_1_r8 else R.drawable.bg_f8f8f8_r8
            )
    }

    /**
     * Selection changes sent as payloads only swap the background drawable.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: GoldSetMealItemBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        holder.setBackgroundResource(
            R.id.clItem,
            if (item.select) R.drawable.bg_fff9e1_line_f9d335_1_r8 else R.drawable.bg_f8f8f8_r8
        )
    }

    /**
     * Setting this or firstFlush does not rebind rows by itself; the caller must notify the
     * adapter for the change to show.
     */
    var isFirst = 1 //1表示首充，0表示非首充
    var firstFlush = 0.0 //为首充时多赠送的
}
