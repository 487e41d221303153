/*
 * Keeps the most recent trace lines, each clipped to 320 bytes, under one lock so add, drain and
 * clear can be called from any thread.
 */
package com.garberex.common.call.trace

import java.util.ArrayDeque

/**
 * 有界环形诊断缓冲区。达到容量后旧事件按 FIFO 丢弃。
 */
class CallTraceBuffer(private val capacity: Int = 24) {
    private val lines = ArrayDeque<String>()

    @Synchronized
    fun add(line: String) {
        // A zero or negative capacity stores nothing.
        if (capacity <= 0) return
        while (lines.size >= capacity) {
            lines.removeFirst()
        }
        lines.addLast(CallTraceFormat.clip(line, 320))
    }

    @Synchronized
    fun drain(): List<String> {
        val copy = lines.toList()
        lines.clear()
        return copy
    }

    @Synchronized
    fun clear() {
        lines.clear()
    }
}
