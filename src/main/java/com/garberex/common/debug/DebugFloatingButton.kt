/*
 * Shows a draggable 40dp overlay button that opens or closes ApiLogListActivity on a tap, and
 * moves the button away from a given screen area or while call UI is active. show builds the
 * window params, inflates the view and attaches it; only when addView succeeds does it store the
 * window manager, params and application context that avoidArea and setCallUiActive depend on.
 * Those two methods re-post themselves to the main thread. They share displacedForAvoidance and
 * the saved position, so the button goes back to where it was before its first move away. Any
 * touch clears the flag, so after a drag the new spot is the one that gets kept.
 */
package com.garberex.common.debug

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.garberex.common.R
import kotlin.math.abs

object DebugFloatingButton {

    private var windowManager: WindowManager? = null
    private var floatView: View? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var appContext: Context? = null
    /**
     * Set only after addView succeeds, so a failed attach does not block a later show.
     */
    private var isShowing = false
    /**
     * While true, clearing the avoid area parks the button in the call-safe spot instead of
     * restoring its saved position.
     */
    private var callUiActive = false
    /**
     * True while the button sits away from where the user left it; the two saved coordinates below
     * are written only when this turns from false to true, so repeated avoidance moves keep the
     * first position.
     */
    private var displacedForAvoidance = false
    private var positionBeforeAvoidanceX = 0
    private var positionBeforeAvoidanceY = 0

    /**
     * Raw pixels, not dp, compared per axis against the finger's travel to tell a tap from a drag.
     */
    private const val CLICK_THRESHOLD = 20

    fun init(application: Application) {
        show(application)
    }

