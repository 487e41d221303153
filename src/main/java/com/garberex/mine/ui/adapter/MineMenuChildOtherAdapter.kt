/*
 * Binds one row of the profile's other-data child menu, which shows an icon, a name, optional
 * content text, a dot, a trailing arrow and a divider. The first setter chain hides the content
 * and the dot when the content is empty. Two later blocks can override that: a row named with the
 * analysis title, or a row with hideArrow set, always shows its content and never shows the dot.
 * The arrow flag also sets the content's end margin.
 */
package com.garberex.mine.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.mine.R
import com.garberex.mine.bean.MineChildMenuChildBean

/**
 * Description: 个人主页其他数据菜单列表适配器
 */
class MineMenuChildOtherAdapter(data:MutableList<MineChildMenuChildBean>) :
    BaseQuickAdapter<MineChildMenuChildBean,BaseViewHolder>(R.layout.item_mine_menu_child_other,data) {
    /**
     * Compared with item.name to pick the row that shows its content text without the dot.
     */
    val strAnalyzesisTitle = "数据分析"
    override fun convert(holder: BaseViewHolder, item: MineChildMenuChildBean) {
        // The divider is hidden only on the row whose absolute position equals data.size - 1, so
        // the last row has no bottom line.
        holder.setImageResource(R.id.ivCover, item.icon)
            .setText(R.id.tvName, item.name)
            .setText(R.id.tvContent, item.content)
            .setGone(R.id.vDot, item.content.isNullOrEmpty() || item.name == strAnalyzesisTitle)
            .setGone(R.id.tvContent, item.content.isNullOrEmpty())
            .setGone(R.id.view_line, holder.absoluteAdapterPosition == data.size - 1)
        val contentView = holder.getView<View>(R.id.tvContent) as TextView
        // Runs after the setGone chain and wins over it, so this row's content is visible even
        // when empty. Null content becomes "", and any compound drawables are cleared.
        if (item.name == strAnalyzesisTitle) {
            contentView.visibility = View.VISIBLE
            contentView.text = item.content?:""
            contentView.setCompoundDrawables(null, null, null, null)
        }

        holder.setVisible(R.id.ivRight, item.hideArrow.not())
        (contentView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            lp.marginEnd = if (item.hideArrow) 0 else (8 * contentView.resources.displayMetrics.density).toInt()
            contentView.layoutParams = lp
        }

        // Same override as the analysis row. The dot is hidden and the content is shown with its
        // drawables removed.
        if (item.hideArrow) {
            holder.setGone(R.id.vDot, true)
            contentView.visibility = View.VISIBLE
            contentView.text = item.content ?: ""
            contentView.setCompoundDrawables(null, null, null, null)
        }

        // A value of 0 means no colour is given, so the text colour is left as it is.
        if (item.contentColor != 0) {
            contentView.setTextColor(item.contentColor)
        }
    }
}
