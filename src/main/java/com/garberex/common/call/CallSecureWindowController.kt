/*
 * Adds and removes FLAG_SECURE on activity and dialog windows to follow CallRuntimeState's
 * secureAppWindows setting. Activities are reached through ActivityPageManager's stack. Dialogs
 * register themselves through applyIfNeeded and are held in weak maps, so closed ones can be
 * collected. Flags this object added are recorded separately, so that when the setting turns off
 * only those are cleared and windows secured by other code keep their flag. Setting changes and
 * activity updates run on the main looper through mainHandler.
 */
package com.garberex.common.call

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowManager

import com.garberex.common.utils.ActivityPageManager

import java.util.WeakHashMap

object CallSecureWindowController {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val flagsAddedByUs = WeakHashMap<Activity, Boolean>()
    private val trackedDialogs = WeakHashMap<Dialog, Boolean>()
    private val dialogFlagsAddedByUs = WeakHashMap<Dialog, Boolean>()
    /**
     * Registered in init. It reads the setting again inside the posted block, so the value used is
     * the one current when the block runs.
     */
    private val stateListener = CallRuntimeState.Listener {
        mainHandler.post {
            if (CallRuntimeState.snapshot().secureAppWindows) {
                applyToAllActivities()
                trackedDialogs.keys.snapshotWeakKeys().forEach(::applyToDialog)
            } else {
                clearFlagsAddedByUs()
            }
        }
    }

    init {
        CallRuntimeState.addListener(stateListener)
    }

    fun applyIfNeeded(activity: Activity) {
        if (!CallRuntimeState.snapshot().secureAppWindows || activity.isFinishing) return
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed) return
        mainHandler.post {
            applyToActivity(activity)
        }
    }

    fun applyIfNeeded(dialog: Dialog) {
        // A dialog is tracked even when it is not secured now, so a later setting change can still
        // reach it.
        trackedDialogs[dialog] = true
        if (shouldSecureDialog(dialog)) {
            applyToDialog(dialog)
        }
    }

    fun syncAll() {
        mainHandler.post {
            applyToAllActivities()
            trackedDialogs.keys.snapshotWeakKeys()
                .filter(::shouldSecureDialog)
                .forEach(::applyToDialog)
        }
    }

    private fun applyToAllActivities() {
        if (!CallRuntimeState.snapshot().secureAppWindows) return
        ActivityPageManager.getInstance().mActivityStack.toList().forEach(::applyToActivity)
    }

    private fun applyToActivity(activity: Activity) {
        if (activity.isFinishing) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed) return
        // A window that is already secure is left unrecorded, so clearing later never removes a
        // flag that was set elsewhere.
        if (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0) return
        if (!activity.isIntrinsicallySecure()) {
            flagsAddedByUs[activity] = true
        }
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    // Screens listed here are not recorded, so their flag is never cleared by us.
    private fun Activity.isIntrinsicallySecure(): Boolean {
        return when (javaClass.simpleName) {
            "ChatActivity",
            "CallActivity",
            "TRTCAudioCallActivity",
            "TRTCVideoCallActivity" -> true
            else -> false
        }
    }

    private fun applyToDialog(dialog: Dialog) {
        val window = dialog.window ?: return
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0) return
        dialogFlagsAddedByUs[dialog] = true
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun shouldSecureDialog(dialog: Dialog): Boolean {
        // When the setting is off, a dialog still needs securing if its owning activity's window
        // is secure. The loop unwraps ContextWrapper layers, for example a theme wrapper around
        // the activity, and stops if a base context points back to itself.
        if (CallRuntimeState.snapshot().secureAppWindows) return true
        var context = dialog.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
            }
            val next = context.baseContext
            if (next === context) break
            context = next
        }
        return false
    }

    private fun clearFlagsAddedByUs() {
        // Activities go first: their flags are cleared before dialogs are checked, so a dialog
        // whose activity has just lost the flag now fails shouldSecureDialog and is cleared too.
        flagsAddedByUs.keys.snapshotWeakKeys().forEach { activity ->
            if (!activity.isFinishing &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed)
            ) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        flagsAddedByUs.clear()

        // Dialogs over an activity that is still secure keep their flag and stay recorded for a
        // later pass.
        dialogFlagsAddedByUs.keys.snapshotWeakKeys().forEach { dialog ->
            if (!shouldSecureDialog(dialog)) {
                dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                dialogFlagsAddedByUs.remove(dialog)
            }
        }
    }
}
