package com.garberex.common.call

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.garberex.common.support.Constants
import com.garberex.common.utils.ToastUtil
import com.tencent.liteav.model.TRTCAVCallImpl
import kotlin.jvm.JvmStatic

/**
 * Gate for camera/microphone capture requested by business UI while an AV call is active or
 * incoming. A [MediaCaptureEpoch.Ticket] identifies a capture request; it stops being current
 * once the registry moves on, and an active call session cancels all registered capture owners.
 */
object CallMediaGate {
    private val registry = MediaCaptureRegistry()
    private val main = Handler(Looper.getMainLooper())
    /**
     * This is true only while cancelAll runs, so isBusy refuses capture requested from inside
     * cancel callbacks.
     */
    @Volatile private var releasingForCall = false
    private val watchLock = Any()
    private var watching = false
    private var lastSession = 0L

    class Lease(private val handle: MediaCaptureRegistry.Handle) {
        val isValid: Boolean get() = registry.isValid(handle)
        fun close() { registry.release(handle) }
    }

    /**
     * The listener is added only once. It interrupts capture once per new active session nonce,
     * not on every state change.
     */
    private fun watch() {
        synchronized(watchLock) {
            if (watching) return
            watching = true
        }
        CallRuntimeState.addListener { state ->
            if (!state.active || state.sessionNonce == lastSession) return@addListener
            lastSession = state.sessionNonce
            // The snapshot is re-read on the main thread, so a session that ended or was replaced
            // before this runs won't interrupt capture.
            onMain {
                val current = CallRuntimeState.snapshot()
                if (current.active && current.sessionNonce == state.sessionNonce) {
                    interruptForCall()
                }
            }
        }
    }

    @JvmStatic fun captureRequest(): MediaCaptureEpoch.Ticket {
        watch()
        return registry.captureRequest()
    }

    /** Busy while capture is being released for a call, a call is active or an incoming call is dispatching. */
    @JvmStatic fun isBusy(): Boolean = releasingForCall ||
        CallRuntimeState.snapshot().active || CallDialRequestCoordinator.hasIncomingDispatch() ||
            TRTCAVCallImpl.isMediaCallActive()

    @JvmStatic fun isCurrent(ticket: MediaCaptureEpoch.Ticket): Boolean = registry.isCurrent(ticket)

    /** False for a stale ticket; while busy, shows a toast and returns false. */
    @JvmStatic fun canStart(context: Context, ticket: MediaCaptureEpoch.Ticket): Boolean {
        if (!registry.isCurrent(ticket)) return false
        if (!isBusy()) return true
        ToastUtil.show("音视频通话期间暂不能拍摄或录音")
        return false
    }

    /** Acquire a media-capture lease; null when capture can't start or a call raced the acquisition. */
    @JvmStatic fun acquire(
        context: Context,
        onCancel: Runnable
    ): Lease? {
        val ticket = captureRequest()
        // canStart shows the busy toast itself, so callers only need to handle the null.
        if (!canStart(context, ticket)) return null
        val lease = Lease(registry.acquire(onCancel))
        // This rechecks after acquiring, because a call or a newer request may arrive between
        // canStart and acquire. The lease is then released.
        if (registry.isCurrent(ticket) && !isBusy()) return lease
        lease.close()
        return null
    }

    /**
     * Cancels every registered business capture owner; must run on the main thread. Cancel
     * failures are logged, and the registry's result is returned.
     */
    @JvmStatic fun interruptForCall(): Boolean {
        // This throws IllegalStateException off the main thread.
        check(Looper.myLooper() == Looper.getMainLooper())
        releasingForCall = true
        try {
            return registry.cancelAll { error: RuntimeException ->
                Log.e("CallMediaGate", "business_capture_cancel_failed", error)
            }
        } finally {
            releasingForCall = false
        }
    }

    @JvmStatic fun dispatchIncoming(
        context: Context,
        callId: String,
        roomId: Int,
        peer: String,
        deliver: Runnable
    ) {
        onMain {
            val call = TRTCAVCallImpl.sharedInstance(context)
            if (!call.isCurrentIncomingCall(callId, roomId, peer)) return@onMain
            if (Constants.isTeenOn()) { call.reject(callId); return@onMain }
            // If the capture owners can't be released, the call is rejected as UI-unavailable
            // instead of being shown over live capture.
            if (!interruptForCall()) {
                call.rejectForUnavailableUi(callId)
                return@onMain
            }
            // Delivery waits one main-loop turn and rechecks, because the invitation may be
            // withdrawn or teen mode turned on meanwhile.
            main.post {
                if (!call.isCurrentIncomingCall(callId, roomId, peer)) return@post
                if (Constants.isTeenOn()) call.reject(callId) else deliver.run()
            }
        }
    }

    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else {
            // At the front of the queue, call handling runs before other pending main-thread
            // messages.
            main.postAtFrontOfQueue { action() }
        }
    }
}
