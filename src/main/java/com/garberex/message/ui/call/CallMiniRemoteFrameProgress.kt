/*
 * Reports a new remote frame when a positive-timestamp sample differs from the fixed baseline.
 */
package com.garberex.message.ui.call

/** 根据记录的远端视频帧基线判断是否出现了新帧。 */
internal class CallMiniRemoteFrameProgress(baseline: Sample?) {
    data class Sample(val surface: Any, val timestampNs: Long)

    private val baseline = baseline

    fun hasNewFrame(current: Sample?): Boolean {
        if (current == null || current.timestampNs <= 0L) return false
        // Without a baseline, any valid sample counts as new.
        val before = baseline ?: return true
        return current.surface !== before.surface ||
            current.timestampNs != before.timestampNs
    }
}
