/*
 * Binds the profile menu as a multi-type list in which each parent row holds its own nested
 * RecyclerView. Type 1 shows a title, a divider and an optional bottom space above
 * MineMenuChildAdapter. Type 2 shows only a MineMenuChildOtherAdapter. In both types, a click on a
 * child's rlItem passes through determineTriggerSingleClick and then sends that child's clickType
 * to childItemChickListener. Both convert overloads do the same full binding.
 */
package com.garberex.mine.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.mine.R
import com.garberex.mine.bean.MineMenuParentBean

/**
 * Description: 个人主页菜单列表适配器
 */
class MineMenuParentAdapter(data:MutableList<MineMenuParentBean>?,val childItemChickListener:((Int)->Unit)) :
    BaseMultiItemQuickAdapter<MineMenuParentBean,BaseViewHolder>(data) {
    /**
     * These keys must match the item type each bean reports. A bean with any other type has no
     * layout registered here.
     */
    init {
        addItemType(1, R.layout.item_mine_menu_parent)
        addItemType(2, R.layout.item_mine_menu_parent_other)
    }

    override fun convert(helper: BaseViewHolder, item: MineMenuParentBean) {
        // There is no else branch, so a row of any other type gets no binding.
        when(helper.itemViewType){
            1 -> {
                // An empty title hides both the name and its divider. The space is shown only when
                // needPaddingBottom is true.
                helper.setText(R.id.tvName, item.title)
                    .setGone(R.id.tvName, item.title.isNullOrEmpty())
                    .setGone(R.id.view_line, item.title.isNullOrEmpty())
                    .setGone(R.id.space, item.needPaddingBottom.not())
                val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                // A new child adapter is built on each bind and set on the nested list, which
                // replaces whatever adapter the recycled view held.
                val itemAdapter = MineMenuChildAdapter(item.childMenuList)
                recyclerView.adapter = itemAdapter
                // The rlItem id must be registered, or the child-click listener below is never
                // called for it.
                itemAdapter.addChildClickViewIds(R.id.rlItem)
                itemAdapter.setOnItemChildClickListener { _, view, position ->
                    view.determineTriggerSingleClick {
                        if (view.id == R.id.rlItem){
                            // position is an index into the nested adapter, so getItem returns the
                            // child bean that was tapped, not the parent row.
                            childItemChickListener.invoke(itemAdapter.getItem(position).clickType)
                        }
                    }
                }
            }
            // This type has no title, divider or space handling. It only fills its nested list.
            2 -> {
                val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                val itemAdapter = MineMenuChildOtherAdapter(item.childMenuList)
                recyclerView.adapter = itemAdapter
                itemAdapter.addChildClickViewIds(R.id.rlItem)
                itemAdapter.setOnItemChildClickListener { _, view, position ->
                    view.determineTriggerSingleClick {
                        if (view.id == R.id.rlItem){
                            childItemChickListener.invoke(itemAdapter.getItem(position).clickType)
                        }
                    }
                }
            }
        }
    }
    /**
     * The payload overload calls super and then repeats the whole binding. A partial refresh
     * therefore also rebuilds the nested adapter and its click listener.
     */
    override fun convert(helper: BaseViewHolder, item: MineMenuParentBean, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        when(helper.itemViewType){
            1 -> {
                helper.setText(R.id.tvName, item.title)
                    .setGone(R.id.tvName, item.title.isNullOrEmpty())
                    .setGone(R.id.view_line, item.title.isNullOrEmpty())
                    .setGone(R.id.space, item.needPaddingBottom.not())
                val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                val itemAdapter = MineMenuChildAdapter(item.childMenuList)
                recyclerView.adapter = itemAdapter
                itemAdapter.addChildClickViewIds(R.id.rlItem)
                itemAdapter.setOnItemChildClickListener { _, view, position ->
                    view.determineTriggerSingleClick {
                        if (view.id == R.id.rlItem){
                            childItemChickListener.invoke(itemAdapter.getItem(position).clickType)
                        }
                    }
                }
            }
            2 -> {
                val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                val itemAdapter = MineMenuChildOtherAdapter(item.childMenuList)
                recyclerView.adapter = itemAdapter
                itemAdapter.addChildClickViewIds(R.id.rlItem)
                itemAdapter.setOnItemChildClickListener { _, view, position ->
                    view.determineTriggerSingleClick {
                        if (view.id == R.id.rlItem){
                            childItemChickListener.invoke(itemAdapter.getItem(position).clickType)
                        }
                    }
                }
            }
        }
    }
}
