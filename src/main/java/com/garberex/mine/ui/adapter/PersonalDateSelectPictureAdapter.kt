/*
 * Shows the picked photos and an add-picture cell. imageType 1 or 2 shows the cover and delete
 * views, and 3 shows only the add cell. The full bind loads the image through GlideEngine for
 * every item, then switches visibility. The payload bind loads through loadImage only for types 1
 * and 2.
 */
package com.garberex.mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.garberex.common.bean.SelectPictureBean
import com.garberex.common.utils.GlideEngine
import com.garberex.common.utils.loadImage
import com.garberex.mine.R

/**
 * 选择照片
 */
class PersonalDateSelectPictureAdapter(data: MutableList<SelectPictureBean>):
    BaseQuickAdapter<SelectPictureBean, BaseViewHolder>(R.layout.item_personal_date_select_picture, data) {

    override fun convert(holder: BaseViewHolder, item: SelectPictureBean) {
        GlideEngine().loadImage(context,item.imagePath,holder.getView(R.id.ivCover))
        // Any imageType other than 1, 2 or 3 changes no visibility, so a recycled holder keeps its
        // previous state.
        when(item.imageType){
            1, 2->{
                holder.setGone(R.id.ivCover,false)
                    .setGone(R.id.tvDelete,false)
                    .setGone(R.id.clAddPicture,true)
            }
            3->{
                holder.setGone(R.id.ivCover,true)
                    .setGone(R.id.tvDelete,true)
                    .setGone(R.id.clAddPicture,false)
            }
        }
    }

    /**
     * Payload path for partial refreshes. It repeats the visibility switch and reloads the image
     * only when one is shown.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: SelectPictureBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        val ivCover = holder.getView<RoundedImageView>(R.id.ivCover)

        when(item.imageType){
            1, 2 -> {
                loadImage(context, ivCover, item.imagePath)
                holder.setGone(R.id.ivCover, false)
                    .setGone(R.id.tvDelete, false)
                    .setGone(R.id.clAddPicture, true)
            }
            3 -> {
                holder.setGone(R.id.ivCover, true)
                    .setGone(R.id.tvDelete, true)
                    .setGone(R.id.clAddPicture, false)
            }
        }

    }

}
