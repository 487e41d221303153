/*
 * Shows a strip of banner pictures where the view_bg overlay marks which ones are selected. The
 * full convert loads the image and sets the overlay. The payload convert itself only toggles the
 * overlay, so a selection change sent with a payload does not load the image again here.
 */
package com.garberex.home.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.GlideEngine
import com.garberex.home.R
import com.garberex.home.bean.PersonalBannerBean

class PersonalResourcePicAdapter(data: MutableList<PersonalBannerBean>?) :
    BaseQuickAdapter<PersonalBannerBean, BaseViewHolder>(R.layout.item_personal_banner_pic, data) {
    override fun convert(holder: BaseViewHolder, item: PersonalBannerBean) {
        GlideEngine().loadImage(context, item.url, holder.getView(R.id.ivHead))
        // view_bg is shown only while item.select is true.
        holder.setGone(R.id.view_bg, !item.select)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: PersonalBannerBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        holder.setGone(R.id.view_bg, !item.select)
    }
}