    private fun show(context: Context) {
        if (isShowing) return
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val lp = WindowManager.LayoutParams(
            dp2px(context, 40),
            dp2px(context, 40),
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            // Starts 50dp from the right edge, which leaves a 10dp gap for the 40dp button, and a
            // third of the way down; at density 3 on a 1080px-wide screen, x = 1080 - 150 = 930.
            x = context.resources.displayMetrics.widthPixels - dp2px(context, 50)
            y = context.resources.displayMetrics.heightPixels / 3
        }

        val view = View.inflate(context, R.layout.layout_debug_float, null)
        floatView = view

        // 拖拽 & 点击
        var startX = 0f
        var startY = 0f
        var startParamX = 0
        var startParamY = 0

        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    displacedForAvoidance = false
                    startX = event.rawX
                    startY = event.rawY
                    startParamX = lp.x
                    startParamY = lp.y
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // The offset is measured from the gesture start, not from the previous move,
                    // so rounding errors do not build up over many moves.
                    lp.x = startParamX + (event.rawX - startX).toInt()
                    lp.y = startParamY + (event.rawY - startY).toInt()
                    wm.updateViewLayout(view, lp)
                    true
                }
                MotionEvent.ACTION_UP -> {
                    val dx = abs(event.rawX - startX)
                    val dy = abs(event.rawY - startY)
                    if (dx < CLICK_THRESHOLD && dy < CLICK_THRESHOLD) {
                        // 点击 → 若已打开则关闭，否则打开
                        if (ApiLogListActivity.isOpen()) {
                            ApiLogListActivity.finishInstance()
                        } else {
                            context.startActivity(
                                Intent(context, ApiLogListActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                    } else {
                        // 拖拽 → 吸边
                        val screenWidth = context.resources.displayMetrics.widthPixels
                        val btnSize = dp2px(context, 40)
                        // Snaps to whichever side holds the button's centre; e.g. width 1080 and
                        // button 120px at x = 400 gives a centre of 460 < 540, so x becomes 0,
                        // otherwise it becomes 960.
                        lp.x = if (lp.x + btnSize / 2 < screenWidth / 2) {
                            0
                        } else {
                            screenWidth - btnSize
                        }
                        wm.updateViewLayout(view, lp)
                    }
                    true
                }
                else -> false
            }
        }

        // If addView throws, the error is printed and no state is kept, so the avoidance methods
        // return early and show may run again.
        try {
            wm.addView(view, lp)
            windowManager = wm
            layoutParams = lp
            appContext = context.applicationContext
            isShowing = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun avoidArea(area: Rect?) {
        // Calls from other threads are re-posted, so the view and the shared flags are only
        // changed on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { avoidArea(area) }
            return
        }

        // Does nothing until show has attached the button.
        val context = appContext ?: return
        val view = floatView ?: return
        val params = layoutParams ?: return
        val manager = windowManager ?: return

        // A null area means nothing needs avoiding: with call UI active the button stays parked,
        // and otherwise a displaced button goes back to its saved spot.
        if (area == null) {
            if (callUiActive) {
                parkInCallSafeArea(context, view, params, manager)
                return
            }
            if (displacedForAvoidance) {
                params.x = positionBeforeAvoidanceX
                params.y = positionBeforeAvoidanceY
                runCatching { manager.updateViewLayout(view, params) }
                displacedForAvoidance = false
            }
            return
        }

        val margin = dp2px(context, 8)
        val button = Rect(
            params.x,
            params.y,
            params.x + params.width,
            params.y + params.height
        )
        // The area is grown by 8dp on every side before the overlap test, so a button that only
        // nearly touches it still moves; the button rect relies on the top-start gravity set in
        // show.
        val avoid = Rect(area).apply { inset(-margin, -margin) }
        if (!Rect.intersects(button, avoid)) return

        if (!displacedForAvoidance) {
            positionBeforeAvoidanceX = params.x
            positionBeforeAvoidanceY = params.y
            displacedForAvoidance = true
        }

        val screenWidth = context.resources.displayMetrics.widthPixels
        val avoidMargin = dp2px(context, 8)
        // Only x changes. An area centred in the left half sends the button to the right edge
        // minus the margin, and otherwise to the left margin; e.g. width 1080, button 120 and
        // margin 24 give x = 936, and coerceAtLeast keeps at least the margin on narrow screens.
        val avoidLeftEdge = area.centerX() < screenWidth / 2
        params.x = if (avoidLeftEdge) {
            (screenWidth - params.width - avoidMargin).coerceAtLeast(avoidMargin)
        } else {
            avoidMargin
        }
        runCatching { manager.updateViewLayout(view, params) }
    }

    fun setCallUiActive(active: Boolean) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { setCallUiActive(active) }
            return
        }

        // Before the button exists, only the flag is recorded.
        val context = appContext ?: run {
            callUiActive = active
            return
        }
        val view = floatView ?: run {
            callUiActive = active
            return
        }
        val params = layoutParams ?: return
        val manager = windowManager ?: return

        if (active) {
            // Saves the position the same way avoidArea does, so turning the call UI off can
            // restore it.
            if (!displacedForAvoidance) {
                positionBeforeAvoidanceX = params.x
                positionBeforeAvoidanceY = params.y
                displacedForAvoidance = true
            }
            callUiActive = true
            parkInCallSafeArea(context, view, params, manager)
        } else {
            callUiActive = false
            // With the flag now false, avoidArea(null) restores the saved spot if the button was
            // displaced.
            avoidArea(null)
        }
    }

    private fun parkInCallSafeArea(
        context: Context,
        view: View,
        params: WindowManager.LayoutParams,
        manager: WindowManager
    ) {
        // Parks 8dp from the left edge and centred vertically, never above the margin; e.g. a
        // height of 2400 and a 120px button give y = 1140.
        val margin = dp2px(context, 8)
        val screenHeight = context.resources.displayMetrics.heightPixels
        params.x = margin
        params.y = (screenHeight / 2 - params.height / 2).coerceAtLeast(margin)
        runCatching { manager.updateViewLayout(view, params) }
    }

    fun ensureVisible(context: Context) {}

    private fun dp2px(context: Context, dp: Int): Int {
        // Truncates toward zero: 40dp at density 2.75 is 110px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }
}
