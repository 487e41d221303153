/*
 * Shows dynamic-post covers in item_personal_pic cells. Each cell loads coverUrl into ivHead, with
 * ic_dynamic_default passed as the default drawable.
 */
package com.garberex.home.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.bean.DynamicItemBean
import com.garberex.common.utils.loadImage
import com.garberex.home.R

class PersonalDynamicAdapter(data: MutableList<DynamicItemBean>?) :
    BaseQuickAdapter<DynamicItemBean, BaseViewHolder>(R.layout.item_personal_pic, data) {
    override fun convert(holder: BaseViewHolder, item: DynamicItemBean) {
        loadImage(
            context,
            holder.getView(R.id.ivHead),
            item.coverUrl,
            R.drawable.ic_dynamic_default
        )
    }
}
