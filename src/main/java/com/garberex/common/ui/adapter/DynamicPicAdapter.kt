/*
 * Each cell loads one image address into ivPic. The given list is copied into a new mutable list,
 * so changes to the adapter's data leave the caller's list untouched.
 */
package com.garberex.common.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.R
import com.garberex.common.utils.loadImage

/**
 * 动态的图片宫格：每格一张图片；type 3（视频）时只有封面一格。
 */
class DynamicPicAdapter(list: List<String>, val type: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dynamic_pic, list.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: String) {
        loadImage(context, holder.getView<ImageView>(R.id.ivPic), item)
    }
}
