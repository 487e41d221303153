/*
 * Binds each SetMealBean to a VIP plan card. The card shows a tag, the name, a two-size price, a
 * description and a struck-through original price. isDefault == 1 switches the top badge, card
 * border and description backgrounds to the highlighted set. The payload bind re-applies only
 * those three backgrounds, so changing the default plan needs no text rebind.
 */
package com.garberex.mine.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.SizeUtils
import com.garberex.common.utils.showMoney
import com.garberex.mine.R
import com.garberex.mine.bean.SetMealBean
import me.gujun.android.span.span

/**
 * VIP套餐
 */
class VipSetMealAdapter(data: MutableList<SetMealBean>) :
    BaseQuickAdapter<SetMealBean, BaseViewHolder>(R.layout.item_my_vip_set_meal, data) {

    override fun convert(holder: BaseViewHolder, item: SetMealBean) {

        // A null specialTag falls back to 推荐.
        holder.setText(R.id.tvTitle, item.specialTag ?: "推荐")
            .setBackgroundResource(
                R.id.tvTitle,
                if (item.isDefault == 1) R.mipmap.ic_org_vip_top else R.mipmap.ic_gary_vip_top
            )

            .setText(R.id.tvName, item.setMealName)

            .setText(R.id.tvPrice, span {
                span("￥") {
                    textSize = SizeUtils.sp2px(context, 12F)
                }
                span(showMoney(item.price.toString()).toString()) {
                    textSize = SizeUtils.sp2px(context, 24F)
                }
            })

            .setText(R.id.tvRatio, item.specialDescription)

            .setBackgroundResource(
                R.id.clCenter,
                if (item.isDefault == 1) R.drawable.bg_fefaf5_line_deaf88_2_r12 else R.drawable.bg_fefaf5_line_eeeeee_05_r12
            )
            .setBackgroundResource(
                R.id.tvRatio,
                if (item.isDefault == 1) R.drawable.bg_deaf88_bottom_r12 else R.drawable.bg_fcecdb_bottom_r12
            )

        val tvOldPrice = holder.getView<TextView>(R.id.tvOldPrice)
        // The original price is scribingPrice passed through showMoney, wrapped in 原价 and 元.
        tvOldPrice.text = "原价" + showMoney(item.scribingPrice.toString()) + "元"
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags. Rebinding the same
        // view sets the same bit again.
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Must mirror the three isDefault choices in the full bind, or a card refreshed by payload
     * would look different from a freshly bound one.
     */
    override fun convert(holder: BaseViewHolder, item: SetMealBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        holder.setBackgroundResource(
            R.id.clCenter,
            if (item.isDefault == 1) R.drawable.bg_fefaf5_line_deaf88_2_r12 else R.drawable.bg_fefaf5_line_eeeeee_05_r12
        )
            .setBackgroundResource(
                R.id.tvRatio,
                if (item.isDefault == 1) R.drawable.bg_deaf88_bottom_r12 else R.drawable.bg_fcecdb_bottom_r12
            )
            .setBackgroundResource(
                R.id.tvTitle,
                if (item.isDefault == 1) R.mipmap.ic_org_vip_top else R.mipmap.ic_gary_vip_top
            )
    }
}
