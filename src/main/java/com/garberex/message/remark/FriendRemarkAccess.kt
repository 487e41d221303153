/*
 * Abstracts resolving a remark target by user id, then loading and saving its remark with outcome
 * callbacks.
 */
package com.garberex.message.remark

interface FriendRemarkAccess {
    fun target(userId: String): FriendRemarkStore.Target?

    fun load(target: FriendRemarkStore.Target, callback: (FriendRemarkStore.Outcome) -> Unit)

    fun save(
        target: FriendRemarkStore.Target,
        remark: String,
        callback: (FriendRemarkStore.Outcome) -> Unit
    )
}
