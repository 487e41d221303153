/*
 * Binds menu entries into item_mine_menu_child, with one icon and one name per row.
 */
package com.garberex.mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.mine.R
import com.garberex.mine.bean.MineChildMenuChildBean

/**
 * Description: 个人主页菜单列表适配器（带标题的分组）：图标和名称，整行 rlItem 可点击
 */
class MineMenuChildAdapter(data: MutableList<MineChildMenuChildBean>) :
    BaseQuickAdapter<MineChildMenuChildBean, BaseViewHolder>(R.layout.item_mine_menu_child, data) {
    override fun convert(holder: BaseViewHolder, item: MineChildMenuChildBean) {
        // icon is passed directly as a drawable resource id, so each entry must carry a valid
        // resource id.
        holder.setImageResource(R.id.ivCover, item.icon)
            .setText(R.id.tvName, item.name)
    }
}
