/*
 * Handles the native player's completion event by calling resume on the same player.
 */
package com.garberex.message.ui.call

import com.garberex.common.player.NativeVideoPlayer

class PlayerCompletionListener : NativeVideoPlayer.Listener {
    override fun onCompletion(player: NativeVideoPlayer) {
        player.resume()
    }
}
