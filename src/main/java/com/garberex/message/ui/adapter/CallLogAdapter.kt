package com.garberex.message.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.online.UserOnlineStatusManager
import com.garberex.common.utils.loadImage
import com.garberex.message.R
import com.garberex.message.bean.CallLogBean

/**
 * Rows of the call log: the peer's avatar, name, call time, an online dot and a redial button
 * (tvVideo).
 */
class CallLogAdapter(datas: MutableList<CallLogBean>?) :
    BaseQuickAdapter<CallLogBean, BaseViewHolder>(R.layout.item_call_log, datas) {
    override fun convert(holder: BaseViewHolder, item: CallLogBean) {
        loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.headPortrait)
        holder.setText(R.id.tvName, item.nickName)
        holder.setText(R.id.tvContent, item.createTime)
        holder.setGone(
            R.id.viewOnline,
            !UserOnlineStatusManager.isOnline(UserOnlineStatusManager.peerId(item.createUserId, item.destUserId))
        )
    }

    /**
     * Redraws the online dots after the online states changed.
     */
    fun refreshOnlineStates() {
        if (data.isNotEmpty()) notifyItemRangeChanged(headerLayoutCount, data.size)
    }
}
