/*
 * Passes the snapshot from a successful friend-remark refresh to applyChatRemark. Every other
 * outcome is ignored, so the remark on screen stays unchanged.
 */
package com.garberex.message.ui

import com.garberex.message.remark.FriendRemarkStore

/**
 * 好友备注刷新结果回调，成功时将备注同步到聊天页。
 *
 * @property activity 聊天页 Activity，用于应用备注。
 */
internal class FriendRemarkOutcomeHandler(
    private val activity: ChatActivity,
) : (FriendRemarkStore.Outcome) -> Unit {

    /**
     * 仅在成功时应用备注快照，其他结果不处理。
     */
    override fun invoke(result: FriendRemarkStore.Outcome) {
        if (result is FriendRemarkStore.Outcome.Success) {
            activity.applyChatRemark(result.snapshot)
        }
    }
}
