/*
 * Calls resume on the player each time it reports completion, so playback is asked to continue
 * instead of stopping.
 */
package com.garberex.message.ui.call

import com.garberex.common.player.NativeVideoPlayer

class CallVideoCompletionListener : NativeVideoPlayer.Listener {
    override fun onCompletion(player: NativeVideoPlayer) {
        player.resume()
    }
}
