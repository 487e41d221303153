/*
 * Drops the listed conversation IDs from the fragment's state, then re-renders so the removal
 * shows.
 */
package com.garberex.message.ui

class ConversationDeletedAction(
    private val fragment: ConversationNewFragment,
    private val conversationIDList: List<String>
) : () -> Unit {
    override fun invoke() {
        fragment.conversationState.remove(conversationIDList)
        fragment.renderConversations()
    }
}
