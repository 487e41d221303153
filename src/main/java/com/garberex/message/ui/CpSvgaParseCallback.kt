package com.garberex.message.ui

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garberex.message.databinding.ActivityChatBinding

/**
 * CP SVGA 资源解析完成回调。
 *
 * @property activity ChatActivity 实例，用于销毁态判断。
 * @property binding 聊天页布局绑定，提供 CP 动画视图。
 */
class CpSvgaParseCallback(
    private val activity: ChatActivity,
    private val binding: ActivityChatBinding,
) : SVGAParser.ParseCompletion {

    /**
     * SVGA 解析完成后挂载视频实体并跳转到第一帧。
     */
    override fun onComplete(videoItem: SVGAVideoEntity) {
        // Parsing completes later; skip touching views if the activity was destroyed meanwhile.
        if (!activity.isDestroyed) {
            binding.svgaCp.videoItem = videoItem
            // Starts again from frame 0 each time a parse completes.
            binding.svgaCp.stepToFrame(0, true)
        }
    }

    /**
     * SVGA 资源解析失败时不做处理。
     */
    override fun onError() = Unit
}
