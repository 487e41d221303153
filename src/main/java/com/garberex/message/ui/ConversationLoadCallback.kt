package com.garberex.message.ui

import android.util.Log
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit

/**
 * Handles one page requested with request. Both success and failure are reported to
 * conversationState for request; an unfinished list asks for its next page.
 */
internal class ConversationLoadCallback(
    private val fragment: ConversationNewFragment,
    private val request: ConversationListState.PageRequest
) : V2TIMValueCallback<V2TIMConversationResult> {
    override fun onError(code: Int, desc: String) {
        fragment.withConversationView {
            Log.e("ConversationNewFragment", "getConversationList failed, code=$code, desc=$desc")
            fragment.conversationState.failPage(request)
        }
    }

    override fun onSuccess(result: V2TIMConversationResult) {
        // This is skipped when the view is gone, so neither conversationState nor the adapter
        // changes.
        fragment.withConversationView {
            fragment.conversationState.applyPage(
                request = request,
                page = result.conversationList.orEmpty().mapNotNull { item ->
                    ConversationManagerKit.getInstance().TIMConversation2ConversationInfo(item)?.takeIf {
                        // AVChatRoom groups never enter the list. Items whose conversion returns
                        // null are dropped as well.
                        item.groupType != "AVChatRoom"
                    }
                }
            )
            fragment.renderConversations()
            // Online status is queried with isChange false only after a refresh page, not after
            // later pages.
            if (request.sequence == 0L) {
                fragment.getUserOnLineState(false)
            }
            // The list pages on until the IM service reports it finished.
            if (!result.isFinished) {
                fragment.conversationState.beginPage(result.nextSeq)?.let { fragment.loadConversation(it) }
            }
        }
    }
}
