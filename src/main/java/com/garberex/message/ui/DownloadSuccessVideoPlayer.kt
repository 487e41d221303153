/*
 * Plays a gift animation from the path of the local file it was downloaded to.
 */
package com.garberex.message.ui

import com.garberex.common.widget.giftPlayer.GiftVideoView

import java.io.File

/**
 * 动画下载成功后从本地文件播放。
 */
fun downloadSuccessVideoPlayer(giftVideoView: GiftVideoView, file: File) {
    giftVideoView.setVideoFromSD(file.path)
}
