/*
 * Binds menu tiles, each with a name, a subtitle chosen by type, a background resource and an SVGA
 * icon decoded from assets. convert tags the svga view with the item's icon name before decoding.
 * Both convert and onViewAttachedToWindow drop any decode result whose name no longer matches that
 * tag, and onViewRecycled stops the animation.
 */
package com.garberex.home.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garberex.home.R
import com.garberex.home.bean.NearbyVillagersMenuBean

class NearbyVillagersMenuAdapter(data: MutableList<NearbyVillagersMenuBean>?) :
    BaseQuickAdapter<NearbyVillagersMenuBean, BaseViewHolder>(R.layout.item_nearby_menu, data) {
    override fun convert(holder: BaseViewHolder, item: NearbyVillagersMenuBean) {
        holder.setText(R.id.tvName, "- ${item.name} -")
        // Types 1, 2 and 6 set a subtitle. Any other type clears tvPeopleNumber.
        when (item.type) {
            1 -> {
                holder.setText(R.id.tvPeopleNumber, "遇见心动")
            }

            2 -> {
                holder.setText(R.id.tvPeopleNumber, "寻找缘分")
            }

            6 -> {
                holder.setText(R.id.tvPeopleNumber, "${item.peopleNumber}人在玩")
            }

            else -> {
                holder.setText(R.id.tvPeopleNumber, "")
            }
        }
        val svga = holder.getView<SVGAImageView>(R.id.svga)
        // The tag guards against late decodes. If the holder is rebound from "a.svga" to "b.svga"
        // before the first decode ends, the tag reads "b.svga" and onComplete discards the stale
        // result.
        svga.setTag(R.id.svga, item.icon)
        val parser = SVGAParser(context)
        parser.decodeFromAssets(item.icon, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (svga.getTag(R.id.svga) != item.icon) return
                svga.setVideoItem(videoItem)
                svga.stepToFrame(0, true)
            }

            override fun onError() {

            }

        })
        holder.setBackgroundResource(R.id.clItem, item.background)
        // tv_sp_state is hidden when spState is 0 and shown for any other value.
        holder.setGone(R.id.tv_sp_state, item.spState == 0)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.getView<SVGAImageView>(R.id.svga).stopAnimation()
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Decodes the icon again for the holder's current position, so the animation restarts when
        // the tile comes back into view. The tag check from convert still applies.
        val svga = holder.getView<SVGAImageView>(R.id.svga)
        val parser = SVGAParser(context)
        val icon = data[holder.absoluteAdapterPosition].icon
        parser.decodeFromAssets(
            icon,
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (svga.getTag(R.id.svga) != icon) return
                    svga.setVideoItem(videoItem)
                    svga.stepToFrame(0, true)
                }

                override fun onError() {

                }

            })


    }
}
