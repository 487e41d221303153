package com.garberex.common.widget.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.R
import com.garberex.common.bean.DialogPayBean

/**
 * Pay method rows of PayBottomDialog: icon, name and a marker on the selected row. The "select"
 * payload rebinds only the marker.
 */
class DialogPayAdapter(data: List<DialogPayBean>?) :
    BaseQuickAdapter<DialogPayBean, BaseViewHolder>(R.layout.item_dialog_pay, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: DialogPayBean) {
        holder.setImageResource(R.id.ivIcon, item.icon)
            .setText(R.id.tvName, item.name)
            .setGone(R.id.ivSelect, !item.select)
    }

    override fun convert(holder: BaseViewHolder, item: DialogPayBean, payloads: List<Any>) {
        holder.setGone(R.id.ivSelect, !item.select)
    }
}
