/*
 * Marks the peer-read flag on the last self-sent message of one-to-one conversations from a batch
 * of receipts, and renders once, only if a flag changed.
 */
package com.garberex.message.ui

import com.tencent.imsdk.v2.V2TIMMessageReceipt

class ConversationReadStatusAction(
    private val receiptList: List<V2TIMMessageReceipt>,
    private val fragment: ConversationNewFragment
) : () -> Unit {
    override fun invoke() {
        // 每个用户只保留最新的已读回执时间
        val receiptMap = linkedMapOf<String, Long>()
        receiptList.forEach { receipt ->
            val userID = receipt.userID ?: return@forEach
            if (userID.isEmpty()) return@forEach
            // Keeps the largest timestamp per user, so receipts at 100 then 80 leave 100.
            receiptMap[userID] = maxOf(receiptMap[userID] ?: Long.MIN_VALUE, receipt.timestamp)
        }
        var hasReadStatusChange = false
        fragment.conversationState.snapshot().forEach { conversation ->
            val timestamp = receiptMap[conversation.id] ?: return@forEach
            val lastMsg = conversation.lastMessage ?: return@forEach
            if (!conversation.isGroup && lastMsg.isSelf) {
                // The message counts as read when it is no newer than the receipt, e.g. msgTime 90
                // against 100 is read.
                val nextPeerRead = lastMsg.msgTime <= timestamp
                // Unchanged flags are skipped, so they cause no update and no render.
                if (lastMsg.isPeerRead == nextPeerRead) return@forEach
                fragment.conversationState.updateLocal(conversation.conversationId, true, ConversationReadStatusUpdate(lastMsg, timestamp))
                hasReadStatusChange = true
            }
        }
        if (hasReadStatusChange) {
            fragment.renderConversations()
        }
    }
}
