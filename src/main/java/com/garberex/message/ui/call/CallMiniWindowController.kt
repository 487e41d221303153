/*
 * Keeps one overlay TextView for the active call and a main-thread ticker that refreshes its text
 * every second. showWithResult asks CallMiniWindowDisplayPolicy whether to show, given the call
 * snapshot and the overlay permission, and adds the window only on SHOW. hide stops the ticker and
 * removes the view. refreshPermissionAndPresentation removes a shown window once the overlay
 * permission is gone. The window's state is the pair of miniView and windowManager, and miniView
 * being non-null is what counts as showing.
 */
package com.garberex.message.ui.call

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.garberex.common.call.CallMiniWindowDisplayPolicy
import com.garberex.common.call.CallRuntimeState
import com.tencent.liteav.model.TRTCAVCallImpl

/**
 * The floating mini window of an active call (overlay window): shows the call time, and a tap
 * restores the full call page. Shown and hidden by CallSessionController.
 */
object CallMiniWindowController {

    /**
     * The ticker is posted to this handler, so it always runs on the main thread and may touch the
     * view.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var windowManager: WindowManager? = null
    private var miniView: TextView? = null
    /**
     * This is set on the first addWindow and never cleared. Until then,
     * refreshPermissionAndPresentation returns at once.
     */
    private var appContext: Context? = null
    /**
     * Remote video flags are kept per user id. Turning video off for a user also drops that user's
     * first-frame mark, so a later frame has to set it again.
     */
    private val remoteVideoAvailable = HashMap<String, Boolean>()
    private val remoteFirstFrame = HashSet<String>()

    private val ticker = object : Runnable {
        override fun run() {
            // The ticker stops rescheduling itself once hide has nulled the view, so removing the
            // view also ends the loop.
            val view = miniView ?: return
            val context = appContext ?: return
            val snapshot = CallRuntimeState.snapshot()
            // Building the text is left to CallMiniWindowTimerText, which receives the snapshot,
            // the current uptime and a lookup of the time left on an incoming invite.
            view.text = CallMiniWindowTimerText.text(
                snapshot,
                SystemClock.elapsedRealtime(),
                { callId -> TRTCAVCallImpl.sharedInstance(context).getIncomingInviteRemainingMillis(callId) },
            )
            mainHandler.postDelayed(this, 1000L)
        }
    }

    fun show(context: Context): Boolean =
        showWithResult(context) == CallMiniWindowDisplayPolicy.Result.SHOWN

    fun showWithResult(context: Context): CallMiniWindowDisplayPolicy.Result {
        val snapshot = CallRuntimeState.snapshot()
        // Each policy decision maps to one result. Only SHOW touches the window, and SHOW turns
        // into WINDOW_ADD_FAILED when addView throws.
        return when (CallMiniWindowDisplayPolicy.beforeShow(snapshot, hasOverlayPermission(context))) {
            CallMiniWindowDisplayPolicy.Decision.IGNORE -> CallMiniWindowDisplayPolicy.Result.NOT_APPLICABLE
            CallMiniWindowDisplayPolicy.Decision.WAIT_FOR_UNLOCK -> CallMiniWindowDisplayPolicy.Result.WAIT_FOR_UNLOCK
            CallMiniWindowDisplayPolicy.Decision.REQUIRE_PERMISSION -> CallMiniWindowDisplayPolicy.Result.PERMISSION_REQUIRED
            CallMiniWindowDisplayPolicy.Decision.SHOW ->
                if (addWindow(context.applicationContext)) {
                    CallMiniWindowDisplayPolicy.Result.SHOWN
                } else {
                    CallMiniWindowDisplayPolicy.Result.WINDOW_ADD_FAILED
                }
        }
    }

    fun hide() {
        // The ticker is cancelled first, so a queued tick cannot run against a view that is being
        // removed.
        mainHandler.removeCallbacks(ticker)
        val view = miniView ?: return
        miniView = null
        // Removal errors, such as a view that is no longer attached, are swallowed; miniView is
        // already null by then.
        runCatching { windowManager?.removeViewImmediate(view) }
    }

    /** Hides the window for a restore of the full page, then runs [onHidden]. */
    fun hideForFullRestore(onHidden: (() -> Unit)? = null) {
        hide()
        onHidden?.invoke()
    }

    fun isShowing(): Boolean = miniView != null

    /**
     * Called when a page comes back: a shown window whose overlay permission was revoked
     * meanwhile is removed and the session told.
     */
    fun refreshPermissionAndPresentation() {
        val context = appContext ?: return
        // After a revoke the window is removed right away, and the session is told so it can
        // react.
        if (isShowing() && !hasOverlayPermission(context)) {
            hide()
            CallSessionController.onOverlayPermissionRevoked()
        }
    }

    fun onRemoteVideoAvailabilityChanged(userId: String, available: Boolean) {
        remoteVideoAvailable[userId] = available
        if (!available) remoteFirstFrame.remove(userId)
    }

    fun onRemoteFirstVideoFrame(userId: String) {
        remoteFirstFrame.add(userId)
    }

    /**
     * Before Android M, overlay permission is granted at install time, so only M and later ask
     * Settings.canDrawOverlays.
     */
    private fun hasOverlayPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    private fun addWindow(context: Context): Boolean {
        // When a window is already up, adding again does nothing and reports success.
        if (miniView != null) return true
        appContext = context
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val view = TextView(context).apply {
            setBackgroundColor(Color.parseColor("#CC000000"))
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            // Twelve density-independent pixels converted to pixels; on a density of 3.0 this
            // gives 36 px on each side.
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            // A tap asks the session controller to bring back the full call page from the view's
            // context.
            setOnClickListener { v: View -> CallSessionController.restoreFullFromMini(v.context) }
        }
        // From Android O the overlay window type must be TYPE_APPLICATION_OVERLAY; older releases
        // use TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // FLAG_NOT_FOCUSABLE lets key input keep going to whatever is underneath. FLAG_SECURE
        // keeps the window's content out of screenshots and screen capture.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_SECURE,
            PixelFormat.TRANSLUCENT,
        ).apply {
            // The window is pinned to the top end corner of the screen.
            gravity = Gravity.TOP or Gravity.END
        }
        return try {
            manager.addView(view, params)
            // Manager and view are stored only after addView succeeds, so a failure leaves
            // isShowing false.
            windowManager = manager
            miniView = view
            mainHandler.post(ticker)
            true
        } catch (e: RuntimeException) {
            false
        }
    }
}
