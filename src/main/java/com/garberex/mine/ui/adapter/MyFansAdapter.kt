/*
 * Builds follower rows with an avatar, nickname, an online dot and a follow-back label. The online
 * state comes from a set of user ids that is replaced as a whole and followed by a full refresh.
 * Payload binds refresh only the follow-back label.
 */
package com.garberex.mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.bean.FollowBean
import com.garberex.common.utils.loadImage
import com.garberex.mine.R

class MyFansAdapter(data: MutableList<FollowBean>?) :
    BaseQuickAdapter<FollowBean, BaseViewHolder>(R.layout.item_my_fans, data) {
    private var onlineUserIds: Set<Int> = emptySet()

    override fun convert(holder: BaseViewHolder, item: FollowBean) {
        loadImage(
            context,
            holder.getView(R.id.ivHeader),
            item.headPortrait,
            R.drawable.ic_head_default
        )
        // The online dot is shown only when the item's userId is in the current set; an empty set
        // hides it on every row.
        holder.setText(R.id.tvName, item.nickName)
            .setGone(R.id.viewOnline, !onlineUserIds.contains(item.userId))
            .setText(R.id.tvFollow, if (item.isMutual == 1) "已回关" else "回关")
    }

    /**
     * Replaces the set rather than merging it, then rebinds every row so each dot matches the new
     * set.
     */
    fun updateOnlineUserIds(userIds: Set<Int>) {
        onlineUserIds = userIds
        notifyDataSetChanged()
    }

    /**
     * Payload binds rewrite only the follow label, so a follow-back change does not reload the
     * avatar.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: FollowBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        holder.setText(R.id.tvFollow, if (item.isMutual == 1) "已回关" else "回关")
    }
}
