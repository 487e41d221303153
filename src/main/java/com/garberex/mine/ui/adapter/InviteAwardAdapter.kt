/*
 * Binds each invite reward entry into item_invite_award. Each row shows the avatar loaded from
 * headPortrait, the nickname and the reward amount.
 */
package com.garberex.mine.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.showMoney
import com.garberex.mine.R
import com.garberex.mine.bean.InviteTopBean

/**
 * 邀请奖励列表：头像、昵称和奖励金额
 */
class InviteAwardAdapter(data: MutableList<InviteTopBean>?) :
    BaseQuickAdapter<InviteTopBean, BaseViewHolder>(R.layout.item_invite_award, data) {

    override fun convert(holder: BaseViewHolder, item: InviteTopBean) {
        loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.headPortrait)
        // The plus sign is added outside showMoney, so the amount always reads as a gain, whatever
        // text showMoney returns.
        holder.setText(R.id.tvName, item.nickName)
            .setText(R.id.tvMoney, "+" + showMoney(item.amt.toString()))
    }
}
