/*
 * Renders a "true_words" payload as a plain text bubble through CustomMessageRows.bubble, showing
 * only the question behind a fixed prefix. trueWordsOption and trueWordsSendUserName are not shown
 * here. The conversation list shows "[真心话]" for every question.
 */
package com.garberex.common.helper.trueWords

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "true_words" custom messages as a text bubble of the question.
 */
class TrueWordsChatController : CustomMessageChatController<CustomTrueWordsMessage>("true_words", CustomTrueWordsMessage::class.java) {

    /**
     * Position, long-press listener and message info go to the bubble unchanged; only the text is
     * built here.
     */
    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomTrueWordsMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        // A trueWordsName of "A" shows "真心话：A"; an empty name leaves just the prefix.
        CustomMessageRows.bubble(parent, "真心话：" + data.trueWordsName, position, onItemLongClickListener, info)
    }

    /** Conversation list text for a last "true_words" message: [真心话]. */
    class TrueWordsConversationController : DisplayText("true_words", "[真心话]")
}
