/*
 * Binds each gift-count item as "x" plus its number, so number 10 shows x10, and marks selection
 * with the text colour.
 */
package com.garberex.common.widget.dialog.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.R
import com.garberex.common.bean.GiftNumberBean

/**
 * Gift count choices; the selected one is shown in the accent colour. The "select" payload
 * rebinds only that colour.
 */
class GiftNumberAdapter(data: MutableList<GiftNumberBean>?) :
    BaseQuickAdapter<GiftNumberBean, BaseViewHolder>(R.layout.item_gift_number, data) {

    override fun convert(holder: BaseViewHolder, item: GiftNumberBean) {
        holder.setText(R.id.tvNumber, "x${item.number}")
        bindSelect(holder, item)
    }

    /**
     * A payload bind rebinds only the colour, so changing the selection doesn't reset the text.
     */
    override fun convert(holder: BaseViewHolder, item: GiftNumberBean, payloads: List<Any>) {
        bindSelect(holder, item)
    }

    /**
     * Selected items take color_EF1F64 and the others take color_333333.
     */
    private fun bindSelect(holder: BaseViewHolder, item: GiftNumberBean) {
        holder.setTextColor(
            R.id.tvNumber,
            ContextCompat.getColor(context, if (item.select) R.color.color_EF1F64 else R.color.color_333333)
        )
    }
}
