package com.garberex.fjmyh

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/* renamed from: com.garberex.fjmyh.MainActivity$showChatMessageDialog$1$2 */
internal object MainActivityShowChatMessageDialog12 : (MessageInfo) -> Unit {
    override fun invoke(it: MessageInfo) {
        val info = ChatInfo()
        // Group messages get type 2, all others type 1.
        info.setType(if (it.isGroup()) 2 else 1)
        // The chat id is the group's id for group messages, else the sender's id.
        info.setId(if (it.isGroup()) it.getTimMessage().getGroupID() else it.getFromUser())
        info.setChatName(it.getTimMessage().getNickName())
        // The flag is passed as a raw int value.
        ARouter.getInstance().build("/message/ChatActivity").withSerializable("chatInfo", info).addFlags(268435456).navigation()
    }
}
