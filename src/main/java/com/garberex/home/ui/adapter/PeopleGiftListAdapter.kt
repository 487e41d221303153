/*
 * Does the same binding as the gift adapter but inflates item_personal_gift_list. Each row gets
 * the icon, the name and an "x" count, so 5 becomes "x5".
 */
package com.garberex.home.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.loadImage
import com.garberex.home.R
import com.garberex.home.bean.MyGiveGiftRespBean

class PeopleGiftListAdapter(datas: MutableList<MyGiveGiftRespBean>?) :
    BaseQuickAdapter<MyGiveGiftRespBean, BaseViewHolder>(R.layout.item_personal_gift_list, datas) {
    override fun convert(holder: BaseViewHolder, item: MyGiveGiftRespBean) {
        loadImage(context, holder.getView(R.id.ivHead), item.iconUrl)
        holder.setText(R.id.tvName, item.name)
            .setText(R.id.tvNumber, "x" + item.myGiftNum)
            .setGone(R.id.ivBg, item.myGiftNum > 0)
    }
}
