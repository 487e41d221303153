/*
 * Builds point bill rows: a remark, a time trimmed to minutes, an amount signed by the item's
 * direction, and a status icon. The icon shows only when the adapter-level inOrOut is 2 and is
 * chosen from paymentState.
 */
package com.garberex.mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.showMoney
import com.garberex.mine.R
import com.garberex.mine.bean.MarksBillsItemBean
import java.text.SimpleDateFormat

class MyIntegralBillsRecordAdapter(data: MutableList<MarksBillsItemBean>?) :
    BaseQuickAdapter<MarksBillsItemBean, BaseViewHolder>(R.layout.item_my_wallet_bills_record, data) {

    //-10默认  1是收入(转入)  2是支出(转出)
    var inOrOut: Int = -10

    /**
     * Each bind creates new formatters, both in the default time zone, so the shown time keeps the
     * wall-clock value of createTime.
     */
    override fun convert(holder: BaseViewHolder, item: MarksBillsItemBean) {
        holder.setText(R.id.tvRemark, item.remark)
            .setText(
                R.id.tvTime,
                SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                        item.createTime.replace("T", " ")
                    )
                )
            )
            .setText(
                R.id.tvMoney,
                if (item.inOrOut == 1) "+${showMoney(item.amt.toString())}" else "-${
                    showMoney(
                        item.amt.toString()
                    )
                }"
            )
            .setGone(R.id.ivStatus, inOrOut != 2)
            .setImageResource(
                R.id.ivStatus,
                when (item.paymentState) {
                    // paymentState 0, 1 and 2 share ic_integral_2, 3 maps to ic_integral_1, and
                    // any other value falls back to ic_integral_3.
                    0 -> {
                        R.drawable.ic_integral_2
                    }

                    1 -> {
                        R.drawable.ic_integral_2
                    }

                    2 -> {
                        R.drawable.ic_integral_2
                    }

                    3 -> {
                        R.drawable.ic_integral_1
                    }

                    else -> {
                        R.drawable.ic_integral_3
                    }
                }
            )
    }
}
