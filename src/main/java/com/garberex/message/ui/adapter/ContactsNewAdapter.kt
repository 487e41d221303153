package com.garberex.message.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.bean.UserCPBean
import com.garberex.common.online.UserOnlineStatusManager
import com.garberex.common.utils.loadImage
import com.garberex.message.R

/**
 * Rows of the intimate (CP) list: avatar, name, intimacy, an online dot and a video button
 * (tvVideo).
 */
class ContactsNewAdapter(datas: MutableList<UserCPBean>?) :
    BaseQuickAdapter<UserCPBean, BaseViewHolder>(R.layout.item_contacts_new, datas) {
    override fun convert(holder: BaseViewHolder, item: UserCPBean) {
        loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.headPortrait)
        holder.setText(R.id.tvName, item.nickName)
        holder.setText(R.id.tvContent, "${item.cp}℃")
        holder.setGone(R.id.viewOnline, !UserOnlineStatusManager.isOnline(item.userId.toString()))
    }

    /**
     * Redraws the online dots after the online states changed.
     */
    fun refreshOnlineStates() {
        if (data.isNotEmpty()) notifyItemRangeChanged(headerLayoutCount, data.size)
    }
}
