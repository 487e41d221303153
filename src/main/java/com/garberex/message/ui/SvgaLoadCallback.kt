/*
 * Receives a parsed SVGA animation and, unless the activity is already destroyed, sets it on the
 * image view and plays it from frame 0. Parse errors are ignored, so the view keeps whatever it
 * showed before.
 */
package com.garberex.message.ui

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaLoadCallback(
    private val activity: ChatActivity,
    private val svgaImageView: SVGAImageView
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (!activity.isDestroyed) {
            svgaImageView.videoItem = videoItem
            // Jump to the first frame and start playing
            svgaImageView.stepToFrame(0, true)
        }
    }

    override fun onError() {
        // ignore
    }
}
