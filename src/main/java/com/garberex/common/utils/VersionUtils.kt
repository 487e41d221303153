/*
 * Decides from a server VersionBean whether a newer build exists and whether to show an update
 * dialog. It keeps one process-wide dialog, its download helper and its progress state in
 * top-level variables. getVersion updates the review flag, posts a change event, then hands off to
 * toUpdateVersion. That function either stores a force-update bean and shows it on the current
 * host, or shows an optional dialog only on the top activity. Download callbacks record state
 * through the show functions, so a dialog rebuilt on another activity can replay it. A force
 * update survives losing its dialog: pendingForceVersionBean stays set until
 * resumePendingForceUpdate shows it again.
 */
package com.garberex.common.utils

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.bean.VersionBean
import com.garberex.common.call.CallMandatoryUiBridge
import com.garberex.common.call.CallSecureWindowController
import com.garberex.common.support.Constants
import com.garberex.common.widget.dialog.VersionUpdateDialog

/**
 * Returns true only while the lifetime policy keeps the current dialog. A stale dialog is dropped
 * first. For a force update with a pending bean, the bean and download are kept; otherwise
 * everything is cleared. Callers then get false.
 */
fun isUpdateVersionShow():Boolean{
    val dialog = versionUpdateDialog ?: return false
    if (isVersionUpdateDialogUsable(dialog)) return true
    if (dialog.versionBean.isForceUpdate == 1 && pendingForceVersionBean != null) {
        detachVersionUpdateDialog(dialog, dismissDialog = true)
    } else {
        clearVersionUpdateState(dialog, dismissDialog = true)
    }
    return false
}
/**
 * Reports whether a force-update bean is waiting to be shown or is being shown.
 */
fun isForceUpdatePriorityActive(): Boolean = pendingForceVersionBean != null

/**
 * Returns whether the server innerVersion is above the local constant. With a null context the
 * flag is still computed, but no dialog opens. Example: 332 with isForceUpdate 0 opens a dialog
 * only on the first check of the day or when isInitiative is true. 330 sets haveNewVersion to
 * false.
 */
fun getVersion(context: Activity?,versionBean: VersionBean,isInitiative:Boolean = false):Boolean{
    if(versionBean.innerVersion == 331){ // 服务器版本与本地版本相同时为审核版本
        // Each channel code picks the matching per-store flag from the bean; unknown channels turn
        // the flag off.
        when (Constants.channelCode) {
            2 -> Constants.isExamineOpen = versionBean.isHuaWei
            3 -> Constants.isExamineOpen = versionBean.isMI
            4 -> Constants.isExamineOpen = versionBean.isOPPO
            5 -> Constants.isExamineOpen = versionBean.isVIVO
            else -> Constants.isExamineOpen = 0
        }
    }else{
        Constants.isExamineOpen = 0
    }
    // Posts only when the flag changes, so repeated checks with the same value do not notify
    // observers again.
    if(Constants.isExamineOpen != Constants.lastIsExamineOpen){
        Constants.lastIsExamineOpen =Constants.isExamineOpen
        LiveEventBus.get("examineOpen", Int::class.java).post(Constants.isExamineOpen)
    }
    if(versionBean.innerVersion > 331){
        Constants.haveNewVersion = true
        // The home and non-home force-update branches behave the same: both open the dialog
        // whenever a context is given.
        if(versionBean.isForceUpdate == 1 && versionBean.isHome == 1){
            if(context == null)
                return Constants.haveNewVersion
            toUpdateVersion(context,versionBean)
        }else if(versionBean.isForceUpdate == 1){
            if(context == null)
                return Constants.haveNewVersion
            toUpdateVersion(context,versionBean)
        }else if(TimeUtils.isTodayFirstGetVersion() || isInitiative) {
            if(context == null)
                return Constants.haveNewVersion
            toUpdateVersion(context,versionBean)
        }
    }else{
        Constants.haveNewVersion = false
    }
    return Constants.haveNewVersion
}
/**
 * Force-update bean that is waiting for or occupying the dialog; only clearVersionUpdateState sets
 * it back to null.
 */
private var pendingForceVersionBean: VersionBean? = null

/**
 * isDestroyed is unavailable before API 17, so only isFinishing is checked there.
 */
private fun isActivityAlive(activity: Activity): Boolean {
    if (activity.isFinishing) return false
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed
}

/**
 * Requires the activity to be alive and to be the same object as the top activity, preferring the
 * resumed one.
 */
