/*
 * Tracks whether local changes still need a balance read, and lets reads begun in the background
 * or while entering the foreground share one outstanding Read. markDirty advances a version that
 * each Read captures, and a successful completion marks that version done.
 */
package com.garberex.common.utils

/** Keeps foreground refresh reads ready while rejecting a read that a dirty mutation outran. */
class GoldBalanceRefreshPolicy {
    data class Read(val id: Long, val dirtyVersion: Long)

    private var dirtyVersion = 0L
    private var completedVersion = 0L
    private var nextRead = 0L
    var foreground = false
        set(value) {
            if (field == value) return
            field = value
            enteringForeground = value
            if (!value) handoff = null
        }
    private var enteringForeground = false
    private var handoff: Read? = null

    val pending: Boolean
        get() = dirtyVersion > completedVersion

    fun reset() {
        dirtyVersion = 0L
        completedVersion = 0L
        handoff = null
        enteringForeground = false
    }

    fun markDirty() {
        dirtyVersion++
    }

    fun finishForegroundEntry() {
        enteringForeground = false
        handoff = null
    }

    fun beginRead(allowForegroundReuse: Boolean): Read {
        if (allowForegroundReuse && (enteringForeground || !foreground)) {
            // Reuse holds only while the dirty version is unchanged; e.g. the handoff captured
            // version 3, markDirty makes it 4, so a fresh Read carrying 4 is issued instead.
            handoff?.takeIf { it.dirtyVersion == dirtyVersion }?.let { return it }
        }
        return Read(++nextRead, dirtyVersion).also {
            handoff = it.takeIf { read -> allowForegroundReuse && (enteringForeground || !foreground) }
        }
    }

    fun completed(read: Read, success: Boolean) {
        if (success) {
            // maxOf keeps an older read that finishes late from lowering the completed version.
            completedVersion = maxOf(completedVersion, read.dirtyVersion)
        } else if (handoff == read) {
            handoff = null
        }
    }
}
