/*
 * Binds a purchased-mount row: the cover image, the name, a VIP badge and a use button label. The
 * payload overload changes only the label, so a change in use state can refresh that text alone.
 */
package com.garberex.mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.loadImage
import com.garberex.mine.R
import com.garberex.mine.bean.MountItemBean

/**
 * Description: 我的购买坐骑适配器
 */
class MountAdapter(data:MutableList<MountItemBean>) :
    BaseQuickAdapter<MountItemBean,BaseViewHolder>(R.layout.item_mount,data) {
    override fun convert(holder: BaseViewHolder, item: MountItemBean) {
        // The image is loaded from item.imageURL into ivCover using the adapter's context.
        loadImage(context,holder.getView(R.id.ivCover),item.imageURL)
        // The badge is hidden only when lvNumber is 0. Any other level shows the same ic_vip
        // drawable.
        holder.setText(R.id.tvName,item.name)
            .setGone(R.id.ivLevel,item.lvNumber==0)
            .setImageResource(R.id.ivLevel,R.drawable.ic_vip)
            .setText(R.id.tvUse,if (item.isUse()==1) "使用中" else "使用")
    }

    /**
     * Only the label is rewritten here. It reads "使用中" when isUse() returns 1, and "使用" otherwise.
     */
    override fun convert(holder: BaseViewHolder, item: MountItemBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        holder.setText(R.id.tvUse,if (item.isUse()==1) "使用中" else "使用")
    }
}
