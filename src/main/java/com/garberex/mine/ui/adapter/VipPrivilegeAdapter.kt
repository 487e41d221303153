/*
 * Binds each VipTagBean to a privilege row. It loads tagImageUrl into the header image and sets
 * the title and text from tagTitel and tagText.
 */
package com.garberex.mine.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.loadImage
import com.garberex.mine.R
import com.garberex.mine.bean.VipTagBean

/**
 * VIP特权
 */
class VipPrivilegeAdapter(data: MutableList<VipTagBean>) :
    BaseQuickAdapter<VipTagBean, BaseViewHolder>(R.layout.item_vip_privilege, data) {

    override fun convert(holder: BaseViewHolder, item: VipTagBean) {
        loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.tagImageUrl)
        holder.setText(R.id.tvName, item.tagTitel)
            .setText(R.id.tvContent, item.tagText)
    }

}
