/*
 * Binds each QueryBillsItemBean to a bill row. The row shows its remark, its creation time cut to
 * minutes and a signed amount, and the status icon is always hidden.
 */
package com.garberex.mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.showMoney
import com.garberex.mine.R
import com.garberex.mine.bean.QueryBillsItemBean
import java.text.SimpleDateFormat

class MyWalletBillsRecordAdapter(data: MutableList<QueryBillsItemBean>): BaseQuickAdapter<QueryBillsItemBean, BaseViewHolder>
    (R.layout.item_my_wallet_bills_record, data){


    override fun convert(holder: BaseViewHolder, item: QueryBillsItemBean) {
        // createTime's T is replaced by a space so it matches yyyy-MM-dd HH:mm:ss, and then it is
        // reformatted without seconds. If the text does not match that pattern, parse throws.
        // inOrOut 1 prefixes +, and any other value prefixes -.
        holder.setText(R.id.tvRemark,item.remark)
            .setText(
                R.id.tvTime,
                SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.createTime.replace("T"," "))
                )
            )
            .setText(R.id.tvMoney,(if (item.inOrOut==1) "+" else "-") + showMoney(item.amt.toString()))
            .setGone(R.id.ivStatus,true)
    }
}
