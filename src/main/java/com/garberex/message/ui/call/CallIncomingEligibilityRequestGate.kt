/*
 * Tracks one eligibility check per bound call id. bind switches calls and clears state, tryStart
 * admits one check at a time, and consume ends that check once per distinct response object. Every
 * method is synchronized on the instance, so callers on different threads share one consistent
 * state.
 */
package com.garberex.message.ui.call

/**
 * 集中维护来电资格判断的生命周期：
 * 同一 callId 同一时刻只允许一次资格判断在进行中，
 * 同一个响应对象只会被消费一次；切换 callId 时状态重置。
 */
class CallIncomingEligibilityRequestGate {
    private var callId: String = ""
    private var inFlight: Boolean = false
    private var consumedResponse: Any? = null

    @Synchronized
    fun bind(id: String) {
        require(id.isNotBlank())
        if (this.callId == id) {
            return
        }
        this.callId = id
        inFlight = false
        consumedResponse = null
    }

    @Synchronized
    fun tryStart(id: String): Boolean {
        if (id.isBlank() || id != this.callId || inFlight) {
            return false
        }
        inFlight = true
        return true
    }

    @Synchronized
    fun consume(id: String, response: Any): Boolean {
        if (id.isBlank() || id != this.callId || !inFlight) {
            return false
        }
        // This is a reference comparison, so the response object consumed last is rejected even
        // after a new tryStart for the same id.
        if (response === consumedResponse) {
            return false
        }
        consumedResponse = response
        inFlight = false
        return true
    }

    @Synchronized
    fun reset() {
        callId = ""
        inFlight = false
        consumedResponse = null
    }
}
