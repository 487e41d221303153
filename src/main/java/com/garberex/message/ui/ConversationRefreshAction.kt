/*
 * Converts changed IM conversations into list items and drops any the manager can't convert; only
 * a non-empty result updates the fragment state, re-renders the list and refreshes online status.
 */
package com.garberex.message.ui

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit

class ConversationRefreshAction(
    private val changes: List<V2TIMConversation>,
    private val fragment: ConversationNewFragment
) : () -> Unit {
    override fun invoke() {
        // 直播群（AVChatRoom）不进入会话列表
        changes.mapNotNull { item ->
            ConversationManagerKit.getInstance().TIMConversation2ConversationInfo(item)?.takeIf {
                item.groupType != "AVChatRoom"
            }
        }.takeIf { it.isNotEmpty() }?.let { list ->
            fragment.conversationState.update(list)
            fragment.renderConversations()
            // Passes true here, whereas the first-page load in ConversationLoadCallback passes
            // false.
            fragment.getUserOnLineState(true)
        }
    }
}
