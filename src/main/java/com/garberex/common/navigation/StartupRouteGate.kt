/*
 * Tickets increase from 1. begin returns 0 after close, and accepts rejects 0 as well as any
 * ticket that is not the latest.
 */
package com.garberex.common.navigation

/**
 * 启动路由只能有一个仍然有效的世代。
 * 关闭后当前世代失效，使延迟完成的检查无法再次改变页面。
 */
class StartupRouteGate {
    private var sequence = 0L
    private var closed = false
    fun begin(): Long = if (closed) 0L else ++sequence
    fun current(): Long = sequence
    fun accepts(ticket: Long): Boolean = !closed && ticket > 0L && ticket == sequence
    fun close() { closed = true; sequence += 1L }
}
