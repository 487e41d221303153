package com.garberex.common.helper.awardAudio

import com.garberex.common.helper.CustomMessageChatController
import com.garberex.common.helper.CustomMessageRows
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws "award_audio" custom messages (paid voice) as a voice bubble: its length; a tap plays it.
 */
class AwardAudioChatController : CustomMessageChatController<CustomAwardAudioMessage>("award_audio", CustomAwardAudioMessage::class.java) {

    override fun draw(
        parent: ICustomMessageViewGroup,
        data: CustomAwardAudioMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {
        CustomMessageRows.voice(parent, data, position, onItemLongClickListener, info)
    }

    /** Conversation list text for a last "award_audio" message: [语音]. */
    class AwardAudioConversationController : DisplayText("award_audio", "[语音]")
}
