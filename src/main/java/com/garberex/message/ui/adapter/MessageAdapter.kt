/*
 * Binds each message to an item_message row, showing its title, content, a reformatted timestamp
 * and an unread marker that is hidden once isRead is 1. It picks the row icon from dycType and,
 * for types 1 and 2, from keywords in the title. The payload overload lets a partial refresh
 * update only the unread marker and leave the text and icon alone.
 */
package com.garberex.message.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.message.R
import com.garberex.message.bean.MyMessageBean
import java.text.SimpleDateFormat

class MessageAdapter(datas: MutableList<MyMessageBean>) :
    BaseQuickAdapter<MyMessageBean, BaseViewHolder>(R.layout.item_message, datas) {

    override fun convert(holder: BaseViewHolder, item: MyMessageBean) {
        // createTime may use "T" between date and time; every "T" is turned into a space so the
        // string fits "yyyy-MM-dd HH:mm:ss", and the result is shown as "MM-dd HH:mm" without the
        // year or seconds. A value that still doesn't fit that pattern makes parse throw
        // ParseException during binding.
        holder.setText(R.id.tvName, item.title)
            .setText(R.id.tvTip, item.content)
            .setText(
                R.id.tvTime, SimpleDateFormat("MM-dd HH:mm").format(
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.createTime.replace("T"," "))
                )
            )
            .setGone(R.id.view, item.isRead == 1)

        // 按消息类型选择图标
        when (item.dycType) {
            // Type 1 gets the pass icon only when the title contains "审核通过"; any other title falls
            // to the fail icon.
            1 -> {
                holder.setImageResource(
                    R.id.iv,
                    if (item.title.contains("审核通过")) R.drawable.ic_message_dynamic_pass
                    else R.drawable.ic_message_dynamic_fail
                )
            }
            2 -> {
                holder.setImageResource(
                    R.id.iv, when {
                        // The first matching branch wins, so a title containing both "推荐" and
                        // "审核拒绝" shows the launch-complete icon; a title with neither shows the
                        // pass icon.
                        item.title.contains("推荐") -> R.drawable.ic_message_launch_complete
                        item.title.contains("审核拒绝") -> R.drawable.ic_message_dynamic_fail
                        else -> R.drawable.ic_message_dynamic_pass
                    }
                )
            }
            // The remaining listed types each map to one fixed icon; any type not listed, such as
            // 3, falls back to the pass icon.
            8 -> holder.setImageResource(R.id.iv, R.drawable.ic_message_money)
            9 -> holder.setImageResource(R.id.iv, R.drawable.ic_message_heartbeat)
            10 -> holder.setImageResource(R.id.iv, R.drawable.ic_message_quite_group)
            11 -> holder.setImageResource(R.id.iv, R.drawable.ic_message_vip)
            13 -> holder.setImageResource(R.id.iv, R.drawable.ic_message_box)
            15 -> holder.setImageResource(R.id.iv, R.drawable.ic_message_report)
            7 -> holder.setImageResource(R.id.iv, R.drawable.ic_message_gift)
            else -> holder.setImageResource(R.id.iv, R.drawable.ic_message_dynamic_pass)
        }
    }

    /**
     * Runs for partial refreshes that carry a payload and reapplies only the read marker, so a
     * message marked read can be updated without rebinding its text and icon.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: MyMessageBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        holder.setGone(R.id.view, item.isRead == 1)
    }
}
