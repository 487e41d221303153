/*
 * Binds full-page video show rows. convert loads each item's avatar and nickname, and the payload
 * convert only toggles the cover. A player given through setMTXVodPlayer is only read here, never
 * created. Its playing state is checked whenever a "playOrPause" payload arrives.
 */
package com.garberex.dynamic.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.bean.VideoShowBean
import com.garberex.common.player.NativeVideoPlayer
import com.garberex.common.utils.loadImage
import com.garberex.dynamic.R

/**
 * 视频秀整页列表：封面、头像昵称、关闭与视频通话按钮。播放器由页面共用，
 * "playOrPause" 局部刷新只按播放器状态切换封面。
 */
class VideoShowAdapter(data: MutableList<VideoShowBean>?) :
    BaseQuickAdapter<VideoShowBean, BaseViewHolder>(R.layout.item_video_show, data) {

    private var mTXVodPlayer: NativeVideoPlayer? = null

    fun setMTXVodPlayer(player: NativeVideoPlayer?) {
        mTXVodPlayer = player
    }

    override fun convert(holder: BaseViewHolder, item: VideoShowBean) {
        loadImage(context, holder.getView<ImageView>(R.id.ivHead), item.headPortrait)
        holder.setText(R.id.tvName, item.nickName)
    }

    override fun convert(holder: BaseViewHolder, item: VideoShowBean, payloads: List<Any>) {
        if (payloads.contains("playOrPause")) {
            // The cover is hidden while the player is playing, and shown when it is paused or when
            // no player was set.
            holder.setGone(R.id.ivCover, mTXVodPlayer?.isPlaying == true)
        }
    }
}
