/*
 * Refresh loading is skipped only when restoring an owned call whose non-blank current id equals
 * the restored id; a null restored id always shows loading.
 */
package com.garberex.message.ui.call

/** 仅在恢复自有通话且当前 callId 与恢复的 callId 一致时，不显示刷新 loading。 */
object CallRestoreLoadingPolicy {
    const val EXTRA_RESTORED_CALL_ID = "CallRestoredUiCallId"

    fun shouldShowRefreshLoading(
        restoringOwnedCall: Boolean,
        currentCallId: String,
        restoredCallId: String?
    ): Boolean {
        return !restoringOwnedCall ||
            currentCallId.isBlank() ||
            currentCallId != restoredCallId
    }
}
