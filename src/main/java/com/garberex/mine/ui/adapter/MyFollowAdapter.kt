/*
 * Builds followed-user rows with an avatar, nickname and an online dot. A set of online user ids
 * decides the dot, and the caller replaces that set through updateOnlineUserIds, which then
 * rebinds all rows.
 */
package com.garberex.mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.bean.FollowBean
import com.garberex.common.utils.loadImage
import com.garberex.mine.R

class MyFollowAdapter(data: MutableList<FollowBean>?) :
    BaseQuickAdapter<FollowBean, BaseViewHolder>(R.layout.item_my_follow, data) {
    private var onlineUserIds: Set<Int> = emptySet()

    override fun convert(holder: BaseViewHolder, item: FollowBean) {
        loadImage(
            context,
            holder.getView(R.id.ivHeader),
            item.headPortrait,
            R.drawable.ic_head_default
        )
        holder.setText(R.id.tvName, item.nickName)
            .setGone(R.id.viewOnline, !onlineUserIds.contains(item.destUserId))
    }

    fun updateOnlineUserIds(userIds: Set<Int>) {
        onlineUserIds = userIds
        notifyDataSetChanged()
    }
}
