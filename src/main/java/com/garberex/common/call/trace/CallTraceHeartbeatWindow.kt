/*
 * Counts sent and received heartbeats and the longest gap between receipts, returning a summary
 * once the window since the first event reaches intervalMs. send and receive both open the window;
 * flush resets every counter.
 */
package com.garberex.common.call.trace

/** 默认 30 秒的聚合窗口：保留收发次数与最大接收间隔，不逐条记录 ping/pong。 */
class CallTraceHeartbeatWindow(private val intervalMs: Long = 30_000L) {
    private var ping = 0
    private var pong = 0
    private var gap = 0L
    private var first = -1L
    private var last = -1L
    private var sentPing = 0
    private var sentPong = 0
    @Synchronized
    fun send(kind: String, now: Long): Map<String, Any>? {
        if (first < 0) first = now
        if (kind == "ping") sentPing++ else if (kind == "pong") sentPong++
        return if (now - first >= intervalMs) flush() else null
    }
    @Synchronized
    fun receive(kind: String, now: Long): Map<String, Any>? {
        if (first < 0) first = now
        // The gap is measured only between receptions; sends never update last.
        if (last >= 0) gap = maxOf(gap, now - last)
        last = now
        if (kind == "ping") ping++ else if (kind == "pong") pong++
        return if (now - first >= intervalMs) flush() else null
    }
    @Synchronized
    fun flush(): Map<String, Any>? {
        // With nothing counted it returns null without resetting, so an earlier first stays.
        if (ping + pong + sentPing + sentPong == 0) return null
        val summary = linkedMapOf("ping" to ping, "pong" to pong, "sentPing" to sentPing, "sentPong" to sentPong, "firstMs" to first, "lastMs" to last, "gapMs" to gap)
        ping = 0; pong = 0; gap = 0; first = -1; last = -1; sentPing = 0; sentPong = 0
        return summary
    }
}
