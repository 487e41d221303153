package com.garberex.common.helper.awardText

import com.garberex.common.helper.customBusinessId
import com.google.gson.Gson
import com.tencent.qcloud.tim.uikit.base.IBaseInfo
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener
import com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Registered by MainApp for its custom message type; the project has no row view for that type,
 * so the row is left to the kit's default drawing.
 */
class AwardTextChatController : TUIChatControllerListener {

    override fun bindCommonViewHolder(baseViewHolder: IBaseViewHolder?, baseInfo: IBaseInfo?, position: Int): Boolean = false

    /** The conversation list shows the text of a last "award_text" message (the list shows nothing else for custom types). */
    class AwardTextConversationController : TUIConversationControllerListener {
        override fun getConversationDisplayString(baseInfo: IBaseInfo?): CharSequence? {
            val info = baseInfo as? MessageInfo ?: return null
            if (customBusinessId(info) != "award_text") return null
            return runCatching {
                Gson().fromJson(String(info.timMessage.customElem.data, Charsets.UTF_8), CustomAwardTextMessage::class.java).content
            }.getOrNull()
        }
    }
}
