/*
 * Picks one countdown notice for the call mini window, or null. The call must be active and either
 * connected or reconnecting, and its id must match the billing session. It works out the elapsed
 * seconds, then checks discount-card expiry before the low-balance disconnect, so the first match
 * wins. Notice keeps the label, number and ending apart, with a width sample, so callers can lay
 * them out separately.
 */
package com.garberex.message.ui.call

import com.garberex.common.call.CallRuntimeState
import com.garberex.message.billing.CallBillingCoordinator

/**
 * 小窗优先展示会最先影响通话体验的剩余时间：
 * 1. 折扣卡按当前通话累计计时，只认与当前通话一致的计费会话。
 * 2. 无卡且余额不足时，按 EndCall 展示断开倒计时。
 */
object CallMiniWindowCountdownText {
    fun text(
        runtime: CallRuntimeState.Snapshot,
        billing: CallBillingCoordinator.UiState,
        localUserId: Int,
        nowElapsedRealtime: Long
    ): Notice? {
        if (!runtime.active || localUserId <= 0 || runtime.connectedElapsedRealtime <= 0L) {
            return null
        }
        if (runtime.phase != CallRuntimeState.Phase.CONNECTED &&
            runtime.phase != CallRuntimeState.Phase.RECONNECTING
        ) {
            return null
        }
        // A blank callId is rebuilt as "roomId:localUserId:remoteUserId" only when both ids are
        // positive, e.g. room 7, local 3, remote "9" gives "7:3:9". Otherwise it stays empty and
        // the next check returns null.
        val callId = runtime.callId.ifBlank {
            val roomId = runtime.roomId
            val peerUserId = runtime.remoteUserId.toIntOrNull() ?: 0
            if (roomId > 0 && peerUserId > 0) {
                "$roomId:$localUserId:${runtime.remoteUserId}"
            } else {
                ""
            }
        }
        if (callId.isBlank() || billing.sessionId != callId) return null

        // Takes the larger of clock time since connect and billing's own count, clamped to the Int
        // range, so a lagging clock never shows more time left than billing has counted.
        val elapsed = ((nowElapsedRealtime - runtime.connectedElapsedRealtime) / 1000L)
            .coerceIn(0L, Int.MAX_VALUE.toLong())
            .toInt()
            .coerceAtLeast(billing.elapsedSeconds)

        val sweetRemaining = billing.sweetCardEndSecond - elapsed
        // Only the last 60 seconds show, e.g. end 300 and elapsed 250 gives 50; zero or negative
        // falls through.
        if (billing.sweetCardEndSecond > 0 && sweetRemaining in 1..60) {
            return Notice(
                label = "折扣卡还有",
                seconds = sweetRemaining,
                ending = "秒过期",
                widthSample = "60秒过期"
            )
        }

        val paidRemaining = billing.endCallSecond - elapsed
        // Example: endCallSecond 600 and elapsed 500 gives 100, which is shown; an overdue value
        // shows 0.
        if (billing.cardCount <= 0 && billing.noHaveMinute && paidRemaining <= 120) {
            val prefix = if (billing.feeUserId == localUserId) "余额不足" else "对方余额不足"
            return Notice(
                label = prefix + "，通话将在",
                seconds = paidRemaining.coerceAtLeast(0),
                ending = "秒后断开",
                widthSample = "120秒后断开"
            )
        }
        return null
    }

    data class Notice(
        val label: String,
        val seconds: Int,
        val ending: String,
        val widthSample: String
    ) {
        val fixedText: String
            get() = "${seconds}${ending}"

        val fullText: String
            get() = label + fixedText
    }
}
