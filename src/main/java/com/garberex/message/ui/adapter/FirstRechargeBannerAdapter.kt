/*
 * Feeds a youth Banner with FirstRechargeBannerBean pages. Each page is a full-size image chosen
 * by the bean's type, and a tap is reported through commonCallBack2. updateData replaces the page
 * list in place and redraws.
 */
package com.garberex.message.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.garberex.common.R
import com.garberex.common.callback.OnCommonCallBack2
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.message.ui.bean.FirstRechargeBannerBean
import com.youth.banner.adapter.BannerAdapter

class FirstRechargeBannerAdapter(val context: Context, mDatas: List<FirstRechargeBannerBean>?) :
    BannerAdapter<FirstRechargeBannerBean, ChatActivityHolder>(mDatas) {

    /**
     * Receives "1" or "2" when a page is tapped; while it is null, taps do nothing.
     */
    var commonCallBack2: OnCommonCallBack2? = null

    /**
     * mDatas is the base adapter's own list, so it is cleared and refilled rather than reassigned.
     * Null or empty input leaves the banner with no pages.
     */
    fun updateData(data: List<FirstRechargeBannerBean>?) {
        mDatas.clear()
        if (!data.isNullOrEmpty()) mDatas.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Each page is a plain ImageView that fills the banner and is center-cropped.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ChatActivityHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ChatActivityHolder(imageView)
    }


    override fun onBindView(
        holder: ChatActivityHolder,
        data: FirstRechargeBannerBean,
        position: Int,
        size: Int
    ) {
        // Only types 1 and 2 are handled. Each picks its image and, on a single click, passes its
        // type as a string to onAchieve. Other types keep the previous image, and a click on them
        // has no effect.
        when (data.type) {
            1 -> holder.imageView.setImageResource(R.mipmap.pic_1_czsclb)
            2 -> holder.imageView.setImageResource(R.mipmap.pic_1_czvip)
        }

        holder.itemView.onSingleClick {
            when (data.type) {
                1 -> commonCallBack2?.onAchieve("1")
                2 -> commonCallBack2?.onAchieve("2")
            }
        }
    }
}
