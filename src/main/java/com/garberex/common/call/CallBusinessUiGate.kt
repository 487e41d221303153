/*
 * Shows toasts at once unless business UI is suppressed; while it is suppressed, up to three are
 * queued and shown when suppression lifts. All queue work is posted to the main thread, so the
 * deque is only touched there.
 */
package com.garberex.common.call

import android.os.Handler
import android.os.Looper
import com.garberex.common.utils.ToastUtil
import java.util.ArrayDeque

object CallBusinessUiGate {
    private const val MAX_DEFERRED_TOASTS = 3

    private val mainHandler = Handler(Looper.getMainLooper())
    private val deferredToasts = ArrayDeque<String>()
    private val stateListener = CallRuntimeState.Listener { _ ->
        if (!CallRuntimeState.shouldSuppressBusinessUi()) flushDeferredToasts()
    }

    init {
        // Deferred toasts are flushed once business UI is no longer suppressed.
        CallRuntimeState.addListener(stateListener)
    }

    fun showOrDeferToast(message: String) {
        val normalized = message.trim()
        if (normalized.isEmpty()) return
        // Suppression is checked when the post runs on the main thread, not when the caller asks.
        mainHandler.post {
            if (CallRuntimeState.shouldSuppressBusinessUi()) {
                // A message equal to the newest queued one is skipped, and a full queue drops its
                // oldest entry: with A, B, C queued, adding D leaves B, C, D.
                if (deferredToasts.lastOrNull() != normalized) {
                    while (deferredToasts.size >= MAX_DEFERRED_TOASTS) deferredToasts.removeFirst()
                    deferredToasts.addLast(normalized)
                }
            } else {
                ToastUtil.showImmediate(normalized)
            }
        }
    }

    fun discardDeferredToasts() {
        mainHandler.post { deferredToasts.clear() }
    }

    private fun flushDeferredToasts() {
        mainHandler.post {
            // Suppression may return between the state change and this post, so it is checked
            // again.
            if (CallRuntimeState.shouldSuppressBusinessUi()) return@post
            while (deferredToasts.isNotEmpty()) ToastUtil.showImmediate(deferredToasts.removeFirst())
        }
    }
}
