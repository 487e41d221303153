/*
 * Shows followers as rows of avatar, nickname and VIP icon.
 */
package com.garberex.message.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.bean.FollowBean
import com.garberex.common.utils.loadImage
import com.garberex.message.R

class InteractiveFollowMessageAdapter (datas:MutableList<FollowBean>?) :BaseQuickAdapter<FollowBean,BaseViewHolder>(R.layout.item_interactive_follow_message,datas){

    override fun convert(support: BaseViewHolder, t: FollowBean) {
        // The avatar falls back to ic_head_default. The VIP icon is hidden when lvMember is 0 and
        // shown for any other value.
        loadImage(
            context,
            support.getView<ImageView>(R.id.ivHead),
            t.headPortrait,
            R.drawable.ic_head_default
        )
        support.setText(R.id.tvName,t.nickName)
            .setGone(R.id.ivVIp,t.lvMember == 0)
            .setImageResource(R.id.ivVIp,R.drawable.ic_vip)



    }
}
