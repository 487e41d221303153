package com.garberex.common.helper.receiveAudio

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.garberex.common.helper.awardAudio.CustomAwardAudioMessage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "receive_audio" custom messages (voice without an award, fields as award_audio's) as a voice bubble: its length; a tap plays it.
 */
class ReceiveAudioChatController : CustomMessageChatController<CustomAwardAudioMessage>("receive_audio", CustomAwardAudioMessage::class.java) {

    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomAwardAudioMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        CustomMessageRows.voice(parent, data, position, onItemLongClickListener, info)
    }

    /** Conversation list text for a last "receive_audio" message: [语音]. */
    class ReceiveAudioConversationController : DisplayText("receive_audio", "[语音]")
}
