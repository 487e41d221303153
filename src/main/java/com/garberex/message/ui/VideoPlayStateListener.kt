/*
 * Reacts to native video player events for the chat screen. When playback begins, the video area
 * is shown only if the activity has a non-empty videoInfoUrl and is hidden otherwise. When
 * playback ends, the activity's player restarts the same URL, so the video loops. Other events are
 * ignored.
 */
package com.garberex.message.ui

import android.os.Bundle
import android.view.View
import com.garberex.common.player.NativeVideoConstants
import com.garberex.common.player.NativeVideoPlayListener
import com.garberex.common.player.NativeVideoPlayer
import com.garberex.message.databinding.ActivityChatBinding

class VideoPlayStateListener(
    private val activity: ChatActivity,
    private val binding: ActivityChatBinding
) : NativeVideoPlayListener {
    override fun onPlayEvent(player: NativeVideoPlayer, event: Int, param: Bundle?) {
        when (event) {
            // playback started
            NativeVideoConstants.PLAY_EVT_PLAY_BEGIN -> {
                if (!activity.videoInfoUrl.isNullOrEmpty()) {
                    binding.chatLayout.layVideoShow.visibility = View.VISIBLE
                } else {
                    binding.chatLayout.layVideoShow.visibility = View.GONE
                }
            }
            // playback ended, loop
            NativeVideoConstants.PLAY_EVT_PLAY_END -> {
                // Nothing restarts when mVodPlayer is null.
                activity.mVodPlayer?.startVodPlay(activity.videoInfoUrl)
            }
        }
    }
}
