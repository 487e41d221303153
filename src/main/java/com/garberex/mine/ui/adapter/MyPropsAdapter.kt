/*
 * Binds each ChatCardBean to an item_my_props row. convert picks an icon, a name and a description
 * from chatType, then writes them and the card count in one chained call on the holder. Types 1, 2
 * and 3 each have their own resources. Any other value uses the message icon, a default name and
 * an empty description.
 */
package com.garberex.mine.ui.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.mine.R
import com.garberex.mine.bean.ChatCardBean

/**
 * 我的-道具
 */
class MyPropsAdapter(data: MutableList<ChatCardBean>?): BaseQuickAdapter<ChatCardBean, BaseViewHolder>
    (R.layout.item_my_props, data){

    override fun convert(holder: BaseViewHolder, item: ChatCardBean) {
        val context: Context = holder.itemView.context
        // All three vals are assigned in every when branch, so Kotlin's definite-assignment check
        // ensures they are set before the holder chain reads them.
        val chatImageRes: Int
        val chatPropsName :String
        val chatPropsDesc :String
        when (item.chatType) {
            1 -> {
                chatImageRes = R.drawable.ic_props_audio_video
                chatPropsName = context.getString(R.string.props_card_audio_video)
                chatPropsDesc = context.getString(R.string.props_card_audio_video_desc)
            }
            2 -> {
                chatImageRes = R.drawable.ic_props_message
                chatPropsName = context.getString(R.string.props_card_message)
                chatPropsDesc = context.getString(R.string.props_card_message_desc)
            }
            3 -> {
                chatImageRes = R.drawable.ic_props_accost
                chatPropsName = context.getString(R.string.props_card_accost)
                chatPropsDesc = context.getString(R.string.props_card_accost_desc)
            }
            else -> {//默认隐藏
                chatImageRes = R.drawable.ic_props_message
                chatPropsName = context.getString(R.string.props_card_default)
                // The empty description here is the only case that hides tvDesc below.
                chatPropsDesc = ""
            }
        }
        // tvDesc is hidden only when the chosen description is empty. The count is shown as × plus
        // item.count plus 张, so a count of 3 gives ×3张.
        holder.setImageResource(R.id.ivCover, chatImageRes)
            .setText(R.id.tvName, chatPropsName)
            .setText(R.id.tvDesc,chatPropsDesc)
            .setGone(R.id.tvDesc, chatPropsDesc.isEmpty())
            .setText(R.id.tvCount,"×" + "${item.count}" + "张")

    }
}
