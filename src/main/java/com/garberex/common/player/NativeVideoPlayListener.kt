/*
 * Callback for event codes with their Bundles; onNetStatus does nothing unless overridden.
 */
package com.garberex.common.player

import android.os.Bundle

interface NativeVideoPlayListener {
    fun onPlayEvent(player: NativeVideoPlayer, event: Int, param: Bundle?)

    fun onNetStatus(player: NativeVideoPlayer, param: Bundle?) = Unit
}
