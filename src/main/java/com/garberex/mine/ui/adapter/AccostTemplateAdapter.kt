/*
 * Binds greeting templates into item_accost_template rows. The edit and delete views are only laid
 * out here; their clicks are registered by AccostTemplateActivity.
 */
package com.garberex.mine.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.loadImage
import com.garberex.mine.R
import com.garberex.mine.bean.AccostedTemplateBean

/**
 * 搭讪模板列表：文字，有图片时显示图片，有语音时显示语音时长；编辑 tvEdit、删除 tvDelete。
 */
class AccostTemplateAdapter(data: MutableList<AccostedTemplateBean>?) :
    BaseQuickAdapter<AccostedTemplateBean, BaseViewHolder>(R.layout.item_accost_template, data) {
    override fun convert(holder: BaseViewHolder, item: AccostedTemplateBean) {
        // The image and voice views are hidden when their URL is null or empty. The voice label is
        // still set, for example "语音 7″" for voiceLength 7, but it stays gone when there is no
        // voice URL.
        holder.setText(R.id.tvContent, item.contentText.orEmpty())
            .setGone(R.id.ivImage, item.imageUrl.isNullOrEmpty())
            .setGone(R.id.tvVoice, item.voiceUrl.isNullOrEmpty())
            .setText(R.id.tvVoice, "语音 ${item.voiceLength}″")
        // The image loads only when there is a URL, matching the visibility rule above, so no load
        // starts for a hidden view.
        if (!item.imageUrl.isNullOrEmpty()) {
            loadImage(context, holder.getView<ImageView>(R.id.ivImage), item.imageUrl)
        }
    }
}
