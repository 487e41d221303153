package com.garberex.message.ui

import com.garberex.common.online.UserOnlineStatusManager
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

/**
 * Online counting for the conversation list.
 */
object ConversationManager {

    /**
     * Reports the ids of the one-to-one conversations whose peer is online now. isChange tells a
     * change of the list from the first query; both are answered from the current online states.
     */
    fun getUserOnLineNumber(
        list: List<ConversationInfo>,
        isChange: Boolean,
        onOnlineNumber: (List<String>) -> Unit
    ) {
        onOnlineNumber(
            list.filter { !it.isGroup && UserOnlineStatusManager.isOnline(it.id) }.map { it.id }
        )
    }
}
