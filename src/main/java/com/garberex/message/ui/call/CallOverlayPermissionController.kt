/*
 * Decides when to show the overlay-permission dialog during a call and opens system settings from
 * it. promptedSessionKey stores the last session prompted, so promptOnFirstEntry asks once per
 * session. The other entry points prompt anyway and only record the key. promptShowing stops
 * dialogs from stacking, and reset clears both fields. The settings path marks navigation in
 * CallSessionController before launching and cancels that mark if no settings screen opens.
 */
package com.garberex.message.ui.call

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.garberex.common.call.CallSecureWindowController
import com.garberex.common.widget.dialog.OpenPermissionDialog

/**
 * 管理悬浮窗权限提示：开启后，返回桌面或浏览其他页面时仍可继续查看音视频通话。
 */
object CallOverlayPermissionController {
    private var promptedSessionKey = ""

    fun hasPermission(activity: Activity): Boolean {
        // Before API 23, drawing overlays needs no runtime grant.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)
    }

    /** 同一会话最多提示一次。 */
    fun promptOnFirstEntry(activity: Activity, sessionKey: String) {
        if (hasPermission(activity) || promptedSessionKey == sessionKey) return
        promptedSessionKey = sessionKey
        showPrompt(activity)
    }

    /**
     * 缩小为小窗前检查权限；未授权时弹出提示并返回 false，阻止本次缩小。
     */
    fun ensureForMiniAttempt(activity: Activity, sessionKey: String): Boolean {
        if (hasPermission(activity)) return true
        // Recording the key means a later promptOnFirstEntry for the same session stays silent.
        promptedSessionKey = sessionKey
        showPrompt(activity)
        return false
    }

    /** 明确重新进入时按实时权限提示；force 为 true 时无论权限如何都提示。 */
    fun promptOnExplicitReentry(activity: Activity, sessionKey: String, force: Boolean = false) {
        if (!force && hasPermission(activity)) return
        promptedSessionKey = sessionKey
        showPrompt(activity)
    }

    /** 悬浮窗添加失败后无条件补一次权限提示。 */
    fun promptAfterWindowAddFailure(activity: Activity, sessionKey: String) {
        promptedSessionKey = sessionKey
        showPrompt(activity)
    }

    /** 清除已提示的会话与弹窗状态，保证下次进入仍有机会提示。 */
    fun reset() {
        promptedSessionKey = ""
        promptShowing = false
    }

    private var promptShowing = false

    private fun showPrompt(activity: Activity) {
        // Skipped while a dialog is already up or the activity is finishing or destroyed;
        // isDestroyed is checked only from API 17.
        if (promptShowing || activity.isFinishing ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                activity.isDestroyed)
        ) return
        promptShowing = true
        val dialog = OpenPermissionDialog(
            activity,
            "开启悬浮窗权限后，返回桌面或浏览其他页面时仍可继续查看音视频通话",
            "去开启",
            "暂不开启"
        ) { type ->
            promptShowing = false
            // Only callback type 2 opens settings; any other type just clears the flag.
            if (type == 2) {
                openOverlaySettings(activity)
            }
        }
        // 弹窗以任何方式关闭都复位提示状态。
        dialog.setOnDismissListener { promptShowing = false }
        dialog.show()
        CallSecureWindowController.applyIfNeeded(dialog)
    }

    private fun openOverlaySettings(activity: Activity) {
        CallSessionController.markOverlayPermissionSettingsNavigation(activity)
        val intent = Intent(
            android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${activity.packageName}")
        )
        // Tries the app's own overlay page first, then the general settings screen.
        val opened = runCatching {
            activity.startActivity(intent)
        }.isSuccess || runCatching {
            activity.startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
        }.isSuccess
        if (!opened) CallSessionController.cancelOverlayPermissionSettingsNavigation(activity)
    }
}
