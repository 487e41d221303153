package com.garberex.common.widget.dialog.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.R
import com.garberex.common.bean.DynamicShareDialogBean
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

/**
 * Entries of DynamicShareDialog. Type 1 rows are conversations and show the peer's avatar; every
 * other type shows its icon resource. The "select" payload rebinds name and icon.
 */
class DynamicShareAdapter(data: MutableList<DynamicShareDialogBean>?) :
    BaseQuickAdapter<DynamicShareDialogBean, BaseViewHolder>(R.layout.item_dynamic_share, data) {

    override fun convert(holder: BaseViewHolder, item: DynamicShareDialogBean) {
        holder.setText(R.id.tvName, item.name)
        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        val info = item.conversationInfo as? ConversationInfo
        if (item.type == 1 && info != null) {
            Glide.with(context).load(info.iconUrlList?.firstOrNull()).placeholder(R.drawable.ic_blind_date_default).into(ivIcon)
        } else {
            ivIcon.setImageResource(item.icon)
        }
    }

    override fun convert(holder: BaseViewHolder, item: DynamicShareDialogBean, payloads: List<Any>) {
        convert(holder, item)
    }
}
