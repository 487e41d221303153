/*
 * Tracks one player's lifecycle: PREPARING, then PREPARED, then PLAYING and PAUSED in turn, and
 * finally RELEASED. Each transition method ignores calls made in the wrong phase, so a late
 * callback cannot move a released or unprepared player. The first-frame flags advance only after
 * playback has started.
 */
package com.garberex.home.ui.adapter

internal class PreferentialVideoPlaybackState(
    val key: PreferentialVideoKey
) {
    var phase = Phase.PREPARING
        private set

    var firstFrameQueued = false
        private set

    var firstFrameRendered = false
        private set

    val canStart: Boolean
        get() = phase == Phase.PREPARED || phase == Phase.PAUSED

    val canPause: Boolean
        get() = phase == Phase.PLAYING

    /**
     * A callback should act only when this state is still live and its key equals the current one;
     * a released state never matches.
     */
    fun belongsTo(currentKey: PreferentialVideoKey): Boolean =
        phase != Phase.RELEASED && key == currentKey

    fun prepared() {
        if (phase == Phase.PREPARING) {
            phase = Phase.PREPARED
        }
    }

    fun started() {
        if (canStart) {
            phase = Phase.PLAYING
        }
    }

    fun paused() {
        if (canPause) {
            phase = Phase.PAUSED
        }
    }

    fun frameQueued() {
        // A frame counts only once playback has started, so frames that arrive while preparing are
        // ignored.
        if (phase == Phase.PLAYING || phase == Phase.PAUSED) {
            firstFrameQueued = true
        }
    }

    /**
     * Returns true once a queued frame has been followed by a texture update. For example,
     * frameQueued then textureUpdated gives true, while textureUpdated before any queued frame
     * gives false. Stays true until release.
     */
    fun textureUpdated(): Boolean {
        if (phase != Phase.RELEASED && firstFrameQueued) {
            firstFrameRendered = true
        }
        return firstFrameRendered
    }

    fun release() {
        phase = Phase.RELEASED
        firstFrameQueued = false
        firstFrameRendered = false
    }

    enum class Phase {
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSED,
        RELEASED
    }

    companion object {
        const val MAX_CONCURRENT_PLAYERS = 2
        const val PLAYBACK_IDLE_DELAY_MS = 300L

        /**
         * With a cap of 2, only counts 0 and 1 leave a free slot; negative counts and counts of 2
         * or more give false.
         */
        fun hasFreePlayerSlot(playerCount: Int): Boolean = playerCount in 0 until MAX_CONCURRENT_PLAYERS
    }
}
