/*
 * Tracks the toggle through loading and saving: applyProfile or finishLoading ends loading,
 * beginSave sets a pending value that locks the toggle, and finishSave commits or drops that
 * value.
 */
package com.garberex.mine.bean

/**
 * 隐藏财富魅力开关的状态：已确认的值与正在保存的值共同决定开关状态。
 */
class HideCharmWealthSettingState(
    val userId: Int,
    initialHide: Int = 0
) {
    var isLoading = true
        private set
    var confirmedHide = if (initialHide == 1) 1 else 0
        private set
    var pendingHide: Int? = null
        private set
    /**
     * After any save has begun, later profile loads no longer overwrite confirmedHide.
     */
    private var hasLocalChange = false

    val isChecked: Boolean
        get() = (pendingHide ?: confirmedHide) == 1

    val isEnabled: Boolean
        get() = userId > 0 && !isLoading && pendingHide == null

    fun applyProfile(isHide: Int) {
        isLoading = false
        if (!hasLocalChange) {
            confirmedHide = if (isHide == 1) 1 else 0
        }
    }

    fun finishLoading() {
        isLoading = false
    }

    fun beginSave(isHide: Int): Boolean {
        // Rejects out-of-range or unchanged values; for example, beginSave(1) returns false when
        // confirmedHide is already 1.
        if (!isEnabled || isHide !in 0..1 || isHide == confirmedHide) return false
        hasLocalChange = true
        pendingHide = isHide
        return true
    }

    fun finishSave(success: Boolean) {
        val result = pendingHide ?: return
        if (success) {
            confirmedHide = result
        }
        pendingHide = null
    }
}