private fun isActivityUsable(activity: Activity): Boolean {
    val top = ActivityPageManager.getInstance().currentResumedActivity
        ?: ActivityPageManager.getInstance().currentActivity
    return isActivityAlive(activity) && top === activity
}

/**
 * A different innerVersion resets progress, so a new forced build does not show an older
 * download's state; the same version keeps it.
 */
private fun rememberForceUpdate(versionBean: VersionBean) {
    if (pendingForceVersionBean?.innerVersion != versionBean.innerVersion) {
        resetVersionUpdateUiState()
    }
    pendingForceVersionBean = versionBean
}

/**
 * Reposts itself to the main looper when called from another thread, since the dialog must be
 * built there. Returns early if there is no pending bean, the activity is dead, or the call bridge
 * claims the screen first.
 */
fun resumePendingForceUpdate(activity: Activity) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        Handler(Looper.getMainLooper()).post { resumePendingForceUpdate(activity) }
        return
    }
    val versionBean = pendingForceVersionBean ?: return
    if (!isActivityAlive(activity)) return
    if (CallMandatoryUiBridge.requestCallLayer(activity)) return
    showVersionUpdateDialog(activity, versionBean)
}

/**
 * Shared dialog reference; detach and clear compare against it by identity, so an outdated dialog
 * cannot wipe newer state.
 */
private var versionUpdateDialog: VersionUpdateDialog? = null
private var versionUtils: VersionUtils? = null
private var downloadUtil: DownloadUtil? = null
/**
 * Volatile so writes made on any thread are visible when the main thread restores the dialog.
 */
@Volatile
private var versionUpdateUiState = VersionUpdateUiState.READY
@Volatile
private var versionUpdateProgress = 0

private fun resetVersionUpdateUiState() {
    versionUpdateUiState = VersionUpdateUiState.READY
    versionUpdateProgress = 0
}

private fun isVersionUpdateDialogUsable(dialog: VersionUpdateDialog): Boolean {
    return VersionUpdateDialogLifetimePolicy.isRetained(
        isShowing = dialog.isShowing,
        isActivityAlive = isActivityAlive(dialog.hostActivity)
    )
}

/**
 * Clamps the value, e.g. 120 becomes 100 and -5 becomes 0. It is stored even with no dialog, so a
 * later dialog can restore it.
 */
internal fun showVersionDownloading(progress: Int) {
    val safeProgress = progress.coerceIn(0, 100)
    versionUpdateUiState = VersionUpdateUiState.DOWNLOADING
    versionUpdateProgress = safeProgress
    versionUpdateDialog?.showDownloading(safeProgress)
}

/**
 * Restore replays only the failed look, since the message itself is not stored.
 */
internal fun showVersionDownloadFailed(message: String) {
    versionUpdateUiState = VersionUpdateUiState.DOWNLOAD_FAILED
    versionUpdateProgress = 0
    versionUpdateDialog?.showDownloadFailed(message)
}

internal fun showVersionInstallReady() {
    versionUpdateUiState = VersionUpdateUiState.INSTALL_READY
    versionUpdateProgress = 100
    versionUpdateDialog?.showInstallReady()
}

/**
 * READY leaves the dialog as constructed.
 */
private fun restoreVersionUpdateUiState(dialog: VersionUpdateDialog) {
    when (versionUpdateUiState) {
        VersionUpdateUiState.DOWNLOADING -> dialog.showDownloading(versionUpdateProgress)
        VersionUpdateUiState.DOWNLOAD_FAILED -> dialog.showDownloadFailedState()
        VersionUpdateUiState.INSTALL_READY -> dialog.showInstallReady()
        VersionUpdateUiState.READY -> Unit
    }
}

/**
 * Drops only the reference and dismiss listener, leaving the download and pending bean so a force
 * update can continue on a new dialog. The listener is removed before dismissing, so the dismiss
 * does not run the listener's clear.
 */
private fun detachVersionUpdateDialog(
    expectedDialog: VersionUpdateDialog,
    dismissDialog: Boolean
) {
    if (versionUpdateDialog !== expectedDialog) return
    versionUpdateDialog = null
    expectedDialog.setOnDismissListener(null)
    if (dismissDialog && expectedDialog.isShowing) {
        try {
            expectedDialog.dismiss()
        } catch (e: Exception) {
            android.util.Log.e("VersionUtils", "迁移版本更新弹窗失败", e)
        }
    }
}

