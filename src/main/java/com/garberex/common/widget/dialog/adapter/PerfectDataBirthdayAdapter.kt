package com.garberex.common.widget.dialog.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.R
import com.garberex.common.bean.PerfectDataBirthdayBean

/**
 * Birthday values (year, month or day) of PerfectDataBirthdayDialog; the selected one is shown in
 * the accent colour. The "select" payload rebinds only that colour.
 */
class PerfectDataBirthdayAdapter(data: MutableList<PerfectDataBirthdayBean>?) :
    BaseQuickAdapter<PerfectDataBirthdayBean, BaseViewHolder>(R.layout.item_perfect_data_birthday, data) {

    override fun convert(holder: BaseViewHolder, item: PerfectDataBirthdayBean) {
        holder.setText(R.id.tvName, item.birthday.toString())
        bindSelect(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: PerfectDataBirthdayBean, payloads: List<Any>) {
        bindSelect(holder, item)
    }

    private fun bindSelect(holder: BaseViewHolder, item: PerfectDataBirthdayBean) {
        holder.setTextColor(
            R.id.tvName,
            ContextCompat.getColor(context, if (item.select) R.color.color_EF1F64 else R.color.color_333333)
        )
    }
}
