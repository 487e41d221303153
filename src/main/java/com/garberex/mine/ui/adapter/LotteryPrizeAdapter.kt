/*
 * Binds each dial prize into item_lottery_prize. The image is chosen by prize type, and the label
 * combines name and count.
 */
package com.garberex.mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.mine.R
import com.garberex.mine.bean.NewDialGiftConfItemBean

/**
 * The dial's prizes (蛋生转盘), drawn with the pic_cj_* images SignPrizeDialog shows for their type.
 */
class LotteryPrizeAdapter(data: MutableList<NewDialGiftConfItemBean>) :
    BaseQuickAdapter<NewDialGiftConfItemBean, BaseViewHolder>(R.layout.item_lottery_prize, data) {
    override fun convert(holder: BaseViewHolder, item: NewDialGiftConfItemBean) {
        // Type 4 gets pic_cj_liaotk, type 12 gets pic_cj_jifen, and every other type falls back to
        // pic_cj_xiangd. The label reads, for example, "name×3" for a count of 3.
        holder.setImageResource(R.id.ivPrize, when (item.type) {
            4 -> R.drawable.pic_cj_liaotk
            12 -> R.drawable.pic_cj_jifen
            else -> R.drawable.pic_cj_xiangd
        }).setText(R.id.tvName, "${item.name}×${item.count}")
    }
}
