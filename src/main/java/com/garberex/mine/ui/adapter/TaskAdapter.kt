/*
 * Binds each TaskBean to a daily-task row with its icon, name, remark and a state label taken from
 * receiveStatus. The full bind colors the label and clears its background. The payload bind
 * rewrites only the label, using a different color set plus a background drawable. A row's look
 * therefore depends on which path last bound it.
 */
package com.garberex.mine.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.loadImage
import com.garberex.mine.R
import com.garberex.mine.bean.TaskBean

/**
 * 我的-每日任务
 */
class TaskAdapter(data: MutableList<TaskBean>?):
    BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_task, data) {

    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.icon)
        holder.setText(R.id.tvName, item.taskName)
            .setText(R.id.tvContent, item.remark)
            .setText(
                R.id.tvState, when (item.receiveStatus) {
                    0 -> "去完成"
                    2 -> "进行中"
                    3 -> "领奖励"
                    else -> "已完成"
                }
            )
            .setTextColor(
                R.id.tvState, ContextCompat.getColor(
                    context, when (item.receiveStatus) {
                        0 -> R.color.color_F0453C
                        3 -> R.color.color_855BF4
                        else -> R.color.color_999999
                    }
                )
            )
            .setBackgroundResource(R.id.tvState, 0)
    }

    override fun convert(holder: BaseViewHolder, item: TaskBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val tvState = holder.getView<TextView>(R.id.tvState)

        tvState.text = when (item.receiveStatus) {
            0 -> "去完成"
            2 -> "进行中"
            3 -> "领奖励"
            else -> "已完成"
        }
        tvState.setTextColor(
            ContextCompat.getColor(
                context, when (item.receiveStatus) {
                    // Status 0 gets white text on a filled background, and 3 gets colored text on
                    // an outlined one.
                    0 -> R.color.color_FFFFFF
                    3 -> R.color.color_FF2742
                    else -> R.color.color_ADB1BA
                }
            )
        )
        tvState.setBackgroundResource(
            when (item.receiveStatus) {
                0 -> R.drawable.bg_ff2742_r12
                3 -> R.drawable.bg_line_ff2742_r12
                else -> R.drawable.bg_f8f8f8_r12
            }
        )

    }

}
