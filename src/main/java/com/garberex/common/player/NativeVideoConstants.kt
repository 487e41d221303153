/*
 * Event codes and Bundle keys shared by NativeVideoPlayer and NativeVideoPlayListener; the player
 * sends the codes with its events, and the keys name the values in each event's Bundle, such as
 * progress, duration, buffered time and width and height.
 */
package com.garberex.common.player

object NativeVideoConstants {
    const val PLAY_EVT_RCV_FIRST_I_FRAME = 2003
    const val PLAY_EVT_PLAY_BEGIN = 2004
    const val PLAY_EVT_PLAY_PROGRESS = 2005
    const val PLAY_EVT_PLAY_END = 2006
    const val PLAY_EVT_START_VIDEO_DECODER = 2008
    const val PLAY_EVT_CHANGE_RESOLUTION = 2009
    const val PLAY_EVT_CHANGE_ROTATION = 2011
    const val PLAY_EVT_VOD_PLAY_PREPARED = 2013

    const val EVT_PARAM1 = "EVT_PARAM1"
    const val EVT_PARAM2 = "EVT_PARAM2"
    const val EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS"
    const val EVT_PLAY_DURATION = "EVT_PLAY_DURATION"
    const val EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS"
    const val EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS"
    const val EVT_PLAYABLE_DURATION_MS = "EVT_PLAYABLE_DURATION_MS"
}
