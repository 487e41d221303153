/*
 * Builds rows of the invisible-online user list: the nickname, remark and avatar from each
 * InvisibleUsersInfoListBean.
 */
package com.garberex.mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.garberex.common.bean.InvisibleUsersInfoListBean
import com.garberex.common.utils.loadImage
import com.garberex.mine.R

class MyInvisibleOnlineListAdapter(data: MutableList<InvisibleUsersInfoListBean>?) :
    BaseQuickAdapter<InvisibleUsersInfoListBean, BaseViewHolder>(
        R.layout.item_my_invisible_online_list,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: InvisibleUsersInfoListBean) {
        // Null nickname or remark is shown as empty text, so a recycled row never keeps the
        // previous user's text.
        holder.setText(R.id.tv_userName_itemiol, item.nickName ?: "")
            .setText(R.id.tv_userRemark_itemiol, item.remark ?: "")

        val img = holder.getView<RoundedImageView>(R.id.img_cover_itemmiol)
        // This loadImage call passes no placeholder drawable, unlike the follow lists.
        loadImage(context, img, item.headPortrait)
    }
}
