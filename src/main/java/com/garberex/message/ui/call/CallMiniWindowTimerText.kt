/*
 * Formats the mini window timer text, or "" in every other case. A connected or reconnecting call
 * shows elapsed mm:ss. A non-outgoing incoming call that is not yet connecting shows its remaining
 * seconds in parentheses.
 */
package com.garberex.message.ui.call

import com.garberex.common.call.CallRuntimeState

/** 小窗 mm:ss 只做展示格式化；来电阶段显示剩余秒数。 */
object CallMiniWindowTimerText {
    fun text(
        snapshot: CallRuntimeState.Snapshot,
        nowElapsedRealtime: Long,
        incomingRemainingMillis: (String) -> Long?,
        incomingConnecting: Boolean = false,
        quickDatingDeadlineElapsedRealtime: Long = 0L
    ): String {
        if (!snapshot.active) return ""
        if (snapshot.connectedElapsedRealtime > 0L &&
            (snapshot.phase == CallRuntimeState.Phase.CONNECTED ||
                snapshot.phase == CallRuntimeState.Phase.RECONNECTING)
        ) {
            // Minutes do not roll into hours, so 3725 s shows 62:05.
            val seconds = ((nowElapsedRealtime - snapshot.connectedElapsedRealtime) / 1000L).coerceAtLeast(0L)
            return "%02d:%02d".format(seconds / 60L, seconds % 60L)
        }
        if (snapshot.phase == CallRuntimeState.Phase.INCOMING &&
            !snapshot.isOutgoing &&
            snapshot.callId.isNotBlank() &&
            !incomingConnecting
        ) {
            // A null remaining time hides the text.
            val remaining = incomingRemainingMillis(snapshot.callId)?.coerceAtLeast(0L) ?: return ""
            // With a deadline, the smaller remaining time is rounded down to seconds. Without one
            // it rounds up, so 1001 ms gives 2 and 1000 ms gives 1.
            val effectiveRemaining = if (quickDatingDeadlineElapsedRealtime > 0L) {
                // 有截止时间时取两者较小值，并向下取整到秒。
                minOf(
                    remaining,
                    (quickDatingDeadlineElapsedRealtime - nowElapsedRealtime).coerceAtLeast(0L)
                ) / 1000L
            } else if (remaining == 0L) {
                0L
            } else {
                (remaining - 1L) / 1000L + 1L
            }
            return "($effectiveRemaining" + "秒)"
        }
        return ""
    }
}
