/*
 * Picks a playback source after an animation download fails: the local file destFileName in
 * destFileDir is played if it exists, and otherwise the animation URL is played.
 */
package com.garberex.message.ui

import com.garberex.common.widget.giftPlayer.GiftVideoView

import java.io.File

/**
 * 动画下载失败时：本地已有文件则从本地播放，否则按 URL 播放。
 */
fun downloadFailedVideoFallback(destFileDir: String, destFileName: String, giftVideoView: GiftVideoView, animation: String) {
    val dir = File(destFileDir)
    if (dir.exists()) {
        val videoFile = File(dir, destFileName)
        if (videoFile.exists()) {
            giftVideoView.setVideoFromSD(videoFile.path)
        } else {
            giftVideoView.setVideoByUrl(animation)
        }
    } else {
        giftVideoView.setVideoByUrl(animation)
    }
}
