/*
 * Feeds a banner carousel with full-size, center-cropped images loaded through GlideEngine.
 * Tapping an image whose type is 1 opens a preview of every type-1 image in the current data,
 * starting at the tapped one. Taps on other types do nothing. updateData refills the backing list
 * in place and redraws the banner.
 */
package com.garberex.home.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.garberex.common.ui.adapter.ImageHolder
import com.garberex.common.utils.GlideEngine
import com.garberex.common.utils.ImageUtils
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.home.bean.PersonalBannerBean
import com.youth.banner.adapter.BannerAdapter

class PersonalBannerImageAdapter(
    val context: Context,
    mDatas: List<PersonalBannerBean>?
) : BannerAdapter<PersonalBannerBean, ImageHolder>(mDatas) {
    fun updateData(data: List<PersonalBannerBean>?) {
        // Clears and refills the adapter's own list rather than replacing it, so click handlers
        // that read mDatas later see the new items.
        mDatas.clear()
        mDatas.addAll(data!!)
        notifyDataSetChanged()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(
        holder: ImageHolder,
        data: PersonalBannerBean,
        position: Int,
        size: Int
    ) {
        GlideEngine().loadImage(context, data.url, holder.imageView)
        // The handler reads mDatas when the tap happens, not when the view is bound, so it
        // reflects any later updateData call.
        holder.imageView.onSingleClick {
            if (data.type == 1) {
                val list = arrayListOf<String>()
                mDatas.forEach {
                    if (it.type == 1) {
                        list.add(it.url)
                    }
                }
                // Finds the index by identity among type-1 items, so it lines up with list. With
                // [A type 1, B type 2, C type 1], list is [A.url, C.url] and tapping C gives index
                // 1. If the item is no longer in mDatas, the index is -1 and no preview opens.
                val index = mDatas.filter { it.type == 1 }.indexOfFirst { it === data }
                if (index >= 0) {
                    ImageUtils().showImagePreview(context, list, index)
                }
            }
        }
    }
}
