package com.garberex.common.helper

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tencent.qcloud.tim.uikit.base.IBaseInfo
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener
import com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * The businessID of a custom message: the "businessID" field of its JSON data, or null when the
 * message is not a custom one or its data is not a JSON object.
 */
internal fun customBusinessId(info: MessageInfo): String? {
    val data = info.timMessage?.customElem?.data ?: return null
    return try {
        val json = JsonParser.parseString(String(data, Charsets.UTF_8))
        if (json.isJsonObject) json.asJsonObject.get("businessID")?.takeIf { it.isJsonPrimitive }?.asString else null
    } catch (e: Exception) {
        null
    }
}

/**
 * A chat row controller for one custom message type (matched by businessID). A message of its type
 * is parsed into [messageClass] and handed to [draw]; any other message is left to the next
 * controller.
 */
abstract class CustomMessageChatController<T>(
    private val businessId: String,
    private val messageClass: Class<T>
) : TUIChatControllerListener {

    override fun bindCommonViewHolder(baseViewHolder: IBaseViewHolder?, baseInfo: IBaseInfo?, position: Int): Boolean {
        val info = baseInfo as? MessageInfo ?: return false
        val parent = baseViewHolder as? ICustomMessageViewGroup ?: return false
        if (customBusinessId(info) != businessId) return false
        val message = try {
            Gson().fromJson(String(info.timMessage.customElem.data, Charsets.UTF_8), messageClass)
        } catch (e: Exception) {
            null
        } ?: return false
        val listener = (baseViewHolder as? MessageBaseHolder)?.onItemClickListener
        draw(parent, message, position, listener, info)
        return true
    }

    protected abstract fun draw(
        parent: ICustomMessageViewGroup,
        data: T,
        position: Int,
        onItemLongClickListener: com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    )

    /**
     * The conversation list text of a last message of one custom type, made from its own fields;
     * null for other messages.
     */
    open class ConversationText<T>(
        private val businessId: String,
        private val messageClass: Class<T>,
        private val text: (T) -> CharSequence?
    ) : TUIConversationControllerListener {
        override fun getConversationDisplayString(baseInfo: IBaseInfo?): CharSequence? {
            val info = baseInfo as? MessageInfo ?: return null
            if (customBusinessId(info) != businessId) return null
            return try {
                Gson().fromJson(String(info.timMessage.customElem.data, Charsets.UTF_8), messageClass)?.let(text)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * The conversation list text for a last message of one custom type; null for other messages.
     */
    open class DisplayText(private val businessId: String, private val text: String) : TUIConversationControllerListener {
        override fun getConversationDisplayString(baseInfo: IBaseInfo?): CharSequence? {
            val info = baseInfo as? MessageInfo ?: return null
            return if (customBusinessId(info) == businessId) text else null
        }
    }
}
