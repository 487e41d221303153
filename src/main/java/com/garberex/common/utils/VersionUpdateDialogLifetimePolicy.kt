package com.garberex.common.utils

/**
 * Whether a version-update dialog can still be used: it must be showing and its activity alive.
 */
object VersionUpdateDialogLifetimePolicy {
    fun isRetained(isShowing: Boolean, isActivityAlive: Boolean): Boolean = isShowing && isActivityAlive
}
