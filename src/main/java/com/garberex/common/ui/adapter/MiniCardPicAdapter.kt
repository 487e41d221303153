/*
 * Each cell loads one image address into ivPic through loadImage. The adapter uses the given list
 * as its data, so no copy is made by this class.
 */
package com.garberex.common.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.R
import com.garberex.common.utils.loadImage

/**
 * 资料卡片的图片横排：每格一张图片（clItem 可点击预览）。
 */
class MiniCardPicAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mini_card_pic, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        loadImage(context, holder.getView<ImageView>(R.id.ivPic), item)
    }
}