/**
 * 清理弹窗、下载任务与强制更新状态；传入 expectedDialog 时仅在它仍是当前弹窗时清理。
 */
private fun clearVersionUpdateState(
    expectedDialog: VersionUpdateDialog? = null,
    dismissDialog: Boolean
) {
    if (expectedDialog != null && versionUpdateDialog !== expectedDialog) return
    val dialog = versionUpdateDialog
    val utils = versionUtils
    val download = downloadUtil
    // References are nulled before cancelling and dismissing, so callbacks fired during those
    // calls see no current dialog.
    versionUpdateDialog = null
    versionUtils = null
    downloadUtil = null
    pendingForceVersionBean = null
    resetVersionUpdateUiState()
    utils?.cancel(download)
    dialog?.setOnDismissListener(null)
    if (dismissDialog && dialog?.isShowing == true) {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            android.util.Log.e("VersionUtils", "清理失效的版本更新弹窗失败", e)
        }
    }
}

/**
 * A force update is remembered first, so it can resume if the call bridge takes the screen. Its
 * dialog goes to the top activity when that is alive, otherwise to the given one. An optional
 * update needs a usable context and no live dialog, and it starts from fresh progress.
 */
private fun toUpdateVersion(context: Activity, versionBean: VersionBean) {
    if (versionBean.isForceUpdate == 1) {
        rememberForceUpdate(versionBean)
        if (CallMandatoryUiBridge.requestCallLayer(context)) return
        val host = ActivityPageManager.getInstance().currentResumedActivity
            ?: ActivityPageManager.getInstance().currentActivity
            ?: context
        showVersionUpdateDialog(
            if (isActivityAlive(host)) host else context,
            versionBean
        )
        return
    }

    if (!isActivityUsable(context) || isUpdateVersionShow()) return

    resetVersionUpdateUiState()
    showVersionUpdateDialog(context, versionBean)
}

/**
 * A dialog already showing on the same activity is reused by replaying its state. Otherwise the
 * old one is detached, keeping any download running, and a new dialog is built. Confirming starts
 * at progress 0 and reuses or creates the downloader.
 */
private fun showVersionUpdateDialog(context: Activity, versionBean: VersionBean) {
    if (!isActivityAlive(context)) return
    versionUpdateDialog?.let { existing ->
        if (existing.hostActivity === context && existing.isShowing) {
            restoreVersionUpdateUiState(existing)
            return
        }
        detachVersionUpdateDialog(existing, dismissDialog = true)
    }
    val updateDialog = VersionUpdateDialog(
        mContext = context,
        versionBean = versionBean,
        listener = {
            showVersionDownloading(0)
            val utils = versionUtils ?: VersionUtils().also { versionUtils = it }
            downloadUtil = utils.download(
                versionBean.privateDownUrl ?: "",
                versionBean.innerVersion,
                context.applicationContext
            )
        },
        cancelListener = {
            LiveEventBus.get<Any?>("firstGetVersion").post(null)
        }
    )
    versionUpdateDialog = updateDialog
    // When a forced dialog with a pending bean is dismissed, only its reference is dropped so it
    // can be resumed. Any other dismiss clears the download and state.
    updateDialog.setOnDismissListener {
        if (versionUpdateDialog !== updateDialog) return@setOnDismissListener
        versionUpdateDialog = null
        if (updateDialog.versionBean.isForceUpdate != 1 || pendingForceVersionBean == null) {
            clearVersionUpdateState(dismissDialog = false)
        }
    }
    try {
        updateDialog.show()
        CallSecureWindowController.applyIfNeeded(updateDialog)
        // show() can return without displaying; the same force-or-optional split then decides what
        // survives.
        if (!updateDialog.isShowing) {
            if (updateDialog.versionBean.isForceUpdate == 1 && pendingForceVersionBean != null) {
                detachVersionUpdateDialog(updateDialog, dismissDialog = false)
            } else {
                clearVersionUpdateState(updateDialog, dismissDialog = false)
            }
        } else {
            restoreVersionUpdateUiState(updateDialog)
        }
    } catch (e: Exception) {
        android.util.Log.e("VersionUtils", "显示版本更新弹窗失败", e)
        if (updateDialog.versionBean.isForceUpdate == 1 && pendingForceVersionBean != null) {
            detachVersionUpdateDialog(updateDialog, dismissDialog = true)
        } else {
            clearVersionUpdateState(updateDialog, dismissDialog = false)
        }
    }
}
